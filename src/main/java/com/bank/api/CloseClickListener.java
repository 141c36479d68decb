/*
 * Closes the owning MainScreen when the bound view is clicked.
 */
package com.bank.api;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final MainScreen activity;

	CloseClickListener(MainScreen activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
