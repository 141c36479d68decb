/*
 * Parses a statement reply into StatementRecord items and records the status, message or error on
 * the shared ResponseStatus. For "S" it reads a header, then that many fixed-width records. It
 * reformats both dates and puts the amount in the debit or credit column by entry type. "R" or "T"
 * sets the trimmed message, with message 55 when it is blank or the input is empty. Any exception
 * outside the date conversions sets hasError and errorMessage.
 */
package com.bank.api;

public class StatementParser {
	final ResponseStatus response;
	private int itemCount = 0;
	
	public int totalCount = 0;
	public String reference;
	public StatementRecord [] items;
	
	public StatementParser (ResponseStatus bankResponse, String responseText) {
		response = bankResponse;
		
		if (responseText.equals("")) {
			response.status = "R";
			response.message = Messages.getMessage(55);
		} else {
			response.rawResponse = response.parseResponse(responseText);
			
			try	{
				response.status = response.rawResponse.substring(0, 1);
				
				if (response.status.equals("S")) {
					
					// Header layout: status at 0, total count at 1–3, reference at 4–13 and item
					// count at 14–19. Only the item count sizes the array.
					totalCount = Integer.parseInt(response.rawResponse.substring(1, 4).trim());
					reference = response.rawResponse.substring(4, 14).trim();
					itemCount  = Integer.parseInt(response.rawResponse.substring(14, 20).trim());				
					
					items = new StatementRecord[itemCount];
					
					// Each record is 128 characters, starting at offset 20, so record n starts at
					// 20 + 128 × n and the third starts at 276.
					int cursor1 = 20;
					for (int cursor = 0; cursor < itemCount; cursor++)	{
						StatementRecord data = new StatementRecord();
						
						data.date = response.rawResponse.substring(cursor1, cursor1+10).trim(); cursor1 = cursor1+10;	
						
						// If the date does not match dateFormat, the stack trace is printed, the
						// trimmed text is kept and parsing goes on.
						try {
							data.date = response.shortDateFormat.format(response.dateFormat.parse(data.date));
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						data.description = response.rawResponse.substring(cursor1, cursor1+25).trim(); cursor1 = cursor1+25;		
						data.transactionRef = response.rawResponse.substring(cursor1, cursor1+30).trim(); cursor1 = cursor1+30;
						data.amount = response.rawResponse.substring(cursor1, cursor1+24).trim(); cursor1 = cursor1+24;
						data.entryType = response.rawResponse.substring(cursor1, cursor1+2).trim(); cursor1 = cursor1+2;
						data.valueDate = response.rawResponse.substring(cursor1, cursor1+10).trim(); cursor1 = cursor1+10;
						String tempDate = "";
						
						// The value date falls back the same way but is reformatted with
						// dateFormatAlt rather than shortDateFormat.
						try {
							tempDate = response.dateFormatAlt.format(response.dateFormat.parse(data.valueDate));
							data.valueDate = tempDate;
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						if (tempDate.equals(""))
							data.valueDate = data.valueDate;
						else
							data.valueDate = tempDate;						
						data.runningBalance = response.rawResponse.substring(cursor1, cursor1+24).trim(); cursor1 = cursor1+24;
						data.debitAmount = "N/A";
						data.creditAmount = "N/A";
						
						// Entry type "D" fills debitAmount. Any other value, including empty,
						// fills creditAmount, and the unused column stays "N/A".
						if (data.entryType.equals("D"))
							data.debitAmount = data.amount;
						else
							data.creditAmount = data.amount;
							
						// Currency is read last, after the running balance, because cursor1 must
						// advance through the fields in their wire order.
						data.currency = response.rawResponse.substring(cursor1, cursor1+3).trim(); cursor1 = cursor1+3;
											
						items[cursor] = data;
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
