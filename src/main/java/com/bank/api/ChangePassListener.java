/*
 * Dialog button handler on Menu that opens ChangePass with a "loggedin" extra and a fade
 * transition, leaving Menu in place.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ChangePassListener implements DialogInterface.OnClickListener {
  final Menu menu;

	ChangePassListener(Menu menu) {
			this.menu = menu;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			Intent i = new Intent(menu, ChangePass.class);
			i.putExtra("loggedin", "loggedin");
			menu.startActivity(i);
			// overridePendingTransition only takes effect when it is called right after
			// startActivity.
			menu.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		}

}
