/*
 * Dialog button handler on ChangePass that goes to Menu without calling finish on ChangePass.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ChangePassDoneListener implements DialogInterface.OnClickListener {
			
			private final ChangePass changepass;
			
			ChangePassDoneListener(ChangePass changepass)
			{
				this.changepass = changepass;
			}

		  public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {
		    	Intent localIntent = new Intent(changepass, Menu.class);
			  // CLEAR_TOP closes every activity above a Menu already in the task, ChangePass
			  // included.
			  localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  changepass.startActivity(localIntent);
			  changepass.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);
		  }

		}
