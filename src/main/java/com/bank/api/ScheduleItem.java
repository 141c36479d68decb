package com.bank.api;

/**
 * One schedule row, filled by ScheduleParser. Every field is trimmed text; none is converted to a
 * number here.
 */
public class ScheduleItem{
	
	public String sequence;
	public String date;
	public String amount;
	public String status; //S- Settled U - Unsettled
	public String type;
	public String balance;
	
}
