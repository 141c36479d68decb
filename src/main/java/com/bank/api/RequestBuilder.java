package com.bank.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for building out
 * the POST data for http calls. It takes the
 * method name and a string representing all
 * of the call parameters and puts them in the
 * correct format for the JSON call
 */
public class RequestBuilder {

	private String msgIdKey = "msg_id";
	private String msgKey = "msg";
	String action = "";
	public String apiVersion = "1";
	
	/**
	 * This function builds the JSON request to send to the server.
	 * 
	 * @param requestBase the method to be executed on the remote server
	 * @param body a string containing the parameters for the JSON
	 * call.
	 * @return a json string to be sent as the http request.
	 */
	public String buildRequest(String requestBase, String body) {
		JSONObject json = new JSONObject();

		try {
			// For example, ("getrates", "X") gives an object whose msg_id is "getrates" and whose
			// msg is "X".
			json.put(msgIdKey, requestBase);

			// A null body removes the msg key instead of storing null.
			json.put(msgKey, body);

		} catch (JSONException e) {
			// On a JSON error the partly built object is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}
	
}
