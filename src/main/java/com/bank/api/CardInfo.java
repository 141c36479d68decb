/*
 * Plain public string fields with no behaviour. Each stays null until assigned, and nothing checks
 * its format.
 */
package com.bank.api;

/**
 * One credit card of the getCreditCards reply. The selected card is kept in AppState.profile for
 * the settlement screens.
 */
public class CardInfo {
	public String cardNumber;
	public String cardName;
	public String cardDate;
	public String accountNumber;
	public String currency;
	public String cardCurrency;
	public String cardCode;
	public String cardType;
}
