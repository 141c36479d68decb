/*
 * Dialog button handler on the criteria screen that brings the account transactions screen forward
 * with REORDER_TO_FRONT and a fade, whichever button was pressed. The criteria screen stays open.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class OpenAccountTransactionsListener implements DialogInterface.OnClickListener{
	final TransactionCriteria criteria;
	OpenAccountTransactionsListener(TransactionCriteria ctx){
		criteria = ctx;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent nextIntent = new Intent(criteria, AccountTransactions.class);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        criteria.startActivity(nextIntent);
        criteria.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }
}
