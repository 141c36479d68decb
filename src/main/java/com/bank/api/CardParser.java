/*
 * Turns a card-list reply into CardRecord objects and records the status, message or error on the
 * shared ResponseStatus. The constructor passes the text through response.parseResponse and reads
 * a one-character status. For "S" it then reads a three-digit count and that many fixed-width
 * records. For "R" or "T" the rest of the text becomes the trimmed message, and an empty input
 * gives status "R" and message 55 from Messages. An exception while slicing or reading the count
 * sets hasError and errorMessage, and any cards slots not yet reached stay null.
 */
package com.bank.api;

public class CardParser {
	final ResponseStatus response;
	private int count = 0;
	
	public CardRecord [] cards;
	
	public CardParser (ResponseStatus bankResponse, String responseText) {
		response = bankResponse;
		
		// Records start after the status character and the three-character count. Each record
		// takes 190 characters, so record n begins at 4 + 190 × n and the second starts at 194.
		int position = 4;
		
		if (responseText.equals("")) {
			response.status = "R";
			response.message = Messages.getMessage(55);

		} else {
			response.rawResponse = response.parseResponse(responseText);
			
			try	{
				response.status = response.rawResponse.substring(0, 1);
				
				if (response.status.equals("S")) {
									
					count = Integer.parseInt(response.rawResponse.substring(1, 4).trim());
					
					cards = new CardRecord[count];
					
					for (int cursor = 0; cursor < count; cursor++)	{
						CardRecord data = new CardRecord();
						
						data.branchCode = response.rawResponse.substring(position, position+3).trim(); position+=3;					
						data.billLoanNum = response.rawResponse.substring(position, position+12).trim();	 position+=12;
						data.billLoanSubNum = response.rawResponse.substring(position, position+2).trim();	 position+=2;					
						data.cardName = response.rawResponse.substring(position, position+40).trim(); position+=40;
						data.cardCurrency = response.rawResponse.substring(position, position+3).trim(); position+=3;
						data.amount = response.rawResponse.substring(position, position+24).trim(); position+=24;											
						data.id = response.rawResponse.substring(position, position+10).trim(); position+=10;					
						data.label = response.rawResponse.substring(position, position+10).trim(); position+=10;				
						
						data.flag = response.rawResponse.substring(position, position+1).trim(); position+=1;
						data.limitPercent = response.rawResponse.substring(position, position+13).trim(); position+=13;
						
						// Commas are dropped only for the zero test. "1,000.00" parses as 1000.0,
						// so the field becomes "1,000.00%". Zero becomes "N/A", and text that does
						// not parse is kept as trimmed.
						String temp3 = data.limitPercent.replace(",",""); 
						
						try {
							Double number = Double.parseDouble(temp3);
							
							if (number  == (double)0)
								data.limitPercent = "N/A";
							else	
								data.limitPercent = data.limitPercent + "%";
						} catch (Exception e) {}
						
						data.detail = response.rawResponse.substring(position, position+24).trim(); position+=24;
						data.creditLimit = response.rawResponse.substring(position, position+24).trim(); position+=24;
						data.note = response.rawResponse.substring(position, position+24).trim(); position+=24;
						// cardCurrency is rebuilt from the credit limit and the currency code read
						// earlier, giving for example "5,000.00 USD".
						data.cardCurrency = data.creditLimit.trim() + " " + data.cardCurrency;										

						cards[cursor] = data;
					}
					
				} else if (response.status.equals("R") || response.status.equals("T")) {
					response.message = response.rawResponse.substring(1).trim();
					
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
