/*
 * Dialog button handler for Menu that does nothing, so the button only dismisses its dialog.
 */
package com.bank.api;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
  final Menu menu;

	NoOpDialogListener(Menu menu) {
			this.menu = menu;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			//nothing
		}

}
