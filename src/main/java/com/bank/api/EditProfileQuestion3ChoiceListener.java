/*
 * Handles a pick in the third question's dialog by closing it, storing the chosen index as
 * selectedIndex3 and showing that item's text in question3Spinner.
 */
package com.bank.api;

import android.content.DialogInterface;

class EditProfileQuestion3ChoiceListener implements
		DialogInterface.OnClickListener {
	final EditProfileQuestion3Listener owner;

	EditProfileQuestion3ChoiceListener(EditProfileQuestion3Listener owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.profile.selectedIndex3 = which;
		owner.profile.question3Spinner
				.setText(owner.profile.question3Items[which].toString());
	}

}
