package com.bank.api;

public class OrderStatement {

	final RequestBuilder connection;

	public String sessionId = "";
	private String account;
	private String months;
	
	public OrderStatement(RequestBuilder builder, String _sessionId, String _months,
			String _account) {
		connection = builder;
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		account = DisplayUtils.padRight(_account, 24);
		months = DisplayUtils.padRight(_months, 1);
		connection.action = "orderstmt";
	}

	/**
	 * Account is sent before months, the reverse of the constructor's argument order; with
	 * sessionId they take 6 + 24 + 1 characters.
	 */
	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode + sessionId+
				account + months);
	}

}
