/*
 * Builds the account-transaction request body: the location texts, apiVersion and userCode, then
 * user id, account number and currency at padRight widths 6, 13 and 3, then the flag and
 * reference.
 */
package com.bank.api;

public class AccountTrxRequest {
	final RequestBuilder client;

	public AccountTrxRequest(RequestBuilder client, String user, String accountNumber, String currency, String flag, String reference) {
		this.client = client;
		userId = "";
		this.accountNumber = "";
		extra = "";
		this.reference = "";
		this.currency = "";
		
		this.userId = DisplayUtils.padRight(user, 6);
		// Widths given to padRight: user 6, accountNumber 13, currency 3. Flag and reference are appended
		// without padding.
		this.accountNumber = DisplayUtils.padRight(accountNumber, 13);
		this.currency = DisplayUtils.padRight(currency, 3);
		this.reference = reference;

		client.action = "accounttrx";
		
		this.flag = flag;
		// A flag of "0" blanks the reference so only the flag is sent; flag "1" with reference
		// "ABC" instead appends "1ABC". A null flag throws NullPointerException here.
		if(this.flag.equals("0")) {
			this.reference = "";	
		}
	}

	public  String buildAccountTrxPayload() {
		
		StringBuilder sb = new StringBuilder();
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		sb.append(this.accountNumber);
		sb.append(currency);
		sb.append(flag);
		sb.append(reference);
		
		return client.buildRequest(client.action, sb.toString());
	}

	public String userId;
	public String accountNumber;
	private String extra;
	public String reference;
	public String currency;
	private String flag;
	

}
