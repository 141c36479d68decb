/*
 * Builds the logout request: the AppState location, the API version and the user code, then the
 * session id padded to six characters.
 */
package com.bank.api;

public class Logout {

	final RequestBuilder connection;

	private String sessionId;

	public Logout(RequestBuilder builder, String _sessionId) {
		connection = builder;	
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		connection.action = "logout";
	}

	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode + sessionId);
	}
}
