/*
 * Dialog button handler on the transfer screen that opens the main screen with CLEAR_TOP and a
 * fade, then finishes the transfer screen.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class TransferMainScreenListener implements DialogInterface.OnClickListener{
	final TransActionFromTo activity;
	TransferMainScreenListener(TransActionFromTo ctx ){
		activity = ctx;
	}
	 @Override
	public void onClick(DialogInterface dialog, int which) {
		Intent nextIntent = new Intent(activity, MainScreen.class);
		nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(nextIntent);
		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout); 
		activity.finish();
	}
}
