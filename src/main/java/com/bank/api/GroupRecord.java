/*
 * Parses a counted list of key, value and label entries, sorts them into up to three lists by key,
 * and then reads three two-character chosen values that follow the last entry. Status R or T stops
 * after storing the message; only status S reads entries. Status, message and errors go to the
 * shared ResponseStatus.
 */
package com.bank.api;

import java.util.ArrayList;

public class GroupRecord
{
	final ResponseStatus context;


	/**
	 * List of key value and labels 1st group.
	 */
	public ArrayList first;

	/**
	 * List of key value and labels 2nd group.
	 */
	public ArrayList second;

	/**
	 * List of key value and labels 3rd group.
	 */
	public ArrayList third;

	public String  firstChosen;
	public String  secondChosen;
	public String  thirdChosen;


	public GroupRecord(ResponseStatus resp, String raw)
	{
		context = resp;

		/**************************************************\
		 * ArrayList of KeyValueLabel data store
		\**************************************************/

		first = new ArrayList();
		second = new ArrayList();
		third = new ArrayList();


		// raw is not checked for emptiness; a parsed response too short for the status character
		// is reported through hasError.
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

				return;
			}
		}
		catch (Exception ex)
		{
			context.hasError = true; context.errorMessage = ex.getMessage(); return;
		}

		int count = 0;

		try
		{
			try
			{
				// A non-numeric count is ignored and stays zero, and the chosen values are then
				// read from offset 4.
				count = Integer.parseInt(context.rawResponse.substring(1, 4).trim());
			}
			catch (Exception ex)
			{
			}

			if (context.status.equals("S"))
			{
				int cursor = 4;
				int newCursor = 0;

				// Each entry is 123 characters (1, 2 and 120), so entry i starts at 4 + 123 * i.
				for (int i = 0; i < count; i++)
				{
					KeyValueLabel k = new KeyValueLabel();

					k.key		= context.rawResponse.substring(cursor, (cursor += 1)).trim();
					k.value		= context.rawResponse.substring(cursor, (newCursor = (cursor += 2))).trim();
					k.label		= context.rawResponse.substring(cursor, (newCursor = (cursor += 120))).trim();
					cursor		= newCursor;

					/**************************************************\
					 * Groups them into lists depending on the key
					 *
					\**************************************************/

					if (first.size() == 0)
					{
						first.add(k);
					}
					else
					{
						if ( (( KeyValueLabel )first.get(0) ).key.equals(k.key))
						{
							first.add(k);
						}
						else
						{
							if (second.size() == 0)
							{
								second.add(k);
							}
							else
							{
								if ((( KeyValueLabel )second.get(0) ).key.equals(k.key))
								{
									second.add(k);
								}
								else
								{
									if (third.size() == 0)
									{
										third.add(k);
									}
									else
									{
										if ((( KeyValueLabel )third.get(0) ).key.equals(k.key))
										{
											third.add(k);
										}
									}
								}
							}
						}
					}
				}

				// The chosen values follow the entries: with count 2 they sit at 250, 252 and 254,
				// and a response shorter than 256 characters sets hasError but keeps the lists.
				firstChosen		= context.rawResponse.substring(cursor, (cursor += 2)).trim();

				secondChosen		= context.rawResponse.substring(cursor, (cursor += 2)).trim();

				thirdChosen	= context.rawResponse.substring(cursor, (cursor += 2)).trim();

			}
		}
		catch (Exception ex)
		{
			context.hasError = true; context.errorMessage = ex.getMessage();
		}

	}

}
