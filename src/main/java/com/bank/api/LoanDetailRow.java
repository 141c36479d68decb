/*
 * One child row that ExpandableRow.children holds beneath its group.
 */
package com.bank.api;

/**
 * Plain public string fields. Each stays null until set by the caller.
 */
public class LoanDetailRow {
	public String label;
	public String id;
	public String remainder;
	public String detail;
	public String note;
}
