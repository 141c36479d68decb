/*
 * Handles a click on an AccountList by giving its next button a transparent background and its
 * back button the back image, then rebuilding the account items.
 */
package com.bank.api;

import android.view.View;

import com.turnkeysystems.bcn.R;

class AccountListResetListener implements View.OnClickListener {

	final AccountList list;

	AccountListResetListener(AccountList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {

		list.nextButton.setBackgroundDrawable(list.getResources().getDrawable(
				R.drawable.transparentback));

		list.backButton.setBackgroundDrawable(list.getResources().getDrawable(
				R.drawable.backbtn));
		list.buildAccountItems();

	}
}
