package com.bank.api;

/**
 * AccountRecord holds the data of one account.
 */
public class AccountRecord {

	
	/**
	 * The name of the account.
	 */
	public String name;
	/**
	 * The account number.
	 */
	public String accountNumber;
	/**
	 * The account balance.
	 */
	public double balance;
	/**
	 * The outstanding amount.
	 */
	public double amount;
	/**
	 * The account type.
	 */
	public String accountType;
	/**
	 * The currency abbreviation.
	 */
	public String currency;
	/**
	 * The branch the account is booked in.
	 */
	public String branch;
	/**
	 * The description.
	 */
	public String description;
}
