/*
 * Parses a status S response into an array of card entries read from fixed-width columns, and
 * records status, message and errors in the shared ResponseStatus. Status R or T stores a trimmed
 * message instead, with message 55 as the fallback.
 */
package com.bank.api;

public class ContactRecord
{
	final ResponseStatus context;

	private int count = 0;
	public CardInfo[] contacts;

	public ContactRecord(ResponseStatus resp, String raw)
	{
		context = resp;

		if (raw.equals(""))
		{
			context.status	= "R";
			context.message	= Messages.getMessage(55);
		}
		else
		{
			context.rawResponse = context.parseResponse(raw);
			
			try
			{
				context.status = context.rawResponse.substring(0,1);
				
				if (context.status.equals("S"))
				{
					// A non-numeric count throws here, so contacts stays null and hasError is set.
					count = Integer.parseInt(context.rawResponse.substring(1,4).trim());
					
					contacts = new CardInfo[count];

					int cursor = 4;

					// Each entry is 156 characters wide, so entry i starts at 4 + 156 * i; if the
					// response ends early, the slots from that entry on stay null.
					for (int i = 0; i < count; i++)
					{
						CardInfo c = new CardInfo();
						
						c.cardNumber = context.rawResponse.substring(cursor, (cursor += 19)).trim();
						c.cardName	= context.rawResponse.substring(cursor, (cursor += 30)).trim();
						c.cardDate	= context.rawResponse.substring(cursor, (cursor += 10)).trim();
						c.accountNumber	= context.rawResponse.substring(cursor, (cursor += 24)).trim();
						c.currency	= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						c.cardCurrency	= context.rawResponse.substring(cursor, (cursor += 11)).trim();
						c.cardCode	= context.rawResponse.substring(cursor, (cursor += 19)).trim();
						c.cardType	= context.rawResponse.substring(cursor, (cursor += 40)).trim();

						contacts[i] = c;
					}
				}
				else if (context.status.equals("R") ||
						 context.status.equals("T"))
				{
					context.message = context.rawResponse.substring(1).trim();
					
					if (context.message.equals(""))
					{
						context.message	= Messages.getMessage(55);
					}						
				}
			}
			catch (Exception ex)
			{
				context.hasError = true; context.errorMessage = ex.getMessage();
			}

		}
		
	}	
}
