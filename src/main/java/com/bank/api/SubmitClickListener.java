/*
 * Button handler that passes a click straight to the criteria screen's openTransactions, ignoring
 * which view was clicked.
 */
package com.bank.api;

import android.view.View;

class SubmitClickListener implements View.OnClickListener
{
	final TransactionCriteria criteria;
	
	SubmitClickListener(TransactionCriteria ctx){
		criteria = ctx;
	}	
	@Override
	public void onClick(View view) {
		criteria.openTransactions();	
	}
}
