package com.bank.api;

public class OrderTrans {

	final RequestBuilder connection;

	public String accountNo = "";
	private String cardNo  = "";
	private String holderName = "";
	private String address = "";
	private String phone  = "";
	private String email = "";
	private String country = "";
	private String channel  = "";
	private String currency = "";
	private String cardName = "";


	public OrderTrans(RequestBuilder builder, String _accountNo, String _cardNo, String _holderName, 
			String _address, String _phone, String _email,  String _cardName, String _currency, 
			String _country, String _channel) {
		connection = builder;
		accountNo = DisplayUtils.padRight(_accountNo, 6);
		cardNo  = DisplayUtils.padRight(_cardNo, 24);
		holderName = DisplayUtils.padRight(_holderName, 24);
		address = DisplayUtils.padRight(_address, 24);
		phone  = DisplayUtils.padRight(_phone, 24);
		cardName = DisplayUtils.padRight(_cardName, 24);
		currency = DisplayUtils.padRight(_currency, 3);
		country = DisplayUtils.padRight(_country, 3);
		channel  = DisplayUtils.padRight(_channel, 3);
		email = DisplayUtils.padRight(_email, 25);

		connection.action = "ordertrans";
	}

	/**
	 * Same field order and widths as OrderCardTrx; the only difference is the action.
	 */
	public String send() {
		return connection.buildRequest(connection.action, AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode +
				accountNo + cardNo + holderName + address + phone + email + cardName + currency +
				country + channel);
	}
}
