/*
 * Guards the transfer screen's source account spinner. Each selection refreshes the currency
 * spinner, then rejects a source equal to the chosen destination by showing message 44 and
 * restoring the previous source position.
 */
package com.bank.api;

import android.view.View;
import android.widget.AdapterView;

class FromAccountSelectListener implements AdapterView.OnItemSelectedListener{
	
	final TransActionFromTo activity;
	FromAccountSelectListener(TransActionFromTo ctx){
		activity = ctx;
	}	
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		try
		{
			KeyValueLabelHint fromAccount = null;
			KeyValueLabelHint toAccount = null;
			activity.updateCurrencySpinner();
			// Position 0 stands for no account in either spinner, so nothing is compared while
			// both spinners are there.
			if( activity.fromSpinner.getSelectedItemPosition() == 0 && activity.toSpinner.getSelectedItemPosition() == 0) {
				return;
			}
			// Spinner position p maps to array index p-1; for example, position 3 gives
			// fromAccounts[2].
			fromAccount = (activity.fromSpinner.getSelectedItemPosition() > 0) ? activity.fromAccounts[activity.fromSpinner.getSelectedItemPosition()-1] : null;
			toAccount = (activity.toSpinner.getSelectedItemPosition() > 0) ? activity.toAccounts[activity.toSpinner.getSelectedItemPosition()-1] : null;
			if(fromAccount != null && toAccount != null){
				if (fromAccount.key.equals(toAccount.key) && fromAccount.label.equals(toAccount.label) && fromAccount.value.equals(toAccount.value)){
					MessageHelper.show(Messages.getMessage(44), activity);
					activity.fromSpinner.setSelection(activity.fromIndex);
				}
			} 
			// Remembers the accepted position as the fallback for the next rejection; any
			// exception in this handler is swallowed.
			activity.fromIndex = activity.fromSpinner.getSelectedItemPosition();
		}
		catch( Exception iio) { }
	}
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
