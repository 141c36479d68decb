package com.bank.api;

public class OrderChequeBook {

	final RequestBuilder connection;

	public String sessionId = "";
	private String account;
	private String bookCount;
	private String bookSize;
	private String branch;
	
	public OrderChequeBook(RequestBuilder builder, String _sessionId, String _account,
			String _bookCount, String _bookSize, String _branch) {
		connection = builder;
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		account = DisplayUtils.padRight(_account, 24);
		bookCount = DisplayUtils.padRight(_bookCount, 1);
		bookSize = DisplayUtils.padRight(_bookSize, 2);
		branch = DisplayUtils.padRight(_branch, 35);
		connection.action = "orderchqbk";
	}

	/**
	 * The receiver reads fields by position: sessionId, account, book count, book size and branch
	 * follow the header at widths 6, 24, 1, 2 and 35, so 68 characters in all.
	 */
	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode + sessionId+
				account + bookCount + bookSize + branch);
	}

}
