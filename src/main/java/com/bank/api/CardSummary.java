/*
 * Holds one card summary row, each field kept as a plain string.
 */
package com.bank.api;

public class CardSummary {
	public String cardName;
	public String cardCode;
	public String cardType;
	public String amount;
	public String date;
}
