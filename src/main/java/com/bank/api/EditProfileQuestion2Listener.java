/*
 * On click, shows a themed single-choice dialog listing question2Items with the stored
 * selectedIndex2 pre-checked. Picks go to EditProfileQuestion2ChoiceListener, which closes the
 * dialog through the field assigned here.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.turnkeysystems.bcn.R;

class EditProfileQuestion2Listener implements View.OnClickListener {

	final EditProfile profile;
	AlertDialog dialog = null;

	EditProfileQuestion2Listener(EditProfile profile) {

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
			if (profile.selectedIndex2 == -999) {
				profile.checkedIndex = -1;
			} else {
				profile.checkedIndex = profile.selectedIndex2;
			}
			builder.setSingleChoiceItems(profile.question2Items,
					profile.checkedIndex,
					new EditProfileQuestion2ChoiceListener(this));
			dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
		}

	}
}
