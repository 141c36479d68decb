/*
 * Builds the login request: the AppState header, then branch code, user name and password. The
 * branch code is the last constructor argument but goes first on the wire, at six characters.
 */
package com.bank.api;

public class Login2 {

	final RequestBuilder connection;

	// user name and password are padded right to 20 characters

	public String userName = "";
	public String password = "";
	public String branchCode = "";

	public Login2(RequestBuilder builder, String _userName, String _password, String _branchCode) {
		connection = builder;
		userName = DisplayUtils.padRight(_userName, 20);
		password = DisplayUtils.padRight(_password, 20);
		branchCode = DisplayUtils.padRight(_branchCode, 6);
		connection.action = "login";
	}

	public String send() {
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode +
				branchCode + userName + password);
	}

}
