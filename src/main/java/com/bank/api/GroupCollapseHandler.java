package com.bank.api;

import android.widget.ExpandableListView;

/**
 * Handles the collapsing of group items in the list.
 * Resets the expanded state for the collapsed group.
 */
class GroupCollapseHandler implements ExpandableListView.OnGroupCollapseListener {
    
    final BillLoansAdapter owner;
    
    /**
     * Keeps the adapter whose expandedState array this listener updates.
     */
    GroupCollapseHandler(BillLoansAdapter adapter) {
        this.owner = adapter;
    }
    
    @Override
    public void onGroupCollapse(int groupPosition) {
        // Writes 0 for the collapsed group. groupPosition must be a valid index into
        // expandedState.
        owner.expandedState[groupPosition] = 0;
    }
}
