/*
 * Parses a reply holding two fixed-width account lists into display labels and KeyValueLabelHint
 * items, with each label matching the item at the same index. The second list starts where the
 * first ends, so its offset depends on the first count. Outcomes go into the shared
 * ResponseStatus.
 */
package com.bank.api;

public class TransactionListParser{

	final ResponseStatus response;
	public String[] firstLabels;
	public String[] secondLabels;
	public KeyValueLabelHint[] firstItems;
	public KeyValueLabelHint[] secondItems;
	private int count = 0;
	
	public TransactionListParser(ResponseStatus response, String rawResponse){
	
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
					
				// For status "T" nothing past the status character is read.
				if(!response.status.equals("T")){
				
					if(response.status.equals("S")){//if op request was successful
					
						//get transaction count in 1 - 4 range.
						count = Integer.parseInt(response.rawResponse.substring(1, 4).trim());
					
						firstLabels = new String[count];
						firstItems = new KeyValueLabelHint[count];
					
						// First list: a 3-character count at 1–3, then 57 characters per account
						// (24 number, 30 name, 3 currency), shown as "number - name - currency".
						int lastIndex = 4;
						for(int o = 0; o < count; o++){
						
							KeyValueLabelHint kvl = new KeyValueLabelHint();
					
							String accountNumber = response.rawResponse.substring(lastIndex, lastIndex + 24).trim();
							String displayLabel = accountNumber + " - ";
							lastIndex += 24;
							// key holds the account number, value the name and label the currency.
							kvl.key = accountNumber;
						
							String accName = response.rawResponse.substring(lastIndex, lastIndex + 30).trim();
							lastIndex += 30;
							displayLabel += accName + " - ";
							kvl.value = accName;
							
							String currency = response.rawResponse.substring(lastIndex, lastIndex + 3).trim();
							lastIndex += 3;
							displayLabel += currency;
							kvl.label = currency;
							
							firstLabels[o] = displayLabel;
							firstItems[o] = kvl;
						
						}//end for
					
						//get second list count from the next 3 characters.
						int secondCount = Integer.parseInt(response.rawResponse.substring(lastIndex, lastIndex + 3).trim());
						// The second count was read at lastIndex; with two first-list accounts
						// that is 118–120 (4 + 2 × 57), so the second entries start at 121.
						lastIndex += 3;
						
						secondLabels = new String[secondCount];
						secondItems = new KeyValueLabelHint[secondCount];
					
						for(int o = 0; o < secondCount; o++){
						
							KeyValueLabelHint kvl = new KeyValueLabelHint();
							
							String accountNumber = response.rawResponse.substring(lastIndex, lastIndex + 24).trim();
							String displayLabel = accountNumber + " - ";
							lastIndex += 24;
							kvl.key = accountNumber;
						
							String accName = response.rawResponse.substring(lastIndex, lastIndex + 30).trim();
							lastIndex += 30;
							displayLabel += accName + " - ";
							kvl.value = accName;
							
							String currency = response.rawResponse.substring(lastIndex, lastIndex + 3).trim();
							lastIndex += 3;
							displayLabel += currency;
							kvl.label = currency;
							
							// Second-list entries are 58 characters long: the same three fields
							// plus one untrimmed hint character.
							String hint = response.rawResponse.substring(lastIndex, lastIndex + 1);
							lastIndex += 1;
							
							kvl.hint = hint;
							
							// Only hint "1" adds the "EXT - " prefix; the raw hint is kept in
							// kvl.hint either way.
							if(hint.equals("1")){
							
								displayLabel = "EXT - " + displayLabel;
							}
							
							secondLabels[o] = displayLabel;
							secondItems[o] = kvl;
						
						}//end for
					}//end if(S)
				
					else if(response.status.equals("R") || response.status.equals("T")){
						
						response.message = response.rawResponse.substring(1).trim();
						
						if(response.message.equals("")){
							
							response.message = Messages.getMessage(55);
						}
						
					}//end else if(R)
				
				}//end if
			
			} catch(Exception e){
			
					// A short record or bad count ends parsing here. The second arrays stay null
					// if the first list failed, and arrays already created keep null slots past
					// the failure.
					response.hasError = true;
					response.errorMessage = e.getMessage();
			}
		}//end if/else
	}//end constructor
}
