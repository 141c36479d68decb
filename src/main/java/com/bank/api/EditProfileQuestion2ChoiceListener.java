/*
 * Handles a pick in the second question's dialog by closing it, storing the chosen index as
 * selectedIndex2 and showing that item's text in question2Spinner.
 */
package com.bank.api;

import android.content.DialogInterface;

class EditProfileQuestion2ChoiceListener implements
		DialogInterface.OnClickListener {
	final EditProfileQuestion2Listener owner;

	EditProfileQuestion2ChoiceListener(EditProfileQuestion2Listener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.profile.selectedIndex2 = which;
		owner.profile.question2Spinner
				.setText(owner.profile.question2Items[which].toString());
	}

}
