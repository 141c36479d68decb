/*
 * Handles a pick in the third question's dialog by closing it, storing the chosen index as
 * selectedQ3 and showing that option's text in q3Spinner.
 */
package com.bank.api;

import android.content.DialogInterface;

class DefineProfileQuestion3ChoiceListener implements
		DialogInterface.OnClickListener {

	final DefineProfileQuestion3Listener owner;

	DefineProfileQuestion3ChoiceListener(DefineProfileQuestion3Listener owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.profile.selectedQ3 = which;
		owner.profile.q3Spinner.setText(owner.profile.q3Options[which]
				.toString());
	}

}
