package com.bank.api;

public class OrderChequeBook {

	final RequestBuilder connection;

	public String accountNo = "";
	private String name;
	private String deliveryFlag;
	private String quantity;
	private String address;
	
	public OrderChequeBook(RequestBuilder builder, String _accountNo, String _name,
			String _deliveryFlag, String _quantity, String _address) {
		connection = builder;
		accountNo = DisplayUtils.padRight(_accountNo, 6);
		name = DisplayUtils.padRight(_name, 24);
		deliveryFlag = DisplayUtils.padRight(_deliveryFlag, 1);
		quantity = DisplayUtils.padRight(_quantity, 2);
		address = DisplayUtils.padRight(_address, 35);
		connection.action = "orderchqbk";
	}

	/**
	 * The receiver reads fields by position: account, name, delivery flag, quantity and address
	 * follow the header at widths 6, 24, 1, 2 and 35, so 68 characters in all.
	 */
	public String send() {
		return connection.buildRequest(connection.action, 
				AppState.lastRequestId + AppState.lastRequestType + connection.apiVersion + AppState.userCode + accountNo+
				name + deliveryFlag + quantity + address);
	}

}
