package com.bank.api;

public class GetFacilitiesRequest {
	final RequestBuilder client;

	/**
	 * Builds the facilities request body: latitudeText, longitudeText, apiVersion, userCode and a
	 * user id padded to width 6, wrapped as JSON under the getfacilities action.
	 */
	public GetFacilitiesRequest(RequestBuilder client, String user) {
		this.client = client;
		userId = "";
		this.userId = DisplayUtils.padRight(user, 6);

		client.action = "getfacilities";
	}

	public  String buildGetFacilitiesPayload() {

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
