/*
 * Ties the criteria screen's date picker to its criteria spinner: on each selection change the
 * picker is disabled while the first entry is chosen and enabled for any other.
 */
package com.bank.api;

import android.view.View;
import android.widget.AdapterView;

class AccountSpinnerListener implements AdapterView.OnItemSelectedListener{
	final TransactionCriteria criteria;
	AccountSpinnerListener(TransactionCriteria ctx){
		criteria = ctx;
	}	
	@Override 
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		if( criteria.criteriaSpinner.getSelectedItemPosition() == 0 )
			criteria.datePicker.setEnabled(false);
		else
			criteria.datePicker.setEnabled(true);
	}
	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
}
