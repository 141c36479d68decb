/*
 * Gives TransActionFromTo a button listener that does nothing; the stored activity reference is
 * never read in this class.
 */
package com.bank.api;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action; clicking only closes the dialog.
 */
class TransferNoOpDialogListener implements DialogInterface.OnClickListener{
	final TransActionFromTo activity;
	TransferNoOpDialogListener(TransActionFromTo ctx){
		activity = ctx;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)
    {  	
    
    }
}
