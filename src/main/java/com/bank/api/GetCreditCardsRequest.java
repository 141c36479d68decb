/*
 * Builds the credit-card list request body from the location texts, apiVersion, userCode and a
 * user id padded to width 6; the action name is kept in this object's command field, not on the
 * builder.
 */
package com.bank.api;

public class GetCreditCardsRequest {
	final RequestBuilder client;

	public GetCreditCardsRequest(RequestBuilder client, String user) {
		this.client = client;
		userId = "";

		command = "";
		this.userId = DisplayUtils.padRight(user, 6);

		command = "getCreditCards";
	}

	public  String buildGetCreditCardsPayload() {

		StringBuilder sb = new StringBuilder();
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		
		return client.buildRequest(command, sb.toString());
	}

	public String userId;
	public String command;

}
