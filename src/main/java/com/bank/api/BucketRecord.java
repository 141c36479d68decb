/*
 * Parses a counted list of key, value and label entries from a response and splits them into up to
 * three lists by key. Status, message and error details are written into the shared
 * ResponseStatus. Status R or T stops after storing the message; only status S reads entries.
 */
package com.bank.api;

import java.util.ArrayList;

public class BucketRecord
{
	final ResponseStatus context;

	/**
	 * List of key value and labels 1st bucket.
	 */
	public ArrayList first;

	/**
	 * List of key value and labels 2nd bucket.
	 */
	public ArrayList second;

	/**
	 * List of key value and labels 3rd bucket.
	 */
	public ArrayList third;


	public BucketRecord(ResponseStatus resp, String raw)
	{
		context = resp;

		/**************************************************\
		 * ArrayList of KeyValueLabel data store
		\**************************************************/

		first = new ArrayList();
		second = new ArrayList();
		third = new ArrayList();


		// raw is not checked for emptiness here; whatever parseResponse returns is read directly,
		// and a result too short for the status character is reported through hasError.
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
				// Characters 1 to 3 hold the entry count; a missing or non-numeric count is
				// ignored and leaves zero, so no entries are read.
				count = Integer.parseInt(context.rawResponse.substring(1, 4).trim());
			}
			catch (Exception ex)
			{
			}

			if (context.status.equals("S"))
			{
				int cursor = 4;

				// Each entry takes 123 characters (1 key, 2 value, 120 label), so entry i starts
				// at 4 + 123 * i; a response shorter than count entries throws, and the entries
				// already grouped are kept.
				for (int i = 0; i < count; i++)
				{
					KeyValueLabel k = new KeyValueLabel();
					k.key		= context.rawResponse.substring(cursor, (cursor += 1)).trim();
					k.value		= context.rawResponse.substring(cursor, (cursor += 2)).trim();
					k.label		= context.rawResponse.substring(cursor, (cursor += 120)).trim();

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
			}
		}
		catch (Exception ex)
		{
			context.hasError = true; context.errorMessage = ex.getMessage();
		}
	}
}
