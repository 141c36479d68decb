/*
 * Dialog button handler on ChallengeQ that sends a GetAuthRequest again for the current session
 * through an AuthTask tagged "authenticating".
 */
package com.bank.api;

import android.content.DialogInterface;

class ChallengeRetryListener implements DialogInterface.OnClickListener {
		
		private final ChallengeQ challenge;
		
		ChallengeRetryListener(ChallengeQ challenge)
		{
			this.challenge = challenge;
		}
	
		public void onClick(DialogInterface paramDialogInterface, int paramInt)
		  {

			  RequestBuilder requestBuilder = new RequestBuilder();
			  GetAuthRequest getAuthRequest;

			  // The constructor depends on state: no key sends only the session; a key with
			  // orderTrans also sends plainAmount and fromCurrency; otherwise the key alone is
			  // added.
			  if(challenge.key == null){

				  getAuthRequest = new GetAuthRequest(requestBuilder, AppState.sessionId);
			  }
			  else if(challenge.orderTrans !=null){

				  getAuthRequest = new GetAuthRequest(requestBuilder, AppState.sessionId,challenge.key,challenge.plainAmount,challenge.fromCurrency);
			  }
			  else
				  getAuthRequest = new GetAuthRequest(requestBuilder, AppState.sessionId,challenge.key);
			  
			  challenge.authenticatingTask = new AuthTask(challenge, Messages.getMessage(0), true,"authenticating");
			  challenge.authenticatingTask.requestBody = getAuthRequest.buildGetAuthPayload();
			  challenge.authenticatingTask.execute();
		  }

	}
