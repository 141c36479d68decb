/*
 * One transaction group row; items holds its TransactionItem detail rows.
 */
package com.bank.api;

import java.util.ArrayList;
import java.util.List;

public class TransactionGroup 
{
	public String postingDate;
	public String description;
	public String amount;
	public String debitCreditFlag;
	public List items = new ArrayList();
}
