/*
 * Records only the status and, for status R or T, the untrimmed text after the status character as
 * the message, falling back to message 55 when that text or raw is empty; other statuses leave
 * message unchanged.
 */
package com.bank.api;

public class MessageRecord
{
	final ResponseStatus context;

	public MessageRecord(ResponseStatus resp, String raw)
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
