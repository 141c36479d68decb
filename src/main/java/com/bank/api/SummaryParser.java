package com.bank.api;

/**
 * Parses a success response into one DetailSection; status, message and error details are written
 * onto the ResponseStatus passed in.
 */
public class SummaryParser{
	
	final ResponseStatus response;
	public DetailSection summary;
	private int count = 0;
	
	public SummaryParser(ResponseStatus response, String rawResponse){
		
		this.response = response;
		
		// Empty input counts as a rejection with generic text 55, and parseResponse is never
		// called.
		if(rawResponse.equals("")){
			
			response.status = "R";
			response.message = Messages.getMessage(55);
		}
		else{
		
			response.rawResponse = response.parseResponse(rawResponse);
			
			try{
				//get main status
				response.status = response.rawResponse.substring(0,1);
			
					if(response.status.equals("S")){//if op request was successful
					
						summary = new DetailSection();
						// Columns after the status character: 24 fees, 3 debit currency, 24 debit
						// amount, 3 currency, 24 amount, 3 kind, 16 rate. A record under
						// 98 characters throws.
						summary.fees = response.rawResponse.substring(1, 25);
						summary.altCurrency = response.rawResponse.substring(25, 28);
						summary.altAmount = response.rawResponse.substring(28,52);
						summary.currency = response.rawResponse.substring(52,55);
						summary.amount = response.rawResponse.substring(55,79);
						summary.kind = response.rawResponse.substring(79,82);
						summary.rate = response.rawResponse.substring(82,98);
				
					}//end if(S)
				
					else if(response.status.equals("R") || response.status.equals("T")){
						
						response.message = response.rawResponse.substring(1).trim();
						
						if(response.message.equals("")){
							
							response.message = Messages.getMessage(55);
						}
						
					}//end else if(R)

			
			} catch(Exception e){
			
					// Status may already be set from the first character when a short record fails
					// here.
					response.hasError = true;
					response.errorMessage = e.getMessage();
			}
			
		}//end if/else(empty)
	}//end constructor
}
