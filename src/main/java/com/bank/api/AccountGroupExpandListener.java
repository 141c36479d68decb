/*
 * On expand, marks the group expanded in the adapter and records it as the selected group that the
 * statement buttons read. It then collapses every other expanded group and sets the child divider
 * from the account list's resources.
 */
package com.bank.api;

import android.widget.ExpandableListView;

import com.turnkeysystems.bcn.R;

class AccountGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final AccountListAdapter adapter;

    AccountGroupExpandListener(AccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        adapter.expandedStates[groupPosition] = 1;
        adapter.selectedGroup = groupPosition;

        for (int i = 0; i < adapter.groups.size(); i++) {
            if (groupPosition != i && adapter.listView.isGroupExpanded(i)) {
                adapter.listView.collapseGroup(i);
            }
        }

        adapter.listView.setChildDivider(adapter.accountList.getResources().getDrawable(R.drawable.divider));
    }
}
