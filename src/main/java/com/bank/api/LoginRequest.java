/*
 * Builds the authentication request body: the location texts, apiVersion and userCode, then user
 * id, the literal label "login", password and extra at padRight widths 6, 15, 20 and 10.
 */
package com.bank.api;

public class LoginRequest {
	final RequestBuilder client;
	
	public LoginRequest(RequestBuilder client, String user, String password, String extra) {
		this.client = client;
		userId = "";
		loginType = "";
		this.password = "";
		this.extra = "";
		
		userId = DisplayUtils.padRight(user, 6);
		loginType = DisplayUtils.padRight("login", 15);
		this.password = DisplayUtils.padRight(password, 20);
		this.extra = DisplayUtils.padRight(extra, 10);
		
		// The action sits on the shared builder, so that builder must not be passed to another
		// request constructor before buildLoginPayload runs.
		client.action = "authenticate";
	}

	public  String buildLoginPayload() {
		
		StringBuilder sb = new StringBuilder();
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		sb.append(loginType);
		sb.append(password);
		sb.append(extra);
		
		return client.buildRequest(client.action, sb.toString());
	}

	public String userId;
	private String loginType;
	private String password;
	private String extra;

}
