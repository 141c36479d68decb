/*
 * Click handler that returns AccountTransactions to page index 0 with showAll cleared, then
 * rebuilds the page.
 */
package com.bank.api;

import android.view.View;

class ResetPagingListener implements View.OnClickListener {
    final AccountTransactions owner;

    ResetPagingListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(View v) {
        owner.showAll = false;
        owner.pageIndex = 0;
        owner.buildPage();
    }
}
