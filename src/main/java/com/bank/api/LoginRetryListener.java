/*
 * Dialog button handler that restarts Login: a fresh Login is started with CLEAR_TOP, then the
 * current instance finishes.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRetryListener implements DialogInterface.OnClickListener {
  final Login activity;

	LoginRetryListener(Login activity) {
			this.activity = activity;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			Intent i = new Intent(activity, Login.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			activity.finish();
		}

}
