/*
 * Reads a single fixed-layout detail section from a status S response, or a trimmed message for
 * status R or T, into the shared ResponseStatus.
 */
package com.bank.api;

public class DetailRecord
{
	final ResponseStatus context;

	private int count = 0;
	public DetailSection header;

	public DetailRecord(ResponseStatus resp, String raw)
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

					// Fields are cut at fixed offsets without trimming, so padding is kept; the
					// response needs at least 98 characters, and a shorter one leaves header
					// created but only partly filled, with hasError set.
					header = new DetailSection();
					header.fees	= context.rawResponse.substring(1, 25);
					header.altCurrency	= context.rawResponse.substring(25, 28);
					header.altAmount	= context.rawResponse.substring(28, 52);
					header.currency	= context.rawResponse.substring(52, 55);
					header.amount	= context.rawResponse.substring(55, 79);
					header.kind	= context.rawResponse.substring(79, 82);
					header.rate	= context.rawResponse.substring(82, 98);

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
