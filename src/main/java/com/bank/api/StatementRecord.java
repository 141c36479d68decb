/*
 * Holds one transaction as raw strings. Amounts and dates stay unformatted text and are null until
 * the parser sets them.
 */
package com.bank.api;

/**
 * One transaction of the accounttrx reply, filled by StatementParser. date is the posting date and
 * entryType the debit/credit flag ("D" for a debit).
 */
public class StatementRecord {
	public String date;
	public String description;
	public String transactionRef;
	public String amount;
	public String entryType;
	public String valueDate;
	public String runningBalance;
	public String debitAmount;
	public String creditAmount;
	public String currency;
}
