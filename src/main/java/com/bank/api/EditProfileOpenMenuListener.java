/*
 * Dialog button handler that opens Menu from EditProfile with FLAG_ACTIVITY_REORDER_TO_FRONT, so a
 * running Menu is moved to the top instead of a new one starting, and plays a fade transition.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class EditProfileOpenMenuListener implements DialogInterface.OnClickListener {

	final EditProfile profile;

	EditProfileOpenMenuListener(EditProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent i = new Intent(profile, Menu.class);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		profile.startActivity(i);
		profile.overridePendingTransition(R.anim.splash_fadein,
				R.anim.splash_fadeout);

	}

}
