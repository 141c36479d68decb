package com.bank.api;

public class FacilSchedRequest {
	final RequestBuilder client;

	public FacilSchedRequest(RequestBuilder client, String date, String type, String accountNo,
			String facilitySchedType, String scope) {
		this.client = client;
		userId = "";
		this.period = "";
		this.facilityType = "";
		action = "";

		// The id slot of width 6 is filled from accountNo. After it come date 12, type 2, status 3
		// and scope 1.
		this.userId = DisplayUtils.padRight(accountNo, 6);
		this.period = DisplayUtils.padRight(date, 12);
		this.facilityType = DisplayUtils.padRight(type, 2);
		this.status = DisplayUtils.padRight(facilitySchedType, 3);
		this.scope = DisplayUtils.padRight(scope, 1);

		// The action is kept in this object, which leaves the shared client's action untouched.
		action = "facilsched";
	}

	public  String buildFacilSchedPayload() {

		String element = "";
		
		StringBuilder sb = new StringBuilder();
		sb.append(AppState.lastRequestId);
		sb.append(AppState.lastRequestType);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		sb.append(period);
		sb.append(facilityType);
		sb.append(status);
		sb.append(scope);

		element = client.buildRequest(action, sb.toString());

		return element;
	}

	public String userId;
	public String period, facilityType, status, scope, action;

}
