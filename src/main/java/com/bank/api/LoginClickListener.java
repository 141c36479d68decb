/*
 * Reads the username and password from the Login screen. If either is blank it shows a warning;
 * otherwise it sends a login request through an AuthTask tagged "login".
 */
package com.bank.api;

import android.view.View;
import android.widget.EditText;

import com.turnkeysystems.bcn.R;

class LoginClickListener implements View.OnClickListener {
  final Login activity;

	LoginClickListener(Login activity) {
			this.activity = activity;
	}

	@Override
		public void onClick(View v) 
	{
		EditText usernameText = (EditText)activity.findViewById(R.id.username);
		// The password field is kept on the activity, not in a local variable.
		activity.passwordText = (EditText)activity.findViewById(R.id.password);
		String username = usernameText.getText().toString();
		String password = activity.passwordText.getText().toString();

		// Blank means empty after trimming, so a password of only spaces is rejected, but the
		// untrimmed values are the ones sent.
		if (username.trim().equals("") || password.trim().equals(""))
		{
			MessageHelper.show(Messages.getMessage(23),activity);
		}
		else
		{
			// With an empty session id the click does nothing and shows no message.
			if (!AppState.sessionId.equals("")) {
				RequestBuilder rb = new RequestBuilder();
				Login2 lr = new Login2(rb,username, password,AppState.sessionId);
				activity.loginTask = new AuthTask(activity,Messages.getMessage(10),true,"login");
				activity.loginTask.requestBody = lr.send();
				activity.loginTask.execute();
			}
		}
	}
}
