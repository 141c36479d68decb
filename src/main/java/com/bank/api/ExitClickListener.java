/*
 * Dialog button handler that finishes the owning MainScreen, whichever button was pressed.
 */
package com.bank.api;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
  final MainScreen activity;

	ExitClickListener(MainScreen activity) {
			this.activity = activity;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			activity.finish();
		}

}
