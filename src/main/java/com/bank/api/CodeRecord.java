/*
 * Splits a code response into a one-character kind and a value, recording status and message in
 * the shared ResponseStatus; status R or T, or an empty raw string, yields a message instead.
 */
package com.bank.api;

/**
 * Response record for codes.
 *
 */

public class CodeRecord
{
	final ResponseStatus context;

	/**
	 * Kind of code.
	 *
	 */

	public String kind;

	/**
	 * Value of code.
	 *
	 */

	public String value;

	public CodeRecord(ResponseStatus resp, String raw)
	{
		context = resp;

		// Both start empty, so they stay empty on the message and error paths.
		kind = "";
		value = "";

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
				else
				{
					kind	= context.rawResponse.substring(1, 2);
					value	= context.rawResponse.substring(2);
					value	= DisplayUtils.padRight(value, 6);
				}
			}
			catch (Exception ex)
			{
				context.hasError = true; context.errorMessage = ex.getMessage();
			}

		}
	}
}
