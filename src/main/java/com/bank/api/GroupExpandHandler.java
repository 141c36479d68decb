/*
 * Keeps at most one group of the bills and loans list open by reacting to each expansion through
 * the adapter's shared fields.
 */
package com.bank.api;

import android.widget.ExpandableListView;

/**
 * Handles the expanding of group items in the list.
 * Marks the group expanded and makes it the selected one.
 */
class GroupExpandHandler implements ExpandableListView.OnGroupExpandListener {
    
    final BillLoansAdapter owner;
    
    /**
     * Keeps the adapter whose expandedState and selectedGroupIndex this listener updates.
     */
    GroupExpandHandler(BillLoansAdapter adapter) {
        this.owner = adapter;
    }
    
    @Override
    public void onGroupExpand(int groupPosition) {
        // Writes 1 for the expanded group and selects it, then collapses every other open group so
        // at most one stays expanded.
        owner.expandedState[groupPosition] = 1;
        owner.selectedGroupIndex = groupPosition;

        // Loops up to owner.groups.size(), and expandedState is indexed by groupPosition, so both
        // must cover every group the list view shows. collapseGroup fires collapse listeners
        // rather than this one, so the loop does not call itself again.
        for (int i = 0; i < owner.groups.size(); i++) {
            if (groupPosition != i && owner.listView.isGroupExpanded(i)) {
                owner.listView.collapseGroup(i);
            }
        }
    }
}
