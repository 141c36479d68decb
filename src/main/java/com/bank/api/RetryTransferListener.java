/*
 * Dialog button handler that restarts the transfer by calling startTransfer on the transfer
 * screen.
 */
package com.bank.api;

import android.content.DialogInterface;

class RetryTransferListener implements DialogInterface.OnClickListener{
	final TransActionFromTo activity;
	RetryTransferListener(TransActionFromTo ctx){
		activity = ctx;
	}
    @Override
    public void onClick(DialogInterface dialog, int which)
    {  	
    	activity.startTransfer();
    }
}
