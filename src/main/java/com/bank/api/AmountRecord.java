/*
 * Reads an amount response into a float, sharing status, message and error state with the given
 * ResponseStatus; an empty raw string or status R yields message 55 instead, and parse failures
 * set the error fields.
 */
package com.bank.api;

public class AmountRecord
{
	final ResponseStatus context;

	public float amount;

	/**
	 * New transaction amount record.
	 *
	 */
	public AmountRecord(ResponseStatus resp, String raw)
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

				if (context.status.equals("R") &&
					!context.status.equals("T"))
				{

					context.message	= Messages.getMessage(55);

					if (context.message.equals(""))
					{
						context.message	= Messages.getMessage(55);
					}
				}
				else
				{
					// Any status other than R, including T, takes this path; the text after the
					// status character, trimmed, must parse as a float.
					amount = new Float(context.rawResponse.substring(1).trim()).floatValue();
				}
			}
			catch (Exception ex)
			{
				context.hasError = true; context.errorMessage = ex.getMessage();
			}
		}
	}
}
