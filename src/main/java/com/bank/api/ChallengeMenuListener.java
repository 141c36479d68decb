/*
 * Dialog button handler on ChallengeQ that opens Menu, bringing a running Menu forward, and leaves
 * the challenge screen in place beneath it.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ChallengeMenuListener implements DialogInterface.OnClickListener {
			
			private final ChallengeQ challenge;
			
			ChallengeMenuListener(ChallengeQ challenge)
			{
				this.challenge = challenge;
			}
			
		  public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {
		    Intent menuIntent = new Intent(challenge, Menu.class);
			  menuIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			  challenge.startActivity(menuIntent);
			  // Called after startActivity so the fade animations apply.
			  challenge.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);
		  }

}
