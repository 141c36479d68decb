/*
 * Records the response status in the shared ResponseStatus and, only for status R, a trimmed
 * message that falls back to message 55; an empty raw string is treated as R with that fallback.
 */
package com.bank.api;

public class ValueRecord
{
    final ResponseStatus context;

    public ValueRecord(ResponseStatus resp, String raw)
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

                // T and S are excluded here, so the inner test is reached by R and by other
                // statuses, and only R sets the message.
                if (!context.status.equals("T") &&
                    !context.status.equals("S"))
                {
                    if (context.status.equals("R") ||
                        context.status.equals("T"))
                    {
                        context.message = context.rawResponse.substring(1).trim();

                        if (context.message.equals(""))
                        {
                            context.message	= Messages.getMessage(55);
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
}
