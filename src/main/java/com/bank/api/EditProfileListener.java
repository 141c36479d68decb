/*
 * Dialog button handler that opens EditProfile from Menu with a fade transition, without finishing
 * Menu.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class EditProfileListener implements DialogInterface.OnClickListener {
  final Menu menu;

	EditProfileListener(Menu menu) {
			this.menu = menu;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			Intent i = new Intent(menu, EditProfile.class);
			menu.startActivity(i);
			menu.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		}

}
