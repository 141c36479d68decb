/*
 * Dialog button handler that brings TransActionFromTo forward, reusing a running instance if there
 * is one, with a fade transition, without finishing the transfer screen.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class OrderTransferToTransActionClick implements DialogInterface.OnClickListener  {
	final OrderTransfer activity;
	
	OrderTransferToTransActionClick(OrderTransfer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, TransActionFromTo.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}

}
