/*
 * Handles a pick in the first question's dialog by closing it, storing the chosen index as
 * selectedIndex1 and showing that item's text in question1Spinner.
 */
package com.bank.api;

import android.content.DialogInterface;

class EditProfileQuestion1ChoiceListener implements
		DialogInterface.OnClickListener {
	final EditProfileQuestion1Listener owner;

	EditProfileQuestion1ChoiceListener(EditProfileQuestion1Listener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.profile.selectedIndex1 = which;
		owner.profile.question1Spinner
				.setText(owner.profile.question1Items[which].toString());
	}

}
