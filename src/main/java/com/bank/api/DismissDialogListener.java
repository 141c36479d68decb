/*
 * Handles the OK button of the alert shown for a settled schedule row: clicking it cancels and
 * closes that dialog.
 */
package com.bank.api;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{

 	final ScheduleItemClickListener parentListener;
 	
 	DismissDialogListener(ScheduleItemClickListener parentListener){
 	
 		this.parentListener = parentListener;
 	}

    @Override
    public void onClick(DialogInterface dialog, int id){
    
  	      dialog.cancel();
    }
}
