/*
 * On click, shows a themed single-choice dialog listing q3Options with the stored selectedQ3
 * pre-checked. Picks go to DefineProfileQuestion3ChoiceListener, which closes the dialog through
 * the field assigned here.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.turnkeysystems.bcn.R;

class DefineProfileQuestion3Listener implements View.OnClickListener {

	final DefineProfile1 profile;
	AlertDialog dialog = null;

	DefineProfileQuestion3Listener(DefineProfile1 profile) {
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
			if (profile.selectedQ3 == -999) {
				profile.checkedItem = -1;
			} else {
				profile.checkedItem = profile.selectedQ3;
			}
			builder.setSingleChoiceItems(profile.q3Options,
					profile.checkedItem,
					new DefineProfileQuestion3ChoiceListener(this));
			dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
		}

	}
}
