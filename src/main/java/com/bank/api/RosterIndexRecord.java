/*
 * Parses a status S response into parallel arrays of key, value and label entries and of display
 * strings built from them, with status, message and errors kept in the shared ResponseStatus.
 */
package com.bank.api;

public class RosterIndexRecord
{
	final ResponseStatus context;

	private int count = 0;
	public String[] labels;
	public KeyValueLabelHint[] rosters;

	public RosterIndexRecord(ResponseStatus resp, String raw)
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

				// T is matched here first, so a T response sets only the status and the later R or
				// T branch handles only R.
				if (context.status.equals("T"))
				{
				}
				else if (context.status.equals("S"))
				{
					count = Integer.parseInt(context.rawResponse.substring(1, 4).trim());
					
					labels	= new String[count];
					rosters	= new KeyValueLabelHint[count];

					int cursor = 4;
					
					// Each entry is 57 characters (24, 30 and 3), so entry i starts at 4 + 57 * i;
					// labels[i] joins the trimmed parts, for example "001 - Main - ABC".
					for (int i = 0; i < count; i++)
					{
						KeyValueLabelHint k = new KeyValueLabelHint();
						k.key   = context.rawResponse.substring(cursor, (cursor += 24)).trim();

						String label = "";
						
						label += k.key + " - ";
						
						k.value = context.rawResponse.substring(cursor, (cursor += 30)).trim();
						label += k.value + " - ";

						k.label = context.rawResponse.substring(cursor, (cursor += 3)).trim();
						label += k.label;
						
						labels[i] = label;
						rosters[i] = k;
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
