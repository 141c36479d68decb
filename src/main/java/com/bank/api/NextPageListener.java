/*
 * Click handler that clears showAll, increments AccountTransactions.pageIndex by one and rebuilds
 * the page through buildPage.
 */
package com.bank.api;

import android.view.View;

class NextPageListener implements View.OnClickListener {
    final AccountTransactions owner;

    NextPageListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(View v) {
        owner.showAll = false;
        owner.pageIndex++;
        owner.buildPage();
    }
}
