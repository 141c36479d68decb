/*
 * Fills a shared ResponseStatus from a raw reply. parseResponse extracts the inner result string,
 * its first character becomes status, and an R or T status takes the rest as the message. Any
 * exception, such as substring on an empty result, sets hasError and errorMessage.
 */
package com.bank.api;

/**
 * Reads only the status character and, for R or T, the trimmed message. There is no separate
 * branch for empty input.
 */
public class ProfileMessageParser{
	
	final ResponseStatus response;
	
	public ProfileMessageParser(ResponseStatus response, String rawResponse){
		
		this.response = response;
			
		// When parseResponse fails it returns an empty string, so substring(0,1) then throws, and
		// the catch overwrites the JSON error text with this exception's message.
		response.rawResponse = response.parseResponse(rawResponse);
			
		try{
			//get main status
			response.status = response.rawResponse.substring(0,1);
			
			// Example: "RAccount locked " gives status "R" and message "Account locked". A status
			// of "S" leaves message unchanged, and for a fresh ResponseStatus that is empty, so it
			// becomes text 55.
			if(response.status.equals("R") || response.status.equals("T")){
						
				response.message = response.rawResponse.substring(1).trim();
						
			}//end if(R)
			
			// An empty message is replaced by generic text 55.
			if(response.message.equals("")){
							
				response.message = Messages.getMessage(55);
			}
			
		} catch(Exception e){
			
			response.hasError = true;
			response.errorMessage = e.getMessage();
		}
			
		
	}//end constructor
}
