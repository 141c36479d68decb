/*
 * Parses a status S response into key, value and label entries plus matching display strings,
 * storing status, message and errors in the shared ResponseStatus; a T response sets only the
 * status.
 */
package com.bank.api;

public class RosterRecord
{
	final ResponseStatus context;

	private int count = 0;
	public String[] labels;
	public KeyValueLabelHint[] entries;

	public RosterRecord(ResponseStatus resp, String raw)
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

				if (context.status.equals("T"))
				{
				}
				else if (context.status.equals("S"))
				{
					count = Integer.parseInt(context.rawResponse.substring(1, 4).trim());
					
					labels	= new String[count];
					entries	= new KeyValueLabelHint[count];

					int cursor = 4;
					
					for (int i = 0; i < count; i++)
					{
						KeyValueLabelHint k = new KeyValueLabelHint();
						
						// Each entry is 57 characters (24, 30 and 3) starting at 4 + 57 * i; each
						// part is appended to the label untrimmed and trimmed only afterwards.
						k.key	= context.rawResponse.substring(cursor, (cursor += 24));
						
						String label = "";
						
						label += k.key + " ";
						
						k.key	= k.key.trim();
						
						k.value = context.rawResponse.substring(cursor, (cursor += 30));
						
						label += k.value+ " ";
						
						k.value	= k.value.trim();

						k.label	= context.rawResponse.substring(cursor, (cursor += 3));
						
						label += k.label+ " ";
						
						k.label	= k.label.trim();
						
						// Because the untrimmed parts each get a trailing space, every label is
						// exactly 60 characters long, whatever it contains.
						labels  [i] = label;
						
						entries [i] = k;
					}					
				}
				else if (context.status.equals("R")  ||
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
