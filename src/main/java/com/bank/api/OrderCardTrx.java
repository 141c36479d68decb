/*
 * Builds the fixed-width orderCardTrx request. The constructor pads each argument and sets the
 * action on the shared RequestBuilder. send joins the AppState header and API version with the
 * fields and passes them to buildRequest.
 */
package com.bank.api;

public class OrderCardTrx {	
	final RequestBuilder connection;

	public String sessionId = "";
	private String fromAccount  = "";
	private String toAccount = "";
	private String fromAmount = "";
	private String toAmount  = "";
	private String description = "";
	private String fromCurrency = "";
	private String toCurrency  = "";
	private String currency = "";
	private String amount = "";

	public OrderCardTrx(RequestBuilder builder, String _sessionId, String _fromAccount, String _toAccount, 
			String _fromAmount, String _toAmount, String _description,  String _amount, String _currency, 
			String _fromCurrency, String _toCurrency) {

		connection = builder;
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		fromAccount  = DisplayUtils.padRight(_fromAccount, 24);
		toAccount = DisplayUtils.padRight(_toAccount, 24);
		fromAmount = DisplayUtils.padRight(_fromAmount, 24);
		toAmount  = DisplayUtils.padRight(_toAmount, 24);
		amount = DisplayUtils.padRight(_amount, 24);
		currency = DisplayUtils.padRight(_currency, 3);
		fromCurrency = DisplayUtils.padRight(_fromCurrency, 3);
		toCurrency  = DisplayUtils.padRight(_toCurrency, 3);
		// The description is 25 characters, one wider than the other text fields, and is sent after
		// toAmount, though it is assigned last here.
		description = DisplayUtils.padRight(_description, 25);

		connection.action = "orderCardTrx";
	}

	/**
	 * The amount goes between description and currency.
	 */
	public String send() {
		// On the wire, sessionId takes 6 characters, each account and amount field 24, the
		// description 25 and each currency 3. That makes 160 characters after the header.
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode +
				sessionId + fromAccount + toAccount + fromAmount + toAmount + description + amount + currency +
				fromCurrency + toCurrency);
	}
}
