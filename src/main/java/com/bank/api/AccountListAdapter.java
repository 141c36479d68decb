/*
 * Feeds an ExpandableListView with AccountGroup rows as groups and their AccountItem entries as
 * children, inflating each row once and caching its views in a holder stored as the view tag. The
 * expanded-state array is indexed by group position. It is written by the expand and collapse
 * listeners that the constructor registers, and it is read when group rows are drawn.
 * selectedGroup, periodMonths, accountNumber and the choice fields are shared with the statement
 * click listeners, which read the selected group and call back into accountList. accountList is
 * public and not set here, so it must be assigned before a statement button is tapped.
 */
package com.bank.api;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

import java.util.List;

public class AccountListAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Raw list of AccountGroup objects; positions in it are the group positions used by every
     * method here.
     */
    List groups;
    ExpandableListView listView;

    String periodMonths;
    String accountNumber;
    /**
     * One flag per group, 0 for collapsed and 1 for expanded, all 0 at start; sized from groups in
     * the constructor, so group positions must stay below that length.
     */
    int[] expandedStates;
    /**
     * Position of the last expanded group; both statement listeners take the account from this
     * group.
     */
    int selectedGroup;
    /**
     * Index checked when the order dialog opens; -1 leaves every entry unchecked.
     */
    int selectedChoice;

    /**
     * Indexes 0 to 3 map to periods "1", "3", "6" and "12" in StatementDateChoiceListener.
     */
    String[] periodLabels = {"1 Month", "3 Months", "6 Months", "12 Months"};
    /**
     * Sentinel -999 means no period has been picked yet; otherwise it holds the last picked index,
     * which is preselected the next time the dialog opens.
     */
    int savedChoice = -999;

    private int listHeightPx = 350;
    private int listWidthPx = 1000;

    /**
     * Owning screen, used for resources, messages and statement requests; callers assign it after
     * construction.
     */
    public AccountList accountList;

    /**
     * groups must be non-null, since its size fixes the length of expandedStates.
     */
    public AccountListAdapter(Context context, ExpandableListView listView, List groups) {
        this.context = context;
        this.groups = groups;
        this.listView = listView;
        expandedStates = new int[this.groups.size()];
        // Replaces any expand and collapse listeners already on the list view with ones tied to
        // this adapter.
        registerExpandListeners();
    }

    private void registerExpandListeners() {
        listView.setOnGroupExpandListener(new AccountGroupExpandListener(this));
        listView.setOnGroupCollapseListener(new AccountGroupCollapseListener(this));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns an empty label for every child, and getChild passes it through, so getChild never
     * returns the AccountItem itself.
     */
    public String getChildLabel(int groupPosition, int childPosition) {
        return "";
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildLabel(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All children report id 0.
        return 0;
    }

    /**
     * Reuses convertView when given, else inflates list_group_item and caches its views in a
     * ChildViewHolder; then fills every text field from
     * groups[groupPosition].items[childPosition].
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_group_item, parent, false);
            holder = new ChildViewHolder(this);
            holder.accountDescText = (TextView) convertView.findViewById(R.id.groupAccountDesc);
            holder.ibanText = (TextView) convertView.findViewById(R.id.groupIBAN);
            holder.ibanText.setSelectAllOnFocus(true);
            holder.balanceText = (TextView) convertView.findViewById(R.id.groupBalance);
            holder.drRateText = (TextView) convertView.findViewById(R.id.groupDRRate);
            holder.crRateText = (TextView) convertView.findViewById(R.id.groupcrrate);
            holder.limitText = (TextView) convertView.findViewById(R.id.groupLimit);
            holder.maturityDateText = (TextView) convertView.findViewById(R.id.groupMaturityDate);
            holder.itemContainer = (LinearLayout) convertView.findViewById(R.id.groupItem);
            holder.viewStatementButton = (Button) convertView.findViewById(R.id.viewstmtbtn);
            holder.orderStatementButton = (Button) convertView.findViewById(R.id.orderstmtbtn);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // New click listeners are attached on every bind, so a recycled row holds only the latest
        // ones; both read the selected group from the adapter, not this row's position.
        holder.viewStatementButton.setOnClickListener(new ViewStatementClickListener(this));
        holder.orderStatementButton.setOnClickListener(new OrderStatementClickListener(this));

        // The casts assume groups holds AccountGroup and items holds AccountItem; any other
        // element type throws ClassCastException.
        holder.accountDescText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).accountDesc);
        holder.ibanText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).iban);
        holder.balanceText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).balance);
        holder.drRateText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).drRate);
        holder.crRateText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).crRate);
        holder.limitText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).limit);
        holder.maturityDateText.setText(((AccountItem) ((AccountGroup) groups.get(groupPosition)).items.get(childPosition)).maturityDate);
        // Stops any animation left on a recycled row's container.
        holder.itemContainer.clearAnimation();

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes straight from the group's items list, so an empty list gives a group
        // with no children.
        return ((AccountGroup) groups.get(groupPosition)).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id equals the group position.
        return groupPosition;
    }

    /**
     * Uses the same reuse-and-holder pattern as getChildView, with list_group and a
     * GroupViewHolder.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_group, parent, false);
            groupViewHolder = new GroupViewHolder(this);
            groupViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow_img);
            groupViewHolder.accountText = (TextView) convertView.findViewById(R.id.group_Account);
            groupViewHolder.currencyText = (TextView) convertView.findViewById(R.id.group_Currency);
            groupViewHolder.balanceText = (TextView) convertView.findViewById(R.id.group_balance);
            groupViewHolder.accountTypeText = (TextView) convertView.findViewById(R.id.AccountTypetxt);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Style follows expandedStates rather than the isExpanded argument, so it depends on the
        // listeners keeping that array current. A 0 gives the down arrow, the plain background and
        // white text. Any other value gives the up arrow, the expanded background and one fixed
        // text color on all four labels.
        if (expandedStates[groupPosition] == 0) {
            groupViewHolder.arrowImage.setImageResource(R.drawable.arrowdown);
            convertView.setBackgroundResource(R.drawable.listcellbackground);
            groupViewHolder.balanceText.setTextColor(Color.WHITE);
            groupViewHolder.currencyText.setTextColor(Color.WHITE);
            groupViewHolder.accountText.setTextColor(Color.WHITE);
            groupViewHolder.accountTypeText.setTextColor(Color.WHITE);
        } else {
            groupViewHolder.arrowImage.setImageResource(R.drawable.arrowup);
            convertView.setBackgroundResource(R.drawable.accountsbackgroundxpanded);
            groupViewHolder.balanceText.setTextColor(Color.parseColor("#004B8D"));
            groupViewHolder.currencyText.setTextColor(Color.parseColor("#004B8D"));
            groupViewHolder.accountText.setTextColor(Color.parseColor("#004B8D"));
            groupViewHolder.accountTypeText.setTextColor(Color.parseColor("#004B8D"));
        }

        // The header shows the group's account number, currency, balance and type.
        groupViewHolder.accountText.setText(((AccountGroup) groups.get(groupPosition)).accountNumber);
        groupViewHolder.currencyText.setText(((AccountGroup) groups.get(groupPosition)).currency);
        groupViewHolder.balanceText.setText(((AccountGroup) groups.get(groupPosition)).balance);
        groupViewHolder.accountTypeText.setText(((AccountGroup) groups.get(groupPosition)).accountType);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
