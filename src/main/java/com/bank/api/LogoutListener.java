package com.bank.api;

import android.content.DialogInterface;

class LogoutListener implements DialogInterface.OnClickListener {

	final DefineProfile1 profile;

	LogoutListener(DefineProfile1 profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		RequestBuilder builder = null;
		Logout request = null;

		// Sends a logout for the current session through a AuthTask kept on the activity. The
		// body must be set before execute.
		profile.logoutTask = new AuthTask(profile,
				Messages.getMessage(53), true, "LogoutFlag");
		builder = new RequestBuilder();
		request = new Logout(builder, AppState.sessionId);
		profile.logoutTask.requestBody = request.send();
		profile.logoutTask.execute();

	}

}
