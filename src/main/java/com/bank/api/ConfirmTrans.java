/*
 * Builds the fixed-width confirmtrans request. The constructor pads every argument to its width
 * and sets the action on the shared RequestBuilder. send prefixes the AppState location, the API
 * version and the user code, then passes the joined fields to buildRequest.
 */
package com.bank.api;

public class ConfirmTrans {

	final RequestBuilder connection;

	public String sessionId = "";
	private String flag = "";
	private String currency = "";
	private String country  = "";
	private String type = "";
	private String payee = "";
	private String reference = "";
	private String bankName = "";
	private String branchName = "";
	private String accountName = "";
	private String description  = "";
	private String amount  = "";

	public ConfirmTrans(RequestBuilder builder, String _sessionId, String _reference, String _bankName, 
			String _branchName, String _accountName,  String _currency, String _country, 
			String _flag, String _type, String _payee, String _description, String _amount) {
		connection = builder;

		sessionId = DisplayUtils.padRight(_sessionId, 6);
		reference  = DisplayUtils.padRight(_reference, 24);
		bankName = DisplayUtils.padRight(_bankName, 24);
		branchName = DisplayUtils.padRight(_branchName, 24);
		accountName = DisplayUtils.padRight(_accountName, 24);
		currency = DisplayUtils.padRight(_currency, 3);
		country = DisplayUtils.padRight(_country, 3);
		flag = DisplayUtils.padRight(_flag, 1);
		type = DisplayUtils.padRight(_type, 3);
		payee = DisplayUtils.padRight(_payee, 24);
		description  = DisplayUtils.padRight(_description, 25);
		amount  = DisplayUtils.padRight(_amount,20).replace(",", "");

		connection.action = "confirmtrans";
	}

	public String send() {
		// Fields go out as sessionId, reference, bank, branch, account name, description, payee,
		// type, currency, country and amount. Their widths are 6, 24, 24, 24, 24, 25, 24, 3, 3, 3
		// and 20.
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode +
				sessionId + reference + bankName + branchName + accountName + description + payee + type +
				currency + country + amount);
	}
}
