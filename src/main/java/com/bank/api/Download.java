/*
 * Builds the download request, which carries only the AppState location and the builder's API
 * version.
 */
package com.bank.api;

public class Download {

	final RequestBuilder connection;

	public Download(RequestBuilder builder) {
		connection = builder;
		connection.action = "download";
	}

	public String send() {
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion);
	}

}
