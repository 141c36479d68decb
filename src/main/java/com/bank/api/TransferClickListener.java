/*
 * Transfer button handler. It stops if validateInput fails, asks for confirmation when the
 * destination text contains EXT, and starts the transfer directly for any other destination.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.view.View;

class TransferClickListener implements View.OnClickListener
{
	final TransActionFromTo activity;
	
	TransferClickListener(TransActionFromTo ctx){
		activity = ctx;
	}	
	@Override
	public void onClick(View view) {
		if( activity.validateInput() == false) return;
		if( activity.toSpinner.getSelectedItem().toString().contains("EXT")){
	      	 AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			 alert.setMessage("Are you sure you want to transfer to a third party account?");
			 // The positive button is labelled No and runs cancelListener; the negative button is
			 // labelled Yes and runs retryListener.
			 alert.setPositiveButton("No", activity.cancelListener);
			 alert.setNegativeButton("Yes", activity.retryListener);
			 alert.show();
		}
		else
			activity.startTransfer();
	}
}
