package com.bank.api;

/**
 * Plain public string fields. Each stays null until set by the caller.
 */
public class BranchRecord {
	public String label;
	public String id;
	public String text;
	public String detail;
	public String note;
}
