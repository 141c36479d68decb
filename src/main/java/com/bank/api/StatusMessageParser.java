/*
 * Reads the status character of a reply into the shared ResponseStatus. For "R" or "T" it also
 * keeps the rest as the message, and an empty input gets status "R" with message 55.
 */
package com.bank.api;

public class StatusMessageParser{
	
	final ResponseStatus response;
	
	public StatusMessageParser(ResponseStatus response, String rawResponse){
			
		this.response = response;
			
		if(rawResponse.equals("")){
			
			response.status = "R";
			response.message = Messages.getMessage(55);
		}
		else{
		
			response.rawResponse = response.parseResponse(rawResponse);
			
			try{
				//get main status
				response.status = response.rawResponse.substring(0,1);
			
				if(response.status.equals("R") || response.status.equals("T")){
						
					// Not trimmed, so a message made only of spaces is kept as is and is not
					// replaced by the default.
					response.message = response.rawResponse.substring(1);
						
					if(response.message.equals("")){
							
						response.message = Messages.getMessage(55);
					}
						
				}//end if(R)
			
			} catch(Exception e){
			
					response.hasError = true;
					response.errorMessage = e.getMessage();
			}
			
		}//end if
	}//end constructor
}
