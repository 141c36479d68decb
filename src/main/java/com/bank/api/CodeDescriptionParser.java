/*
 * Parses a fixed-width code list reply into parallel arrays, with codes[i] matching
 * descriptions[i], and reports the outcome in the shared ResponseStatus: the status, a message for
 * "R" or "T", or hasError with errorMessage.
 */
package com.bank.api;

public class CodeDescriptionParser{
	
	final ResponseStatus response;
	public String[] codes, descriptions;
	private int count = 0;
	
	public CodeDescriptionParser(ResponseStatus response, String rawResponse){
		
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
			
				if(response.status.equals("S")){
				
					// After the status character come a 3-character count at 1–3, then 55
					// characters per entry (15 code, 40 description); two entries need 4 + 110 =
					// 114 characters.
					int lastIndex = 4;
					
					//get entry count
					count = Integer.parseInt(response.rawResponse.substring(1, 4).trim());
					
					codes = new String[count];
					descriptions = new String[count];
					
					for(int o = 0; o < count; o++){
						
						String str = response.rawResponse.substring(lastIndex, lastIndex + 15).trim();
						lastIndex += 15;
						codes[o] = str;
						
						str = response.rawResponse.substring(lastIndex, lastIndex + 40).trim();
						lastIndex += 40;
						descriptions[o] = str;
										
					}//end for
				
				}//end if(S)
				
				else if(response.status.equals("R") || response.status.equals("T")){
						
					response.message = response.rawResponse.substring(1).trim();
						
					if(response.message.equals("")){
							
						response.message = Messages.getMessage(55);
					}
						
				}//end else if(R)
			
			} catch(Exception e){
			
					// A non-numeric count leaves both arrays null; a short record leaves the later
					// slots null.
					response.hasError = true;
					response.errorMessage = e.getMessage();
			}
			
		}//end if/else(empty)
	}//end constructor
}
