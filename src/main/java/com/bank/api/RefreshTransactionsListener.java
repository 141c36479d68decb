/*
 * Click handler that forwards the tap to AccountTransactions.openCriteria without touching paging
 * state.
 */
package com.bank.api;

import android.view.View;

class RefreshTransactionsListener implements View.OnClickListener {
    final AccountTransactions owner;

    RefreshTransactionsListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(View v) {
        owner.openCriteria();
    }
}
