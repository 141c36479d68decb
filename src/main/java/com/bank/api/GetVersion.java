/*
 * Builds the getversion request, which sends only the AppState location and the builder's API
 * version.
 */
package com.bank.api;

public class GetVersion {

	final RequestBuilder connection;

	public GetVersion(RequestBuilder builder) {
		connection = builder;		
		connection.action = "getversion";
	}

	public String send() {
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion);		
	}

}
