/*
 * Handles the confirming button of a logout dialog: the click builds a logout request and runs it
 * as an AuthTask stored on the menu.
 */
package com.bank.api;

import android.content.DialogInterface;

class MenuLogoutListener implements DialogInterface.OnClickListener {
  final Menu menu;

	MenuLogoutListener(Menu menu) {
			this.menu = menu;
	}

	@Override
		public void onClick(DialogInterface dlg, int which) {
			// The "LogoutFlag" tag identifies the result, which is sent with the current
			// AppState.sessionId.
			menu.logoutTask = new AuthTask(menu, Messages.getMessage(53), true, "LogoutFlag");
			RequestBuilder rb = new RequestBuilder();
			Logout l = new Logout(rb, AppState.sessionId);
			// requestBody is assigned before execute so the task has its body when it starts.
			menu.logoutTask.requestBody = l.send();
			menu.logoutTask.execute();

		}

}
