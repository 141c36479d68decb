/*
 * Reads a status response into kind, flag, description and remainder fields, with status and
 * message kept in the shared ResponseStatus; all four fields start empty and stay empty on the
 * message and error paths.
 */
package com.bank.api;

public class StatusRecord
{
	final ResponseStatus context;

	public String kind, flag, description, remainder;

	public StatusRecord(ResponseStatus resp, String raw)
	{
		context = resp;

		kind = "";
		flag = "";
		description = "";
		remainder = "";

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
				
				// A T response keeps its trimmed message even when it is empty, while R falls back
				// to message 55.
				if (context.status.equals("T"))
				{
					context.message = context.rawResponse.substring(1).trim();
					return;
				}
				else if (context.status.equals("R"))
				{
					context.message = context.rawResponse.substring(1).trim();
					
					if (context.message.equals(""))
					{
						context.message	= Messages.getMessage(55);
					}						
					return;
				}
				else
				{
					kind = context.rawResponse.substring(1, 2);
					flag = context.rawResponse.substring(2, 3);
				}
			}
			catch (Exception ex)
			{
				context.hasError = true; context.errorMessage = ex.getMessage(); return;
			}
			
			try
			{
				// Needs at least 123 characters; a shorter response leaves description empty even
				// if text follows the flag, and remainder is then empty too.
				description = context.rawResponse.substring(3, 123).trim();
			}
			catch (Exception ex)
			{
			}
			
			try
			{
				remainder = context.rawResponse.substring(123);
			}
			catch (Exception ex )
			{
			}

		}
	}
}
