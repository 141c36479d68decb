/*
 * Dialog button handler on ChangePass that opens Menu; its code matches ChangePassDoneListener
 * step for step.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ChangePassMenuListener implements DialogInterface.OnClickListener {
			
			private final ChangePass changepass;
			
			ChangePassMenuListener(ChangePass changepass)
			{
				this.changepass = changepass;
			}

		  public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {
		    Intent localIntent = new Intent(changepass, Menu.class);
			  // With CLEAR_TOP, activities above an existing Menu, ChangePass among them, are
			  // closed.
			  localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  changepass.startActivity(localIntent);
			  changepass.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);
		  }

		}
