/*
 * Dialog button handler that opens Menu from a DefineProfile1 screen with FLAG_ACTIVITY_CLEAR_TOP,
 * so activities above an existing Menu in the task are closed, and plays a fade transition.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class DefineProfileOpenMenuListener implements DialogInterface.OnClickListener {

	final DefineProfile1 profile;

	DefineProfileOpenMenuListener(DefineProfile1 profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent i = new Intent(profile, Menu.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		profile.startActivity(i);
		profile.overridePendingTransition(R.anim.splash_fadein,
				R.anim.splash_fadeout);
	}

}
