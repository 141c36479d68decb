/*
 * Dialog button handler with the same effect as the transfer screen's menu button: it reorders
 * Menu to the front with a fade and leaves the transfer activity alive.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class OrderTransferToMenuClick implements DialogInterface.OnClickListener  {
	final OrderTransfer activity;
	
	OrderTransferToMenuClick(OrderTransfer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, Menu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}

}
