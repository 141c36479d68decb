/*
 * Parses an account-list reply into StatementRequest items and records the status, message or
 * error on the shared ResponseStatus. For "S" it reads a three-digit count, then that many
 * fixed-width records, formatting each as it goes. The reference is grouped in fours, zero rates
 * and zero minimum balances become "N/A", and the amount and balance get signs. "R" or "T" sets
 * the trimmed message, with message 55 when it is blank or the input is empty. An exception while
 * slicing or reading the count sets hasError and errorMessage.
 */
package com.bank.api;

public class TransactionParser {

	final ResponseStatus response;
	private int count = 0;
	
	public StatementRequest [] items;
	
	public TransactionParser (ResponseStatus bankResponse, String responseText) {
		response = bankResponse;
		
		// Records follow the status and count. Each record is 235 characters, so record n starts
		// at 4 + 235 × n and the second starts at 239.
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
					
					items = new StatementRequest[count];
					
					for (int cursor = 0; cursor < count; cursor++)	{
						StatementRequest data = new StatementRequest();
						
						data.accountNumber = response.rawResponse.substring(position, position+24).trim(); position+=24;
						data.description = response.rawResponse.substring(position, position+30).trim(); position+=30;
						data.currency = response.rawResponse.substring(position, position+3).trim(); position+=3;
						data.amount = response.rawResponse.substring(position, position+24).trim(); position+=24;
						data.flag = response.rawResponse.substring(position, position+1).trim(); position+=1;
						String transAmountStr = data.amount; // for sign calculations later 
						data.accountDesc = response.rawResponse.substring(position, position+40).trim(); position+=40;
						data.reference = response.rawResponse.substring(position, position+28).trim(); position+=28;
						String temp = "";
						// A space goes before every fourth character after the first, so
						// "ABCDEFGHIJ" becomes "ABCD EFGH IJ".
						for (int index = 0; index < data.reference.length(); index++) {
							if (index%4 == 0 && index != 0) {
								temp += " ";
							}
							temp += data.reference.charAt(index);
						}
						data.reference = temp;
						data.balance = response.rawResponse.substring(position, position+24).trim(); position+=24;
						data.accountType = response.rawResponse.substring(position, position+1).trim(); position+=1;
						data.interestRate = response.rawResponse.substring(position, position+13).trim(); position+=13;
						// Commas are dropped only for the zero test. "2.50" becomes "2.50 %", with
						// a space unlike the card limit, and text that does not parse is left as
						// trimmed. The penalty rate below follows the same rule.
						String temp2 = data.interestRate.replace(",","");
						
						try { // account interest rate
							Double number = Double.parseDouble(temp2);
							
							if (number  == (double)0)
								data.interestRate = "N/A";
							else	
								data.interestRate = data.interestRate + " %";
						} catch (Exception e) {}
						
						data.penaltyRate = response.rawResponse.substring(position, position+13).trim(); position+=13;
						String temp3 = data.penaltyRate.replace(",",""); 
						
						try { // overdraft penalty rate
							Double number = Double.parseDouble(temp3);
							
							if (number  == (double)0)
								data.penaltyRate = "N/A";
							else	
								data.penaltyRate = data.penaltyRate + " %";
						} catch (Exception e) {}
						
						data.minimumBalance = response.rawResponse.substring(position, position+24).trim(); position+=24;
						String temp4 = data.minimumBalance.replace(",","");
						// the sign check below falls back to this value when the amount cannot be parsed
						double transAmount = -999.0;
						
						try { // minimum balance
							double minimumBalance = Double.parseDouble(temp4);
							
							// A nonzero or unparsable minimum balance is left as received, commas
							// kept and unsigned.
							if (minimumBalance  == (double)0)
								data.minimumBalance = "N/A";
						
						} catch (Exception e) {}
						
						data.valueDate = response.rawResponse.substring(position, position+10).trim(); position+=10;	
						
						// An empty date and 01/01/0001 both show as "N/A".
						if (data.valueDate.equals("") || data.valueDate.equals("01/01/0001")) {
							data.valueDate= "N/A";	
						} 							
						
						// include sign before amount						
						transAmountStr = transAmountStr.replace(",","");
						
						try {
							transAmount = Double.parseDouble(transAmountStr);
							
						} catch (Exception e) {}
						
						// Only D marks a debit: the flag puts a minus on the amount, and everything
						// else gets a plus. A zero amount gets no sign, e.g. 1,200.00 with D becomes
						// -1,200.00. The balance takes its sign from its own kind the same way.
						if (data.flag.equals("D")) { 
							if (transAmount != 0) {
								data.amount = "-" + data.amount;
							}
						}
						else {
							if (transAmount != 0) {
								data.amount = "+" + data.amount;	
							}
						}
						// Unlike the amount, the balance is signed even when it is zero or empty.
						// Account type "D" gives "-" and any other value gives "+".
						data.balance = (data.accountType.equals("D") ? "-" : "+") + data.balance;
											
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
