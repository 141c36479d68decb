/*
 * Only public string fields, which parsers and handlers write directly. Any field not set stays
 * null, and amounts and dates are kept as text for the reader to format.
 */
package com.bank.api;

/**
 * One facility of the getfacilities reply, filled by CardParser; RowClickHandler fills the five
 * fields a settlement schedule needs. cardCurrency ends up as the credit limit followed by the
 * currency, id and label are the two dates, limitPercent the debit rate, detail the remaining
 * balance and note the gross amount.
 */
public class CardRecord {
	public String branchCode;
	public String billLoanNum;
	public String billLoanSubNum;
	public String cardName;
	public String cardCurrency;
	public String amount;
	public String id;
	public String label;
	public String flag;
	public String limitPercent;
	public String detail;
	public String creditLimit;
	public String note;
}
