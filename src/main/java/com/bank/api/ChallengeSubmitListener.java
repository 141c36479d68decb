/*
 * Submit handler on ChallengeQ that checks the visible answer fields, showing message 23 for an
 * empty answer and message 56 for one under four characters, and only then sends both answers in a
 * LoginRequest through an AuthTask tagged "Auth".
 */
package com.bank.api;

import android.view.View;

class ChallengeSubmitListener implements View.OnClickListener {
	
	private final ChallengeQ challenge;
	
	ChallengeSubmitListener(ChallengeQ challenge)
	{
		this.challenge = challenge;
	}

public void onClick(View paramView) {
	try
	{
	 final String chAns = challenge.challengeAnswer.getText().toString();
	 final String capAns = challenge.captchaAnswer.getText().toString();
	 
	 boolean isFromText = false;
	 
	 // With the challenge field INVISIBLE only the captcha answer is checked, and the reverse
	 // below; a field hidden with GONE matches none of the three checks.
	 if(challenge.challengeAnswer.getVisibility() == View.INVISIBLE){
		 if(capAns.equals("")){
			 
			 MessageHelper.show(Messages.getMessage(23), challenge);
			 
			 return;
		 }
		 // For example "ab1" has three characters and gets message 56.
		 if(capAns.length() < 4){
			 MessageHelper.show(Messages.getMessage(56), challenge);
			 
			 return;
		 }
	 }
	 
	 if(challenge.captchaAnswer.getVisibility() == View.INVISIBLE){
		 if(chAns.equals("")){
			 
			 MessageHelper.show(Messages.getMessage(23), challenge);
			 
			 return;
		 }
		 if(chAns.length() < 4){
			 MessageHelper.show(Messages.getMessage(56), challenge);
			 
			 return;
		 }
	 }
	 
	//All VIslble
	 if((challenge.captchaAnswer.getVisibility() == View.VISIBLE) && (challenge.challengeAnswer.getVisibility() == View.VISIBLE) )
	 {	 
		 if(chAns.equals("") || capAns.equals("")){
			 
			 MessageHelper.show(Messages.getMessage(23), challenge);
			 
			 return;
		 }

		 if(chAns.length() < 4 || capAns.length() < 4){
			 MessageHelper.show(Messages.getMessage(56), challenge);
			 
			 return;
		 }
	 }
	 // The request is sent once the answers of the fields shown pass the checks above
	 isFromText = true;
	 
	 
	 if(isFromText){
    	
    	// Both texts are sent even when one field is hidden.
    	LoginRequest loginRequest = new LoginRequest(new RequestBuilder(), AppState.sessionId,chAns,capAns);
    	
    	challenge.authTask = new AuthTask(challenge, Messages.getMessage(0),  true, "Auth");
    	challenge.authTask.requestBody = loginRequest.buildLoginPayload();
    	challenge.authTask.execute();
   	
	}
	}				
	catch(Exception err)
	{
		
	}
}

}
