/*
 * Builds the fixed-width confirmCardTrx request. The constructor pads each argument to its field
 * width and sets the action on the shared RequestBuilder. send joins the AppState location and
 * user code, the API version and the fields, then hands them to buildRequest. The action is stored
 * on the builder, so send should run before another request class sets its own action on the same
 * builder.
 */
package com.bank.api;

public class ConfirmCardTrx {
	final RequestBuilder connection;

	public String sessionId = "";
	private String flag = "";
	private String currency = "";
	private String country = "";
	private String cardType = "";
	private String cardHolder = "";
	private String reference  = "";
	private String payee = "";
	private String bankName  = "";
	private String branchName = "";
	private String description = "";
	private String amount = "";
	private String date;
	private String fee;

	public ConfirmCardTrx (RequestBuilder builder, String _sessionId, String _reference,
			String _payee, String _bankName, String _branchName,
			String _currency, String _country, String _flag,
			String _cardType, String _cardHolder,
			String _description, String _amount, String _date, String _fee) {

		connection = builder;
		sessionId = DisplayUtils.padRight(_sessionId, 6);
		reference = DisplayUtils.padRight(_reference, 24);
		payee = DisplayUtils.padRight(_payee, 24);
		bankName = DisplayUtils.padRight(_bankName, 24);
		branchName = DisplayUtils.padRight(_branchName, 24);
		currency = DisplayUtils.padRight(_currency, 3);
		country = DisplayUtils.padRight(_country, 3);
		flag = DisplayUtils.padRight(_flag, 1);
		cardType = DisplayUtils.padRight(_cardType, 3);
		cardHolder = DisplayUtils.padRight(_cardHolder, 24);
		description = DisplayUtils.padRight(_description, 25);
		amount = DisplayUtils.padRight(_amount, 19);
		date = DisplayUtils.padRight(_date, 11);
		fee = DisplayUtils.padRight(_fee,20);
		
		fee = fee.replace(",", "");

		connection.action = "confirmCardTrx";
	}

	public String send () {
		// The wire order differs from the constructor's arguments: payee follows reference, and
		// description comes before cardHolder. The widths are 6, 24, 24, 24, 24, 25, 24, 3, 3, 3,
		// 19, 11 and 20.
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode +
				sessionId + reference + payee + bankName + branchName + description + cardHolder + cardType + 
				currency + country + amount + date + fee);
	}
}
