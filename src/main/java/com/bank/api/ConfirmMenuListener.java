/*
 * Dialog button handler on the confirmation screen that brings the menu screen forward with
 * REORDER_TO_FRONT and a fade. An existing instance is moved to the top rather than stacked again,
 * whichever button was pressed.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ConfirmMenuListener implements DialogInterface.OnClickListener{

	final confirmCardsSetllmentActivity activity;
	ConfirmMenuListener(confirmCardsSetllmentActivity ctx){
		activity = ctx;
	}	
	@Override
    public void onClick(DialogInterface dialog, int which)
    {
         Intent nextIntent = new Intent(activity, Menu.class);
         nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         activity.startActivity(nextIntent);
         activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }
}
