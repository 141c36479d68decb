/*
 * On click, shows a themed single-choice dialog listing question3Items with the stored
 * selectedIndex3 pre-checked. Picks go to EditProfileQuestion3ChoiceListener, which closes the
 * dialog through the field assigned here.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.turnkeysystems.bcn.R;

class EditProfileQuestion3Listener implements View.OnClickListener {

	final EditProfile profile;
	AlertDialog dialog = null;

	EditProfileQuestion3Listener(EditProfile profile) {

		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(profile, R.style.dialogbody));
			builder.setTitle("Choose Question");

			// -999 means nothing has been chosen yet and becomes -1, so the dialog opens with no
			// item checked.
			if (profile.selectedIndex3 == -999) {
				profile.checkedIndex = -1;
			} else {
				profile.checkedIndex = profile.selectedIndex3;
			}
			builder.setSingleChoiceItems(profile.question3Items,
					profile.checkedIndex,
					new EditProfileQuestion3ChoiceListener(this));
			dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
		}

	}
}
