/*
 * Holds one account's display fields, each kept as a plain string.
 */
package com.bank.api;

public class AccountDetails
{
	public String accountName;
	public String accountNo;
	public String balance;
	public String status;
	public String accountType;
	public String date;
}
