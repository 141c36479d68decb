/*
 * Dialog button handler that sends the owning AccountTransactions screen to AccountList with a
 * fade transition.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class AccountListOpenListener implements DialogInterface.OnClickListener {
    final AccountTransactions owner;

    AccountListOpenListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent accountList = new Intent(owner, AccountList.class);
        // REORDER_TO_FRONT brings an AccountList already in the task forward instead of starting
        // another copy.
        accountList.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        owner.startActivity(accountList);
        owner.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }
}
