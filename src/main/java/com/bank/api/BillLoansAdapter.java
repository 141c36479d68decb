/*
 * Feeds an ExpandableListView from a list of ExpandableRow groups, reading each group's children
 * list for the nested rows. The constructor sizes expandedState to the group count and registers
 * GroupExpandHandler and GroupCollapseHandler, each handed this adapter, as the list's expand and
 * collapse listeners. Group and child views are inflated once and then reused through a holder
 * stored in the view tag, so every bind has to set each field it changes. getGroupView reads
 * expandedState to choose how a group row is drawn.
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

/**
 * Expandable list of loans. Each group is an ExpandableRow, and its children are LoanDetailRow
 * children. Group styling follows expandedState: 0 draws the collapsed style, anything else the
 * expanded one.
 */
public class BillLoansAdapter extends BaseExpandableListAdapter {
	public BillLoansList billLoansList;

	/**
	 * Raw list of ExpandableRow objects; every accessor casts its elements, so any other element
	 * type fails with ClassCastException.
	 */
	List groups;
	ExpandableListView listView;
	private Context context;
	private int collapseAnimDuration = 350;
	private int expandAnimDuration = 1000;
	/**
	 * Length is fixed at groups.size() when the adapter is built, and group positions are used
	 * directly as indexes into it.
	 */
	int[] expandedState;
	int selectedGroupIndex;


	public BillLoansAdapter(Context context, ExpandableListView listView, List groups) {
		this.context = context;
		this.groups = groups;
		this.listView = listView;
		this.expandedState = new int[this.groups.size()];
		registerGroupListeners();
	}

	public String getChildLabel(int parentPos, int childPos) {
		String childValue = "";

		return childValue;
	}

	private void registerGroupListeners() {
		this.listView.setOnGroupExpandListener(new GroupExpandHandler(this));
		this.listView.setOnGroupCollapseListener(new GroupCollapseHandler(this));
	}

	/**
	 * Returns getChildLabel's value, an empty string for every position; child views read
	 * LoanDetailRow fields directly instead.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return getChildLabel(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Inflates bill_loan_openrow only for a fresh view and caches its widgets in a
	 * GroupViewHolder; a recycled view brings its holder back through getTag. The LoanDetailRow's
	 * id, label, detail, remainder and note then fill title, subtitle, count, amount and status.
	 */
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		GroupViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(this.context).inflate(R.layout.bill_loan_openrow, parent, false);
			holder = new GroupViewHolder(this);
			holder.title = (TextView) view.findViewById(R.id.valueSD);
			holder.subtitle = (TextView) view.findViewById(R.id.valueLPD);
			holder.button = (Button) view.findViewById(R.id.btnViewSchedule);
			holder.layout = (LinearLayout) view.findViewById(R.id.TransactiongroupItem);
			holder.count = (TextView) view.findViewById(R.id.valueRemainingBal);
			holder.amount = (TextView) view.findViewById(R.id.valueDebitRate);
			holder.date = (TextView) view.findViewById(R.id.grossAmtLabel);
			holder.status = (TextView) view.findViewById(R.id.grossAmtTextView);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder) view.getTag();
		}
		// A new RowClickHandler is attached on every bind, replacing the one from the row's
		// earlier use.
		holder.button.setOnClickListener(new RowClickHandler(this));
		holder.title.setText(((LoanDetailRow) ((ExpandableRow) this.groups.get(groupPosition)).children.get(childPosition)).id);
		holder.subtitle.setText(((LoanDetailRow) ((ExpandableRow) this.groups.get(groupPosition)).children.get(childPosition)).label);
		holder.count.setText(((LoanDetailRow) ((ExpandableRow) this.groups.get(groupPosition)).children.get(childPosition)).detail);
		holder.amount.setText(((LoanDetailRow) ((ExpandableRow) this.groups.get(groupPosition)).children.get(childPosition)).remainder);
		holder.status.setText(((LoanDetailRow) ((ExpandableRow) this.groups.get(groupPosition)).children.get(childPosition)).note);
		// The label reads "Orig. Gross Amt." only when the group's origGrossFlag is "1"; a recycled
		// row gets the layout's text back otherwise.
		if (((ExpandableRow) this.groups.get(groupPosition)).origGrossFlag.equals("1")) {
			holder.date.setText("Orig. Gross Amt.");
		} else {
			holder.date.setText("Gross Amt.");
		}
		// Stops any animation left on a recycled row's layout so the reused view starts still.
		holder.layout.clearAnimation();
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		// Child count is the size of the group's children list.
		return ((ExpandableRow) this.groups.get(groupPosition)).children.size();
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	/**
	 * Inflates bill_loans_row only for a fresh view and caches its widgets in a ChildViewHolder.
	 * Colors and the arrow image come from expandedState, not from the isExpanded argument, and
	 * only title, subtitle and amount receive text; date, time and status keep their layout text
	 * and are only recolored.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.bill_loans_row, parent, false);
			holder = new ChildViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.arrow_img);
			holder.title = (TextView) convertView.findViewById(R.id.tvFacility);
			holder.subtitle = (TextView) convertView.findViewById(R.id.txtCurrency);
			holder.amount = (TextView) convertView.findViewById(R.id.txtAmount);

			holder.date = (TextView) convertView.findViewById(R.id.txtFacilityType);
			holder.time = (TextView) convertView.findViewById(R.id.txtCurr);
			holder.status = (TextView) convertView.findViewById(R.id.txtOrigAmt);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Both branches set the icon, background and every text color, so a recycled row never
		// keeps the other state's look.
		if (this.expandedState[groupPosition] == 0) {
			holder.icon.setImageResource(R.drawable.arrowdown);
			convertView.setBackgroundResource(R.drawable.listcellbackground);
			holder.title.setTextColor(Color.WHITE);
			holder.subtitle.setTextColor(Color.WHITE);
			holder.amount.setTextColor(Color.WHITE);
			holder.date.setTextColor(Color.WHITE);
			holder.time.setTextColor(Color.WHITE);
			holder.status.setTextColor(Color.WHITE);
		} else {
			holder.icon.setImageResource(R.drawable.arrowup);
			convertView.setBackgroundResource(R.drawable.accountsbackgroundxpanded);
			holder.title.setTextColor(Color.parseColor("#004B8D"));
			holder.subtitle.setTextColor(Color.parseColor("#004B8D"));
			holder.amount.setTextColor(Color.parseColor("#004B8D"));
			holder.date.setTextColor(Color.parseColor("#004B8D"));
			holder.time.setTextColor(Color.parseColor("#004B8D"));
			holder.status.setTextColor(Color.parseColor("#004B8D"));
		}
		holder.title.setText(((ExpandableRow) this.groups.get(groupPosition)).title);
		holder.subtitle.setText(((ExpandableRow) this.groups.get(groupPosition)).subtitle);
		holder.amount.setText(((ExpandableRow) this.groups.get(groupPosition)).amount);
		return convertView;
	}

	/**
	 * Ids come from positions in getGroupId, so a reordered list gives the same id to a different
	 * group.
	 */
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
