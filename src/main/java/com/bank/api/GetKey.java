/*
 * Builds the getkey request from the AppState location, the API version, the user code and a
 * five-character key value.
 */
package com.bank.api;

public class GetKey {

	final RequestBuilder connection;

	private String keyPrefix = "";
	private String keyValue = "";

	public GetKey(RequestBuilder builder, String _keyValue) {
		connection = builder;
		connection.action = "getkey";
		// The user code is read when this object is built, not when send runs.
		keyPrefix = AppState.userCode;
		keyValue = DisplayUtils.padRight(_keyValue, 5);
	}

	public String send() {
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion +
				keyPrefix + keyValue);
	}

}
