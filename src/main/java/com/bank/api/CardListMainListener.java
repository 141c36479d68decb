/*
 * Dialog button handler that leaves the card list for the main screen with a fade, whichever
 * button was pressed.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class CardListMainListener implements DialogInterface.OnClickListener{
	final creditcardlistActivity activity;
	
	CardListMainListener(creditcardlistActivity ctx){
		activity = ctx;
	}
	@Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent nextIntent = new Intent(activity, MainScreen.class);
        // CLEAR_TOP removes any activities above an existing main screen in the task; finish then
        // closes the card list itself.
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(nextIntent);
        activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout); 
        activity.finish();         
    }
}
