/*
 * Builds the change-password request body: the location texts, apiVersion and userCode, a user id
 * padded to width 6, then the new, old and confirm passwords, each passed to padRight with width
 * 50.
 */
package com.bank.api;

public class ChangePassRequest {
	final RequestBuilder client;
	
	public ChangePassRequest(RequestBuilder client, String user, String newPassword, String oldPassword, String confirmPassword) {
		this.client = client;
		userId = "";
		this.userId = DisplayUtils.padRight(user, 6);
		this.confirmPassword = DisplayUtils.padRight(confirmPassword, 50);
		this.oldPassword = DisplayUtils.padRight(oldPassword, 50);
		this.newPassword = DisplayUtils.padRight(newPassword, 50);
		
		client.action = "changepass";
	}

	public  String buildChangePassPayload() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		// Appended as new, old, confirm, the constructor's parameter order.
		sb.append(newPassword);
		sb.append(oldPassword);
		sb.append(confirmPassword);
		
		// The action is read from client.action only now, so constructing another request on the
		// same RequestBuilder before this call would send that request's action.
		return client.buildRequest(client.action, sb.toString());
	}

	public String userId;
	private String confirmPassword;
	private String oldPassword;
	private String newPassword;

}
