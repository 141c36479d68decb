/*
 * Dialog button handler that leaves Menu for MainScreen. CLEAR_TOP drops any activities above an
 * existing MainScreen, a fade transition runs, and Menu is finished.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class MenuToMainListener implements DialogInterface.OnClickListener {
  final Menu menu;

	MenuToMainListener(Menu menu) {
			this.menu = menu;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			Intent i = new Intent(menu, MainScreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			menu.startActivity(i);
			menu.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
			menu.finish();
		}
}
