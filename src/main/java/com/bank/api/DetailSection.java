/*
 * Carries the parsed quote values as raw strings with no conversion. Each field is null until a
 * parser assigns it.
 */
package com.bank.api;

/**
 * The quote of an ordertrans or orderCardTrx reply, as SummaryParser and DetailRecord read it: the
 * fees, the debited side (altCurrency, altAmount), the credited side (currency, amount), a 3-char
 * kind and the rate. Fields keep their padding.
 */
public class DetailSection {
	public String fees;
	public String altCurrency;
	public String altAmount;
	public String currency;
	public String amount;
	public String kind;
	public String rate;
}
