package com.bank.api;

public class OrderStatement {

	final RequestBuilder connection;

	public String accountNo = "";
	private String period;
	private String format;
	
	public OrderStatement(RequestBuilder builder, String _accountNo, String _format,
			String _period) {
		connection = builder;
		accountNo = DisplayUtils.padRight(_accountNo, 6);
		period = DisplayUtils.padRight(_period, 24);
		format = DisplayUtils.padRight(_format, 1);
		connection.action = "orderstmt";
	}

	/**
	 * Period is sent before format, the reverse of the constructor's argument order; with the
	 * account they take 6 + 24 + 1 characters.
	 */
	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.lastRequestId + AppState.lastRequestType + connection.apiVersion + AppState.userCode + accountNo+
				period + format);
	}

}
