/*
 * Feeds an expandable transaction list in which each TransactionGroup is a header row and each of
 * its items is a detail row. The constructor sizes expandedState to the group count and registers
 * expand and collapse listeners; these keep that state current and allow only one open group.
 * getGroupView reads the state to pick the arrow, background and text colour. Headers show an
 * amount signed by the debit/credit flag, while child rows show their item's date, reference,
 * amounts and currency.
 */
package com.bank.api;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

import java.util.List;

public class TransactionListAdapter extends BaseExpandableListAdapter {
	
    /**
     * The list this adapter drives; the expand listener reads and collapses groups through it.
     */
    ExpandableListView listView;
	/**
	 * Holds one entry per group position, 0 for collapsed and 1 for expanded. It is sized once in
	 * the constructor, so the groups list must keep the same size afterwards.
	 */
	int [] expandedState = null;
	List groups;
	/**
	 * The constructor does not set this field, but GroupExpandListener reads resources through it,
	 * so callers must assign it before any group can expand.
	 */
	public AccountTransactions activity;
	private Context context;
			
    public TransactionListAdapter(Context context,ExpandableListView listView,List groups) {
          this.context = context;
          this.groups = groups;
          this.listView = listView;

          // Java zero-fills the array, so every group starts in the collapsed state.
          expandedState = new int[this.groups.size()];
          // Replaces any expand or collapse listeners already set on listView.
          bindGroupListeners();
    }

    private void bindGroupListeners()
    {
		listView.setOnGroupExpandListener(new GroupExpandListener(this));
		listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
    }
 
    @Override
    public Object getChild(int groupPosition, int childPosition) {
          // getChildText always returns an empty string, so the child object is never the item
          // itself; the views read groups directly instead.
          return getChildText(groupPosition, childPosition);
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
          return 0;
    }
    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
          	View returnView = convertView;
        	TransactionChildViewHolder holder = null;

            // On first use, inflates the row and caches its views in a holder stored as the view's
            // tag; recycled views reuse that holder.
            if(returnView == null) {
               LayoutInflater inflater = LayoutInflater.from(context);
               returnView = inflater.inflate(R.layout.transaction_list_group_item, parent, false);
              
                holder = new TransactionChildViewHolder(this);
                holder.dateText = (TextView)returnView.findViewById(R.id.groupValueDate);
                holder.refText = (TextView)returnView.findViewById(R.id.groupTransactionRef);
                holder.creditText = (TextView)returnView.findViewById(R.id.creditAmounttxtview);
                holder.debitText = (TextView)returnView.findViewById(R.id.debitAmounttxtview);
                holder.currencyText = (TextView)returnView.findViewById(R.id.currencyAbrvtxtview);
                holder.layout = (LinearLayout)returnView.findViewById(R.id.TransactiongroupItem);
                returnView.setTag(holder);
            }
            else
            	holder = (TransactionChildViewHolder) returnView.getTag();
                
            // Each field comes from groups[groupPosition].items[childPosition] cast to
            // TransactionItem; an element of any other type throws ClassCastException.
            holder.dateText.setText(((TransactionItem)(((TransactionGroup)groups.get(groupPosition)).items.get(childPosition))).valueDate);
            holder.refText.setText(((TransactionItem)(((TransactionGroup)groups.get(groupPosition)).items.get(childPosition))).transactionRef);
            holder.creditText.setText(((TransactionItem)(((TransactionGroup)groups.get(groupPosition)).items.get(childPosition))).creditAmount);
            holder.debitText.setText(((TransactionItem)(((TransactionGroup)groups.get(groupPosition)).items.get(childPosition))).debitAmount);
            holder.currencyText.setText(((TransactionItem)(((TransactionGroup)groups.get(groupPosition)).items.get(childPosition))).currency);		 
            // Clears any animation left on a recycled row before it is shown again.
            holder.layout.clearAnimation();
         
