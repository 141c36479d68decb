package com.bank.api;

/**
 * Parses a counted list of fixed-width rate entries into rates, in response order.
 */
public class AccountListParser{
	
	final ResponseStatus response;
	public RateEntry[] rates;
	private int count = 0;
	
	public AccountListParser(ResponseStatus response, String rawResponse){
		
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
				
					// Entries start after the status character and the three-character count.
					int lastIndex = 4;
					
					//get entry count
					count = Integer.parseInt(response.rawResponse.substring(1, 4).trim());
					
					rates = new RateEntry[count];
					
					// Each entry takes 65 characters: 3 abbreviation, 30 description, 16 sell, 16
					// buy, all trimmed. A count of 2 needs 4 + 130 = 134 characters.
					for(int o = 0; o < count; o++){
					
						RateEntry entry = new RateEntry();
					
						entry.abbreviation = response.rawResponse.substring(lastIndex, lastIndex + 3).trim();
						lastIndex += 3;
					
						entry.description = response.rawResponse.substring(lastIndex, lastIndex + 30).trim();
						lastIndex += 30;
					
						entry.sellAmount = response.rawResponse.substring(lastIndex, lastIndex + 16).trim();
						lastIndex += 16;
						entry.buyAmount = response.rawResponse.substring(lastIndex, lastIndex + 16).trim();
						lastIndex += 16;
					
						rates[o] = entry;
					
					}//end for
				
				}//end if(S)
				
				else if(response.status.equals("R") || response.status.equals("T")){
						
					response.message = response.rawResponse.substring(1).trim();
						
					if(response.message.equals("")){
							
						response.message = Messages.getMessage(55);
					}
						
				}//end else if(R)
			
			} catch(Exception e){
			
					// A non-numeric count leaves rates null; a short record leaves later slots
					// null.
					response.hasError = true;
					response.errorMessage = e.getMessage();
			}
			
		}//end if/else(empty)
	}//end constructor
}
