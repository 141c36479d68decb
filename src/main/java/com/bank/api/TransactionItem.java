/*
 * One transaction detail row, with a fixed back-reference to the group that owns it.
 */
package com.bank.api;

public class TransactionItem 
{
	public String valueDate;
	public String debitAmount;
	public String creditAmount;
	public String transactionRef;
	public String currency;
	final TransactionGroup group;
	
	public TransactionItem(TransactionGroup ctx){
		group = ctx;
	}
}
