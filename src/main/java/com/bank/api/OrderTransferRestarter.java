package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * Dialog button handler that brings the running transfer screen forward and hides its submission
 * container.
 */
class OrderTransferRestarter implements DialogInterface.OnClickListener  {
	final OrderTransfer activity;
	
	OrderTransferRestarter(OrderTransfer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(activity, OrderTransfer.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		activity.startActivity(intent);
		activity.submissionContainer.setVisibility(View.GONE);
	}

}
