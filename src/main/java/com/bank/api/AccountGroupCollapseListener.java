/*
 * Clears the adapter's expanded flag for a collapsed group, so the next getGroupView draws that
 * row in its collapsed style.
 */
package com.bank.api;

import android.widget.ExpandableListView;

class AccountGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final AccountListAdapter adapter;

    AccountGroupCollapseListener(AccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        adapter.expandedStates[groupPosition] = 0;
    }
}
