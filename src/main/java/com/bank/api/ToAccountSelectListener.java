/*
 * Mirrors the source account check for the destination spinner. It refreshes the currency spinner,
 * then rejects a destination equal in key, label and value to the source by showing message 45 and
 * restoring toIndex.
 */
package com.bank.api;

import android.view.View;
import android.widget.AdapterView;

class ToAccountSelectListener implements AdapterView.OnItemSelectedListener
{
	final TransActionFromTo activity;
	ToAccountSelectListener(TransActionFromTo ctx){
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
			// Uses <= 0 where the source listener uses == 0, so a position of -1, meaning no
			// selection, also skips the check.
			if( activity.fromSpinner.getSelectedItemPosition() <= 0 && activity.toSpinner.getSelectedItemPosition() <= 0) {
				return;
			}
			fromAccount = (activity.fromSpinner.getSelectedItemPosition() > 0) ? activity.fromAccounts[activity.fromSpinner.getSelectedItemPosition()-1] : null;
			toAccount = (activity.toSpinner.getSelectedItemPosition() > 0) ? activity.toAccounts[activity.toSpinner.getSelectedItemPosition()-1] : null;
			if(fromAccount != null && toAccount != null){
				if (fromAccount.key.equals(toAccount.key) && fromAccount.label.equals(toAccount.label) && fromAccount.value.equals(toAccount.value)){
					MessageHelper.show(Messages.getMessage(45), activity);
					activity.toSpinner.setSelection(activity.toIndex);
				}
			} 
			// Remembers the accepted position as the fallback for the next rejection; any
			// exception in this handler is swallowed.
			activity.toIndex = activity.toSpinner.getSelectedItemPosition();
		
        }
        catch( Exception iio) { }
	}
	@Override
	public void onNothingSelected(AdapterView parent) {
	
	}
}
