/*
 * Click handler that leaves all saving work to EditProfile.saveProfile and adds no checks of its
 * own.
 */
package com.bank.api;

import android.view.View;

class EditProfileSaveListener implements View.OnClickListener {

	final EditProfile profile;

	EditProfileSaveListener(EditProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {

		profile.saveProfile();

	}

}
