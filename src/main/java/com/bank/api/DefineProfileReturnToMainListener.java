/*
 * Dialog button handler that starts MainScreen with FLAG_ACTIVITY_CLEAR_TOP and a fade transition.
 * It then finishes the DefineProfile1 activity so the user cannot go back to it.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class DefineProfileReturnToMainListener implements
		DialogInterface.OnClickListener {

	final DefineProfile1 profile;

	DefineProfileReturnToMainListener(DefineProfile1 profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent i = new Intent(profile, MainScreen.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		profile.startActivity(i);
		profile.overridePendingTransition(R.anim.splash_fadein,
				R.anim.splash_fadeout);
		profile.finish();

	}

}
