/*
 * Fills the shared ResponseStatus from a reply. An empty reply gives status "R" and message 55,
 * and otherwise the first parsed character is the status. Slicing errors set hasError and
 * errorMessage.
 */
package com.bank.api;

public class SimpleResponseParser {
	final ResponseStatus response;
	
	public SimpleResponseParser (ResponseStatus bankResponse, String responseText) {
		response = bankResponse;
		
		if (responseText.equals("")) {
			response.status = "R";
			response.message = Messages.getMessage(55);
		} else {
			
			response.rawResponse = response.parseResponse(responseText);
			
			try	{
				response.status = response.rawResponse.substring(0, 1);
				
				if (response.status.equals("R") || response.status.equals("T")) {
					// For "R" or "T" the message keeps its padding. A reply that is only a status
					// character is therefore the only case that falls back to message 55.
					response.message = response.rawResponse.substring(1, response.rawResponse.length());
					
					if (response.message.equals("")) {
						response.message = Messages.getMessage(55);
					}
				}
			} catch (Exception e) {
				response.hasError = true;
				response.errorMessage = e.getMessage();
			}
		}
		
	}
	
}
