/*
 * Handles a pick in the first question's dialog by closing it, storing the chosen index as
 * selectedQ1 and showing that option's text in q1Spinner.
 */
package com.bank.api;

import android.content.DialogInterface;

class DefineProfileQuestion1ChoiceListener implements
		DialogInterface.OnClickListener {

	final DefineProfileQuestion1Listener owner;

	DefineProfileQuestion1ChoiceListener(DefineProfileQuestion1Listener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.dialog.dismiss();
		owner.profile.selectedQ1 = which;
		owner.profile.q1Spinner.setText(owner.profile.q1Options[which]
				.toString());
	}

}
