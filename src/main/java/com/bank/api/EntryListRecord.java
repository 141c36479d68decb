/*
 * Parses a status S response into an array of card summaries read from 69-character entries
 * starting at offset 4, reformatting one field through the shared date formats. Status R or T
 * stores a trimmed message instead, falling back to message 55.
 */
package com.bank.api;

public class EntryListRecord
{
	final ResponseStatus context;

	private int count = 0;
	public CardSummary[] items;

	public EntryListRecord(ResponseStatus resp, String raw)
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
					count = Integer.parseInt(context.rawResponse.substring(1,4).trim());

					items = new CardSummary[count];

					int cursor = 4;

					for (int i = 0; i < count; i++)
					{
						CardSummary c = new CardSummary();

						c.cardCode		= context.rawResponse.substring(cursor, (cursor += 24)).trim();
						c.cardName		= context.rawResponse.substring(cursor, (cursor += 8)).trim();
						// This 10-character field is treated as a date: it is parsed with
						// dateFormat and rewritten with dateFormatAlt.
						c.amount		= context.rawResponse.substring(cursor, (cursor += 10)).trim();

						String tempDate = "";

						try
						{
							tempDate	= context.dateFormatAlt.format(context.dateFormat.parse(c.amount));
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}

						// If parsing or formatting fails, tempDate stays empty and the trimmed
						// text is kept as it was; the failure is only printed and does not set
						// hasError.
						if (!tempDate.equals(""))
						{
							c.amount = tempDate;
						}

						c.cardType		= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						c.date		= context.rawResponse.substring(cursor, (cursor += 24)).trim();

						items[i] = c;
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
