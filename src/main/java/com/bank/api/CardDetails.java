/*
 * Plain data holder for one card's name, type, number, expiry, currency, status, credit limit,
 * available balance and a float array of limits, with no behavior.
 */
package com.bank.api;

public class CardDetails {
	public String cardName;
	public String cardTypeCode;
	public String cardNumber;
	public String cardExpiry;
	public String cardCurrency;
	public String cardStatus;
	public String cardTypeLabel;
	public double creditLimit;
	public double availableBalance;
	public float[] limits;
}
