/*
 * Builds the updateprofile request: the session id and the answers packed as fixed-width key and
 * value pairs, after the AppState header.
 */
package com.bank.api;

import java.util.ArrayList;

public class UpdateProfile {

	final RequestBuilder connection;

	public String sessionId = "";	
	private String profileData = "";

	public UpdateProfile (RequestBuilder builder, String _sessionId, ArrayList <NameValuePair> answers) {
		connection = builder;
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		
		// Each answer adds 22 characters, a two-character key then a twenty-character value, in
		// list order. An empty list sends only the header and session id.
		for (int cursor = 0; cursor < answers.size(); cursor++) {
			NameValuePair answer = answers.get(cursor);
			profileData = profileData + DisplayUtils.padRight(answer.key, 2) +  
				DisplayUtils.padRight(answer.value, 20);
		}
		
		connection.action = "updateprofile";
	}

	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode + sessionId +
				profileData);
	}

}
