/*
 * Dialog button handler on ChangePass that builds a logout request for AppState.sessionId and
 * sends it through an AuthTask tagged "LogoutFlag".
 */
package com.bank.api;

import android.content.DialogInterface;

class ChangePassLogoutListener implements DialogInterface.OnClickListener {
		
		private final ChangePass changepass;
		
		ChangePassLogoutListener(ChangePass changepass)
		{
			this.changepass = changepass;
		}
	
		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {
			changepass.logoutTask = new AuthTask(changepass, Messages.getMessage(53), true, "LogoutFlag");

			Logout logout = new Logout(new RequestBuilder(), AppState.sessionId);
	    	
	    	// requestBody is filled before execute starts the task.
	    	changepass.logoutTask.requestBody = logout.send();
			changepass.logoutTask.execute();
		  }
	}
