package com.bank.api;

public class GetTransData {

	final RequestBuilder connection;

	public String accountNo = "";

	public GetTransData(RequestBuilder builder, String _accountNo) {
		connection = builder;
		accountNo = DisplayUtils.padRight(_accountNo, 6);
		// The action lives on the shared builder and is read again in send, so another request
		// built on the same builder first replaces it.
		connection.action = "gettransdata";
	}

	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.latitudeText + AppState.longitudeText + connection.apiVersion + AppState.userCode + accountNo);
	}

}
