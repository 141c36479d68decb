/*
 * Checks the three security answers on DefineProfile1. When all pass, it pairs each answer with
 * its question key and sends them as a SaveProfile request for the current session, through an
 * AuthTask kept on the activity.
 */
package com.bank.api;

import android.view.View;

import java.util.ArrayList;

class SaveProfileListener implements View.OnClickListener {

	final DefineProfile1 profile;

	SaveProfileListener(DefineProfile1 profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {

		try {
			// Empty answers are checked first, so a blank field shows message 23 instead of the
			// length message.
			if (profile.answer1Text.getText().toString().equals("")
					|| profile.answer2Text.getText().toString().equals("")
					|| profile.answer3Text.getText().toString().equals("")) {
				MessageHelper.show(Messages.getMessage(23), profile);

			} else {
				// Each answer needs at least four characters: "abc" fails and shows message 56,
				// while "abcd" passes.
				if ((profile.answer1Text.getText().toString().length() >= 4)
						&& (profile.answer2Text.getText().toString().length() >= 4)
						&& (profile.answer3Text.getText().toString().length() >= 4)) {

					ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

					NameValuePair nvp1 = new NameValuePair();
					nvp1.value = profile.answer1Text.getText().toString();
					// Each key comes from optionText, given the stored choice index and the
					// question position 0, 1 or 2.
					nvp1.key = profile.optionText(profile.selectedQ1, 0);

					NameValuePair nvp2 = new NameValuePair();
					nvp2.value = profile.answer2Text.getText().toString();
					nvp2.key = profile.optionText(profile.selectedQ2, 1);

					NameValuePair nvp3 = new NameValuePair();
					nvp3.value = profile.answer3Text.getText().toString();
					nvp3.key = profile.optionText(profile.selectedQ3, 2);

					list.add(nvp1);
					list.add(nvp2);
					list.add(nvp3);

					SaveProfile request = null;
					RequestBuilder builder = new RequestBuilder();

					request = new SaveProfile(builder, AppState.sessionId, list);

					profile.saveTask = new AuthTask(profile,
							Messages.getMessage(15), true, "Saveflag");
					// The request body has to be set before execute starts the task.
					profile.saveTask.requestBody = request.send();
					profile.saveTask.execute();
				} else {
					MessageHelper.show(Messages.getMessage(56), profile);

				}
			}
		} catch (Exception e) {
		}

	}

}
