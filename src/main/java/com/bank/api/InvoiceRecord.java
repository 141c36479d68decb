/*
 * Parses a response holding a rate, a counted list of branches and two further counted lists of
 * fixed-width entries, read in that order by one running cursor. Any status other than R or T is
 * parsed this way; those two store a trimmed message instead. Status, message and errors go to the
 * shared ResponseStatus. The three lists are created with the object, so they are empty rather
 * than null on the message and error paths.
 */
package com.bank.api;

import java.util.ArrayList;

public class InvoiceRecord
{
	final ResponseStatus context;
	private int branchCount = 0;
	private int atmCount = 0;
	public ArrayList branches = new ArrayList();
	public ArrayList branchAtms = new ArrayList();
	public ArrayList atms = new ArrayList();
	public String currency = "";
	public double rate;


	public InvoiceRecord(ResponseStatus resp, String raw)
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

				if (!context.status.equals("R") &&
												!context.status.equals("T"))
				{
					// The rate takes characters 1 to 5 and the branch count characters 6 to 8; if
					// either fails to parse, all parsing ends with hasError set.
					rate	= new Double(context.rawResponse.substring(1, 6).trim()).doubleValue();
					branchCount = Integer.parseInt(context.rawResponse.substring(6, 9).trim());
					int cursor = 9;

					// Each branch takes 266 characters, so branch i starts at 9 + 266 * i; with
					// one branch, the branch ATM count sits at 275.
					for (int i = 0; i < branchCount; i++)
					{
						BranchRecord b = new BranchRecord();

						b.brcCode		= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						b.brcDsc		= context.rawResponse.substring(cursor, (cursor += 40)).trim();
						b.brcDscA	= context.rawResponse.substring(cursor, (cursor += 40)).trim();
						b.address1	= context.rawResponse.substring(cursor, (cursor += 40)).trim();
						b.address2	= context.rawResponse.substring(cursor, (cursor += 40)).trim();
						b.tel1		= context.rawResponse.substring(cursor, (cursor += 15)).trim();
						b.tel2		= context.rawResponse.substring(cursor, (cursor += 15)).trim();
						b.fax		= context.rawResponse.substring(cursor, (cursor += 15)).trim();
						b.email		= context.rawResponse.substring(cursor, (cursor += 30)).trim();
						b.province	= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						b.district	= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						// the cursor is already past the field when parsing fails
						try
						{
							// Double's String parsing ignores surrounding whitespace, so this
							// field is not trimmed first; a blank field is skipped, while a
							// response ending inside it throws past this catch to the outer
							// handler.
							b.latitude	= new Double(context.rawResponse.substring(cursor, (cursor += 11)));
						}
						catch (NumberFormatException ex)
						{
						}
						
						try
						{
							b.longitude	= new Double(context.rawResponse.substring(cursor, (cursor += 11)));
						}
						catch (NumberFormatException ex)
						{
						}
						// Branches are added even when latitude or longitude failed to parse.
						branches.add( b );
					}

					// If this count is not numeric, the cursor does not move and atmCount
					// keeps its initial zero.
					try
					{
						// Reading past the end of the response throws a
						// StringIndexOutOfBoundsException, which this catch does not handle, so
						// parsing stops with hasError set.
						atmCount = Integer.parseInt(context.rawResponse.substring(cursor, cursor + 3).trim());
						cursor += 3;
					}
					catch (NumberFormatException ex)
					{
					}
					// Each branch ATM entry takes 10 characters: two 3-character fields and four single
					// characters.
					for (int i = 0; i < atmCount; i++)
					{
						AccountDetails t = new AccountDetails();

						t.accountNo	= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						t.accountName		= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						t.balance			= context.rawResponse.substring(cursor, (cursor += 1)).trim();
						t.accountType				= context.rawResponse.substring(cursor, (cursor += 1)).trim();
						t.status				= context.rawResponse.substring(cursor, (cursor += 1)).trim();
						t.date				= context.rawResponse.substring(cursor, (cursor += 1)).trim();

						branchAtms.add( t );
					}

					// atmCount is reused for this second count. It is reset to zero on failure
					// so the branch ATM count is not carried over.
					try
					{
						atmCount = Integer.parseInt(context.rawResponse.substring(cursor, cursor + 3).trim());
						cursor += 3;
					}
					catch (NumberFormatException ex)
					{
						atmCount = 0;
					}

					// Each ATM entry takes 69 characters: 3, 40, two 11-character amounts and
					// four single characters.
					for (int i = 0; i < atmCount; i++)
					{
						AccountRecord a = new AccountRecord();

						a.accountNumber		= context.rawResponse.substring(cursor, (cursor += 3)).trim();
						a.description		= context.rawResponse.substring(cursor, (cursor += 40)).trim();
						// the cursor is already past the field when parsing fails
						try
						{
							a.amount	= new Double(context.rawResponse.substring(cursor, (cursor += 11)));
						}
						catch (NumberFormatException ex)
						{
						}

						try
						{
							a.balance	= new Double(context.rawResponse.substring(cursor, (cursor += 11)));
						}
						catch (NumberFormatException ex)
						{
						}

						a.currency	= context.rawResponse.substring(cursor, (cursor += 1)).trim();
						a.accountType	= context.rawResponse.substring(cursor, (cursor += 1)).trim();
						a.name	= context.rawResponse.substring(cursor, (cursor += 1)).trim();
						a.branch		= context.rawResponse.substring(cursor, (cursor += 1)).trim();

						atms.add( a );
					}

				}
				else
				{
					// Status R or T lands here; the message is trimmed, with message 55 used when
					// nothing remains.
					context.message	= context.rawResponse.substring(1).trim();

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
