/*
 * Handles a click on MainScreen by turning branch access on and ATM access off, then sending a
 * version request through an AuthTask tagged "headerflag".
 */
package com.bank.api;

import android.view.View;

class AltHeaderFlagListener implements View.OnClickListener {
 final MainScreen activity;

	AltHeaderFlagListener(MainScreen activity) {
			this.activity = activity;
	}

	@Override
		public void onClick(View v) 
	{
		activity.hasBranchAccess=true;
		activity.hasAtmAccess = false;
		activity.headerTask = new AuthTask(activity,Messages.getMessage(0),true,"headerflag");
		RequestBuilder rb = new RequestBuilder();
		GetVersion gv = new GetVersion(rb);
		activity.headerTask.requestBody = gv.send();
	activity.headerTask.execute();
	}
}
