/*
 * Does the same as AltHeaderFlagListener but with the flags reversed: ATM access is turned on and
 * branch access off, then a version request is sent through an AuthTask tagged "headerflag".
 */
package com.bank.api;

import android.view.View;

class HeaderFlagListener implements View.OnClickListener {
  final MainScreen activity;

	HeaderFlagListener(MainScreen activity) {
			this.activity = activity;
	}

	@Override
		public void onClick(View v) 
	{

		activity.hasBranchAccess=false;
		activity.hasAtmAccess = true;
		activity.headerTask = new AuthTask(activity,Messages.getMessage(0),true,"headerflag");
		RequestBuilder rb = new RequestBuilder();
		GetVersion gv = new GetVersion(rb);
		activity.headerTask.requestBody = gv.send();
	activity.headerTask.execute();
	}
}
