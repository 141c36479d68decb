/*
 * On a click, replaces the confirm screen's authTask with a new AuthTask. It attaches an auth
 * payload built from the session id, the plain amount and the source currency under the operation
 * name confirmCardTrx, then starts the task.
 */
package com.bank.api;

import android.view.View;

class ConfirmCardSubmitListener implements View.OnClickListener {
	final confirmCardsSetllmentActivity activity;
	ConfirmCardSubmitListener(confirmCardsSetllmentActivity ctx){
		activity = ctx;
	}	
@Override
public void onClick(View arg0) {
	activity.authTask = new AuthTask(activity, Messages.getMessage(88),true,"AuthFlag");
	RequestBuilder request = new RequestBuilder();
    GetAuthRequest getAuthRequest = new GetAuthRequest(request, AppState.sessionId,"confirmCardTrx",activity.plainAmount,activity.fromCurrency);
    activity.authTask.requestBody=getAuthRequest.buildGetAuthPayload();  			    
    activity.authTask.execute(new String[0]);  
}
}
