/*
 * Dialog button handler on ChallengeQ that returns to MainScreen and closes the challenge screen.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ChallengeHomeListener implements DialogInterface.OnClickListener {
			
			private final ChallengeQ challenge;
			
			ChallengeHomeListener(ChallengeQ challenge)
			{
				this.challenge = challenge;
			}
			
		  public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {
		    Intent localIntent = new Intent(challenge, MainScreen.class);
			  // CLEAR_TOP closes the activities above a MainScreen already in the task.
			  localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			  challenge.startActivity(localIntent);
			  challenge.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

			  // finish also removes ChallengeQ when no MainScreen lies below it.
			  challenge.finish();
		  }

		}
