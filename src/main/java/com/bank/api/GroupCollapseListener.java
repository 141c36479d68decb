/*
 * Marks a collapsed group as 0 in the adapter's expandedState, which getGroupView reads to choose
 * the collapsed look.
 */
package com.bank.api;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final TransactionListAdapter adapter;
	GroupCollapseListener(TransactionListAdapter ctx){
		adapter = ctx;
	}	
    @Override
    public void onGroupCollapse(int groupPosition) {
          adapter.expandedState[groupPosition] = 0;
    }
}
