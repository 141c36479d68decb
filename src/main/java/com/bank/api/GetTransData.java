/*
 * Builds the gettransdata request: the AppState header and API version, then the session id padded
 * to six characters.
 */
package com.bank.api;

public class GetTransData {

	final RequestBuilder connection;

	public String sessionId = "";

	public GetTransData(RequestBuilder builder, String _sessionId) {
		connection = builder;
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		connection.action = "gettransdata";
	}

	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode + sessionId);
	}

}
