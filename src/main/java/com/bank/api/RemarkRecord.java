/*
 * Reads only the response status into the shared ResponseStatus; status R or T also stores the
 * rest of the response, untrimmed, as the message, with message 55 replacing an empty one or an
 * empty raw string.
 */
package com.bank.api;

public class RemarkRecord
{
	final ResponseStatus context;

	public RemarkRecord(ResponseStatus resp, String raw)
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
				
				if (context.status.equals("R") ||
					context.status.equals("T"))
				{
					context.message = context.rawResponse.substring(1);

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
