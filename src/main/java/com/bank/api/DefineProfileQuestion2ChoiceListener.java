/*
 * Handles a pick in the second question's dialog by closing it, storing the chosen index as
 * selectedQ2 and showing that option's text in q2Spinner.
 */
package com.bank.api;

import android.content.DialogInterface;

class DefineProfileQuestion2ChoiceListener implements
		DialogInterface.OnClickListener {

	final DefineProfileQuestion2Listener owner;

	DefineProfileQuestion2ChoiceListener(DefineProfileQuestion2Listener owner) {

		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.profile.selectedQ2 = which;
		owner.profile.q2Spinner.setText(owner.profile.q2Options[which]
				.toString());
	}

}
