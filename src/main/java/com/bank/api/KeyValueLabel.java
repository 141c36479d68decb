/*
 * Plain holder of three public strings, key, value and label, with no behavior.
 */
package com.bank.api;

public class KeyValueLabel {
	public String key;
	public String value;
	public String label;
}
