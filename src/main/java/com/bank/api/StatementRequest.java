/*
 * Public string fields with no logic, written directly by parsers and listeners. Any field not set
 * stays null, and numbers and dates are kept as the reply's text.
 */
package com.bank.api;

/**
 * One account of the accountlist reply, filled by TransactionParser; the statement listeners fill
 * accountNumber, balance, accountType and currency themselves. amount is the available balance,
 * reference the IBAN, minimumBalance the limit, interestRate and penaltyRate the credit and debit
 * rates, and valueDate the maturity date.
 */
public class StatementRequest {
	public String accountNumber;
	public String description;
	public String currency;
	public String amount;
	public String flag;
	public String accountDesc;
	public String reference;
	public String balance;
	public String accountType;
	public String interestRate;
	public String penaltyRate;
	public String minimumBalance;
	public String valueDate;
}
