/*
 * Dialog button handler on ChallengeQ that sends a logout request for the current session through
 * an AuthTask tagged "LogoutFlag".
 */
package com.bank.api;

import android.content.DialogInterface;

class ChallengeLogoutListener implements DialogInterface.OnClickListener {
		
		private final ChallengeQ challenge;
		
		ChallengeLogoutListener(ChallengeQ challenge)
		{
			this.challenge = challenge;
		}
	
		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {
			challenge.logoutTask = new AuthTask(challenge, Messages.getMessage(53), true, "LogoutFlag");

			Logout logout = new Logout(new RequestBuilder(), AppState.sessionId);
	    	
	    	// The request body must be set before execute starts the task.
	    	challenge.logoutTask.requestBody = logout.send();
			challenge.logoutTask.execute();
		  }
	}
