package com.bank.api;

/**
 * Plain holder for one displayed rate row, with every value kept as text.
 */
public class RateEntry {
	public String abbreviation;
	public String description;
	public String buyAmount;
	public String sellAmount;
	
	/**
	 * Constructor
	 */
	public RateEntry () {
		
	}
}
