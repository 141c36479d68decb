/*
 * Opens Menu from the transfer screen when its dialog button is pressed. REORDER_TO_FRONT brings
 * any running Menu instance forward, and the fade animation replaces the default transition.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class TransferMenuListener implements DialogInterface.OnClickListener{

	final TransActionFromTo transActionFromTo;
	TransferMenuListener(TransActionFromTo t){
		
		transActionFromTo = t;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id){
		
		Intent intent = new Intent(transActionFromTo, Menu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		transActionFromTo.startActivity(intent);
		transActionFromTo.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);	
	}
}
