/*
 * Dialog button handler on the account transactions screen that opens Menu. REORDER_TO_FRONT moves
 * an existing Menu activity to the top rather than creating a new one, and the fade pair animates
 * the change.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class TransactionsMenuListener implements DialogInterface.OnClickListener{

	final AccountTransactions transactions;
	TransactionsMenuListener(AccountTransactions a){
		
		transactions = a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id){
		
		Intent intent = new Intent(transactions, Menu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		
		transactions.startActivity(intent);
		transactions.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		
	}//end onClick
}