            return returnView;
    }
 
    /**
     * Gets the number of children in a specified group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
          return ((TransactionGroup)groups.get(groupPosition)).items.size();
    }
 
    /**
     * Gets the data associated with the given group
     */
    @Override
    public Object getGroup(int groupPosition) {
          return groups.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() {
          return groups.size();
    }
 
    
    /**
     * Gets the ID for the group at the given position. 
     */
    @Override
    public long getGroupId(int groupPosition) {
          return groupPosition;
    }
 
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {

         View            v           = convertView;
         TransactionGroupViewHolder holder = null;
              
         // Uses the same holder pattern as the child rows: inflate once, tag the holder, and reuse
         // it on recycled views.
         if(v == null) {
             LayoutInflater inflater = LayoutInflater.from(context);
             v = inflater.inflate(R.layout.transaction_group, parent, false);
             holder = new TransactionGroupViewHolder(this);
             holder.arrowImage = (ImageView)v.findViewById(R.id.arrow_img);
             holder.negImage = (ImageView)v.findViewById(R.id.neg_img);
             holder.postingDateText = (TextView)v.findViewById(R.id.group_posting_date);
             holder.amountText = (TextView)v.findViewById(R.id.group_trans_amount);
             holder.descText = (TextView)v.findViewById(R.id.group_trans_desc);
             holder.headerLayout = (LinearLayout) v.findViewById(R.id.transgoupHeader0);
             LinearLayout headerLayoutBkg = (LinearLayout)v.findViewById(R.id.transgroupHeader);
             v.setTag(holder);
         }
         else
         	holder = (TransactionGroupViewHolder) v.getTag();
              
         // The style comes from expandedState, not the isExpanded argument. 0 gives the down
         // arrow, the cell background and white text; 1 gives the up arrow, the expanded
         // background and #004B8D text.
         if(expandedState[groupPosition] == 0 )
         {
         	holder.arrowImage.setImageResource(R.drawable.arrowdown);
         	v.setBackgroundResource(R.drawable.listcellbackground);
         	holder.postingDateText.setTextColor(Color.WHITE);
	        holder.amountText.setTextColor(Color.WHITE);
	        holder.descText.setTextColor(Color.WHITE);
         }
         else
         {
         	holder.arrowImage.setImageResource(R.drawable.arrowup);
         	v.setBackgroundResource(R.drawable.accountsbackgroundxpanded);
         	holder.postingDateText.setTextColor(Color.parseColor("#004B8D"));
	        holder.amountText.setTextColor(Color.parseColor("#004B8D"));
	        holder.descText.setTextColor(Color.parseColor("#004B8D"));
         }   
         // The raw amount is set as text first; the sign logic below may overwrite it.
         holder.postingDateText.setText(((TransactionGroup)this.groups.get(groupPosition)).postingDate );
         holder.descText.setText(((TransactionGroup)this.groups.get(groupPosition)).description);
         holder.amountText.setText(((TransactionGroup)this.groups.get(groupPosition)).amount);
         
         // Strips thousands separators before parsing, so "1,250.50" becomes 1250.5; a null or
         // non-numeric amount throws here and is not caught.
         Double amount = Double.parseDouble(((TransactionGroup)this.groups.get(groupPosition)).amount.toString().replaceAll(",", ""));
         
         // Flag "D" prefixes a minus and any other flag a plus, so D with "1,250.50" shows
         // "-1,250.50". A zero amount keeps its unsigned text, and a null flag throws.
         if(((TransactionGroup)this.groups.get(groupPosition)).debitCreditFlag.equals("D"))
         {
        	   if(! (amount.doubleValue() == 0))
        	   holder.amountText.setText("-"+((TransactionGroup)this.groups.get(groupPosition)).amount);
         }
         else
         {
        	 if(! (amount.doubleValue() == 0))
       	   holder.amountText.setText("+"+((TransactionGroup)this.groups.get(groupPosition)).amount);
         }	   
       
         
         return v;
    }
    
    @Override
    public boolean hasStableIds() {
          // Declares stable ids; each group id equals its position.
          return true;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
          return true;
    }

    /**
     * Always returns an empty string whatever the positions; getChild returns this value.
     */
    public String getChildText(int groupPosition, int childPosition) {
    	return "";
          
    }

}
