/*
 * Opens the transaction screen for the selected group's account when a child row's view-statement
 * button is tapped.
 */
package com.bank.api;

import android.view.View;

class ViewStatementClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;

    ViewStatementClickListener(AccountListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // A result of -1 means the view is no longer in the list, and then nothing happens;
            // the position only gates the call, because the account comes from selectedGroup.
            int groupPosition = adapter.listView.getPositionForView(view);
            if (groupPosition != -1) {
                StatementRequest request = new StatementRequest();
                AccountGroup group = (AccountGroup) adapter.groups.get(adapter.selectedGroup);
                request.accountNumber = group.accountNumber;
                request.balance = group.balance;
                request.accountType = group.accountType;
                request.currency = group.currency;

                adapter.accountList.openAccountTransactions(request);
            }
        } catch (Exception ignored) {
            // silently ignore
        }
    }
}
