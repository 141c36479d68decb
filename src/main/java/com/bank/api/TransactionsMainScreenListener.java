/*
 * Returns the user from the transactions screen to the main screen when a dialog button is
 * pressed.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

/**
 * Dialog button handler that brings MainScreen forward, using REORDER_TO_FRONT to reuse a running
 * instance, and finishes AccountTransactions.
 */
class TransactionsMainScreenListener implements DialogInterface.OnClickListener{
	final AccountTransactions activity;
	TransactionsMainScreenListener(AccountTransactions ctx){
		activity = ctx;
	}
	@Override 
    public void onClick(DialogInterface dialog, int which)
    {
        Intent nextIntent = new Intent(activity, MainScreen.class);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(nextIntent);
        // Called right after startActivity so that the fade pair replaces the default transition
        // animation.
        activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout); 
        // Finishing removes AccountTransactions from the back stack, so pressing Back on
        // MainScreen does not return to it.
        activity.finish();
    }
}
