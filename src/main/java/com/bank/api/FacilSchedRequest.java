/*
 * Builds the facility-schedule request body: the location texts, apiVersion and userCode, then
 * user id, loan number, sub-number, branch code and scope at padRight widths 6, 12, 2, 3 and 1.
 */
package com.bank.api;

public class FacilSchedRequest {
	final RequestBuilder client;

	public FacilSchedRequest(RequestBuilder client, String billLoanNum, String billLoanSubNum, String user,
			String branchCode, String scope) {
		this.client = client;
		userId = "";
		this.billLoanNum = "";
		this.billLoanSubNum = "";
		action = "";

		// The id slot of width 6 is filled from user. After it come billLoanNum 12, billLoanSubNum 2,
		// branchCode 3 and scope 1.
		this.userId = DisplayUtils.padRight(user, 6);
		this.billLoanNum = DisplayUtils.padRight(billLoanNum, 12);
		this.billLoanSubNum = DisplayUtils.padRight(billLoanSubNum, 2);
		this.branchCode = DisplayUtils.padRight(branchCode, 3);
		this.scope = DisplayUtils.padRight(scope, 1);

		// The action lives in this object's own field and the builder's action is left untouched,
		// so another request sharing the same RequestBuilder cannot change what this one sends.
		action = "facilsched";
	}

	public  String buildFacilSchedPayload() {

		StringBuilder sb = new StringBuilder();
		sb.append(AppState.latitudeText);
		sb.append(AppState.longitudeText);
		sb.append(client.apiVersion);
		sb.append(AppState.userCode);
		sb.append(userId);
		sb.append(billLoanNum);
		sb.append(billLoanSubNum);
		sb.append(branchCode);
		sb.append(scope);

		return client.buildRequest(action, sb.toString());
	}

	public String userId;
	public String billLoanNum, billLoanSubNum, branchCode, scope, action;

}
