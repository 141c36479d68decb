/*
 * Dialog button handler that sends AccountTransactions to the TransactionCriteria screen with a
 * fade transition.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class TransactionCriteriaOpenListener implements DialogInterface.OnClickListener {
    final AccountTransactions owner;

    TransactionCriteriaOpenListener(AccountTransactions activity) {
        owner = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent criteria = new Intent(owner, TransactionCriteria.class);
        // REORDER_TO_FRONT brings a TransactionCriteria already in the task forward instead of
        // creating another.
        criteria.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        owner.startActivity(criteria);
        owner.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }
}
