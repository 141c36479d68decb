/*
 * Dialog button handler that brings MainScreen forward, reusing a running instance through
 * REORDER_TO_FRONT, then finishes the account list so it leaves the back stack.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

class AccountListToMainScreenClick implements DialogInterface.OnClickListener  {
	final AccountList list;
	
	AccountListToMainScreenClick(AccountList list) {
		this.list = list;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(list, MainScreen.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		list.startActivity(intent);
		list.finish();
	}
}
