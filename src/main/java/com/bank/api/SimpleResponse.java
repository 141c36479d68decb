/*
 * Records the response status in the shared ResponseStatus and, for status R, T, N or X, the
 * untrimmed rest of the response as the message; message 55 is used when that text or raw is
 * empty, and other statuses leave message untouched.
 */
package com.bank.api;

public class SimpleResponse
{
	final ResponseStatus context;

	public SimpleResponse(ResponseStatus resp, String raw)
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
					context.status.equals("T") ||
					context.status.equals("N") ||
					context.status.equals("X"))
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
