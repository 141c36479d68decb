/*
 * Holds the outcome of one server reply. parseResponse extracts the um_process_msgResult string
 * from the JSON envelope, and parsers then split it into status and message. Each instance has its
 * own DecimalFormat and SimpleDateFormat objects, which are not thread-safe, so an instance should
 * stay on one thread.
 */
package com.bank.api;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseStatus {
	public String status = "";
	public String rawResponse = "";
	public Boolean hasError = false;
	public String errorMessage = "";

	public String message = "";

	/**
	 * With default locale symbols, 1234567 formats as 1,234,567 and 1234.5 as 1,234.50.
	 */
	public DecimalFormat wholeAmountFormat = new DecimalFormat("###,###,###,##0");
	public DecimalFormat decimalAmountFormat = new DecimalFormat("###,###,##0.00");	
	/**
	 * dateFormat and dateFormatAlt share the day/month/four-digit-year pattern; shortDateFormat
	 * keeps only two year digits.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	public SimpleDateFormat dateFormatAlt = new SimpleDateFormat("dd/MM/yyyy");
	public SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy");

	/**
	 * On malformed JSON or a missing key this returns an empty string and sets hasError.
	 */
	public String parseResponse (String response) {
		String temp = "";
		
		try	{	
			JSONObject jObject = new JSONObject(response);
			// getString coerces a non-string value, such as a number, to its text form rather than
			// failing.
			temp = jObject.getString("um_process_msgResult");
		}
		catch (JSONException e) {
			hasError = true;
			errorMessage = e.getMessage();
			e.printStackTrace();
		}
		
		return temp;
	}
}
