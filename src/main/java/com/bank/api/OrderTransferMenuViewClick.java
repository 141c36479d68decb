/*
 * View click handler that brings Menu forward, reusing a running instance through
 * REORDER_TO_FRONT, with a fade transition; the transfer screen is not finished.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;

import com.turnkeysystems.bcn.R;

class OrderTransferMenuViewClick implements View.OnClickListener {
	final OrderTransfer activity;

	OrderTransferMenuViewClick(OrderTransfer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, Menu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}
}
