/*
 * Parses a fixed-width settlement schedule reply into ScheduleItem objects. Every row goes into
 * items, and the unsettled ones go into openItemArray in reply order. Results and errors go into
 * the shared ResponseStatus, and the item arrays are filled only for status "S".
 */
package com.bank.api;

import java.util.ArrayList;
import java.util.List;

public class ScheduleParser{
	
	final ResponseStatus response;
	public ScheduleItem[] items;
	public ScheduleItem[] openItemArray;
	private int count = 0;
	public List openItems;
	
	public ScheduleParser(ResponseStatus response, String rawResponse){
		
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
					
					openItems = new ArrayList();
					// After the status character come a 6-character count at 1–6, then 46
					// characters per item (6 sequence, 10 date, 24 amount, 1 status, 1 type, 4
					// balance); three items need 7 + 138 = 145 characters.
					int lastIndex = 7;
					
					//get schedule item count
					count = Integer.parseInt(response.rawResponse.substring(1, 7).trim());
					
					items = new ScheduleItem[count];
							
					for(int o = 0; o < count; o++){
						
						ScheduleItem item = new ScheduleItem();
						
						String sequence = response.rawResponse.substring(lastIndex, lastIndex + 6).trim();
						lastIndex += 6;		
						item.sequence = sequence;
						
						String date = response.rawResponse.substring(lastIndex, lastIndex + 10).trim();
						lastIndex += 10;
						item.date = date;
						
						String amount = response.rawResponse.substring(lastIndex, lastIndex + 24).trim();
						lastIndex += 24;
						item.amount = amount;
						
						String status = response.rawResponse.substring(lastIndex, lastIndex + 1).trim();
						lastIndex += 1;
						item.status = status;
						
						String type = response.rawResponse.substring(lastIndex, lastIndex + 1).trim();
						lastIndex += 1;
						item.type = type;
						
						String balance = response.rawResponse.substring(lastIndex, lastIndex + 4).trim();
						lastIndex += 4;
						item.balance = balance;
						
						// The open list holds the same ScheduleItem objects as items, not copies.
						if(status.equals("U")){
																			
							openItems.add(item);
						}
						
						items[o] = item;
										
					}//end for
					
					// Built only after the loop finishes, so a record that runs short leaves
					// openItemArray null while items is partly filled.
					openItemArray = new ScheduleItem[openItems.size()];
					
					for(int x = 0; x < openItems.size(); x++){
					
						openItemArray[x] = (ScheduleItem)openItems.get(x);
					}
					
					
				
				}//end if(S)
				
				else if(response.status.equals("R") || response.status.equals("T")){
						
					response.message = response.rawResponse.substring(1).trim();
						
					if(response.message.equals("")){
							
						response.message = Messages.getMessage(55);
					}
						
				}//end else if(R)
			
			} catch(Exception e){
			
					// A non-numeric count or a short record lands here, and status keeps its first
					// character.
					response.hasError = true;
					response.errorMessage = e.getMessage();
			}
			
		}//end if/else(empty)
	}//end constructor
}
