/*
 * Builds the authorisation request body: the location texts, apiVersion and userCode, then user
 * id, a login label, type and code at padRight widths 6, 15, 3 and 16. The three constructors
 * differ in which of these the caller supplies.
 */
package com.bank.api;

public class GetAuthRequest {
	final RequestBuilder client;
	
	public GetAuthRequest(RequestBuilder client, String user) {
		this.client = client;
		userId = "";
		login = "";
		this.type = "";
		this.code = "";
		
		userId = DisplayUtils.padRight(user, 6);
		// This constructor always sends the literal label "login".
		login = DisplayUtils.padRight("login", 15);
		// With no parameters of these names, type and code refer to the fields just set to empty,
		// so both are padded from empty text.
		type = DisplayUtils.padRight(type, 3);
		code = DisplayUtils.padRight(code, 16);
		
		client.action = "getauth";
	}
	
	public GetAuthRequest(RequestBuilder client, String user, String login) {
		this.client = client;
		userId = "";
		this.login = "";
		this.type = "";
		this.code = "";
		
		userId = DisplayUtils.padRight(user, 6);
		this.login = DisplayUtils.padRight(login, 15);
		// Only user and login come from the caller; type and code are padded from the fields'
		// empty values as in the first constructor.
		type = DisplayUtils.padRight(type, 3);
		code = DisplayUtils.padRight(code, 16);
		
		client.action = "getauth";
	}
	
	public GetAuthRequest(RequestBuilder client, String user, String login, String code, String type) {
		this.client = client;
		userId = "";
		this.login = "";
		this.type = "";
		this.code = "";
		
		userId = DisplayUtils.padRight(user, 6);
		this.login = DisplayUtils.padRight(login, 15);
		this.type = DisplayUtils.padRight(type, 3);
		this.code = DisplayUtils.padRight(code, 16);
		
		client.action = "getauth";
	}

	public  String buildGetAuthPayload() {
		
		StringBuilder sb = new StringBuilder();
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		sb.append(login);
		sb.append(type);
		sb.append(code);
		
		return client.buildRequest(client.action, sb.toString());
	}

	public String userId;
	private String login;
	private String type;
	private String code;

}
