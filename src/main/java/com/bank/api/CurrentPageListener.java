/*
 * Click handler that turns showAll on, sets AccountTransactions.pageIndex to the value returned by
 * computePageCount, and rebuilds the page.
 */
package com.bank.api;

import android.view.View;

class CurrentPageListener implements View.OnClickListener {
    final AccountTransactions owner;

    CurrentPageListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(View v) {
        int last = owner.computePageCount();
        owner.showAll = true;
        owner.pageIndex = last;
        owner.buildPage();
    }
}
