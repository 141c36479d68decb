/*
 * Dialog handler that brings the card settlement preparation screen back to the front of the task
 * with REORDER_TO_FRONT and a fade, regardless of which button was pressed.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ConfirmRetryListener  implements DialogInterface.OnClickListener{
	final confirmCardsSetllmentActivity activity;
	ConfirmRetryListener(confirmCardsSetllmentActivity ctx){
		activity = ctx;
	}	
	@Override  public void onClick(DialogInterface dialog, int which)
	{
		Intent nextIntent = new Intent(activity, prepareCardSettlement.class);
		nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(nextIntent);
		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
   	}  	
}
