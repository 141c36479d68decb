/*
 * Builds the redefine-profile request body: latitudeText, longitudeText, apiVersion, userCode and
 * a user id padded to width 6, wrapped as JSON under redefineprofile.
 */
package com.bank.api;

public class RedefineProfileRequest {
	final RequestBuilder client;

	public RedefineProfileRequest(RequestBuilder client, String user) {
		this.client = client;
		userId = "";
		this.userId = DisplayUtils.padRight(user, 6);

		client.action = "redefineprofile";
	}

	public  String buildRedefineProfilePayload() {

		StringBuilder sb = new StringBuilder();
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		
		return client.buildRequest(client.action, sb.toString());
	}

	public String userId;

}
