/*
 * On each group expansion, marks the group as 1 in expandedState and collapses every other
 * expanded group, so at most one stays open. It then resets the child divider drawable.
 */
package com.bank.api;

import android.widget.ExpandableListView;

import com.turnkeysystems.bcn.R;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final TransactionListAdapter adapter;
	GroupExpandListener(TransactionListAdapter ctx){
		adapter = ctx;
	}	
    	        	   
    @Override
    public void onGroupExpand(int groupPosition) {
 
          adapter.expandedState[groupPosition] = 1;
          
          // keep only one group expanded at a time
          for(int i=0; i < adapter.groups.size(); i++) {
              if((groupPosition != i) && adapter.listView.isGroupExpanded(i)) 
                    adapter.listView.collapseGroup(i);
                         
          }
          // Resources are read through adapter.activity, so that field must be set before any
          // group expands, or this line throws.
          adapter.listView.setChildDivider(adapter.activity.getResources().getDrawable(R.drawable.divider));
    }
}
