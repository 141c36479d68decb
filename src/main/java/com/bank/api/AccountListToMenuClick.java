/*
 * Dialog button handler that opens Menu with a fade transition; unlike the main-screen handler it
 * sets no intent flags and leaves the account list running.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class AccountListToMenuClick implements DialogInterface.OnClickListener  {
	final AccountList list;
	
	AccountListToMenuClick(AccountList list) {
		this.list = list;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(list, Menu.class);
		list.startActivity(intent);
		list.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}

}
