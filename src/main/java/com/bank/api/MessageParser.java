/*
 * Fills the shared ResponseStatus from a reply. An empty reply gives status "R" and message 55.
 * Otherwise the status is the first character of the parsed text. For "R", "T" or "X" the rest
 * becomes the message without trimming, so only a one-character reply falls back to message 55.
 */
package com.bank.api;

public class MessageParser {

final ResponseStatus response;

	public MessageParser (ResponseStatus bankResponse, String responseText) {		
		response = bankResponse;
		
		if (responseText.equals("")) {
			response.status = "R";
			response.message = Messages.getMessage(55);
		} else {
			response.rawResponse = response.parseResponse(responseText);
			
			try	{
				response.status = response.rawResponse.substring(0, 1);
				
				if (response.status.equals("R") || response.status.equals("T") || response.status.equals("X")) {
					response.message = response.rawResponse.substring(1);
					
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
