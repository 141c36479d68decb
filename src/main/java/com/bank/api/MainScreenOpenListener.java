/*
 * Dialog button handler that leaves Login for MainScreen. CLEAR_TOP drops any activities above an
 * existing MainScreen, a fade transition runs, and Login is finished.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class MainScreenOpenListener implements DialogInterface.OnClickListener {
  final Login activity;

	MainScreenOpenListener(Login activity) {
			this.activity = activity;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			Intent i = new Intent(activity, MainScreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
			activity.finish();
		}

}
