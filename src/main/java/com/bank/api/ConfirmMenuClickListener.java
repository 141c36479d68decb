/*
 * Button handler on the confirmation screen that brings the menu screen forward with a fade,
 * moving an existing instance in the task to the top through REORDER_TO_FRONT.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;

import com.turnkeysystems.bcn.R;

class ConfirmMenuClickListener implements View.OnClickListener {
	final confirmCardsSetllmentActivity activity;
	ConfirmMenuClickListener(confirmCardsSetllmentActivity ctx){
		activity = ctx;
	}	
	@Override
	public void onClick(View arg0){
		Intent nextIntent = new Intent(activity, Menu.class);
		nextIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(nextIntent);
		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout); 
		}
}
