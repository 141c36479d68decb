/*
 * Button handler that sends an authorisation request for the pending transfer and keeps the
 * running AuthTask on the activity; its reply comes back tagged AuthFlag.
 */
package com.bank.api;

import android.view.View;

class OrderTransferAuthClick implements View.OnClickListener {
	final OrderTransfer activity;

	OrderTransferAuthClick(OrderTransfer activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.authTask = new AuthTask(activity, Messages.getMessage(39), true, "AuthFlag");
		RequestBuilder client = new RequestBuilder();
		// The plain amount fills the 16-wide code slot and the source currency the 3-wide type
		// slot.
		GetAuthRequest req = new GetAuthRequest(client, AppState.sessionId, "confirmtrans", activity.plainAmount, activity.fromCurrency);
		activity.authTask.requestBody = req.buildGetAuthPayload();
		activity.authTask.execute(new String[]{});
	}
}
