package com.bank.api;

import android.view.View;

/**
 * Loads the device id if no user code is known yet, then loads the database.
 */
class InitClickListener implements View.OnClickListener {
  final MainScreen activity;

	InitClickListener(MainScreen activity) {
		this.activity = activity;
	}

	@Override
		public void onClick(View v) {
			if (AppState.userCode.equals("") || AppState.userCode == "") {
				activity.loadDeviceId();
}
			// Runs whether or not the device id was loaded first.
			activity.loadDatabase();
		}

}
