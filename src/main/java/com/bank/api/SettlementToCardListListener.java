/*
 * Dialog button handler that returns from card settlement preparation to the card list, bringing
 * an existing list forward with REORDER_TO_FRONT and a fade.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class SettlementToCardListListener implements DialogInterface.OnClickListener{ 
	final prepareCardSettlement activity;
	SettlementToCardListListener(prepareCardSettlement ctx){
		activity = ctx;
	}
 @Override
 public void onClick(DialogInterface dialog, int which)
 {
 	 Intent nextIntent = new Intent(activity, creditcardlistActivity.class);
 	 nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
 	 activity.startActivity(nextIntent);
 	 activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
 }
}
