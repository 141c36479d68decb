/*
 * Click handler that clears showAll, decrements AccountTransactions.pageIndex by one and rebuilds
 * the page through buildPage.
 */
package com.bank.api;

import android.view.View;

class PreviousPageListener implements View.OnClickListener {
    final AccountTransactions owner;

    PreviousPageListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(View v) {
        owner.showAll = false;
        owner.pageIndex--;
        owner.buildPage();
    }
}
