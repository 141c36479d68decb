/*
 * Same as KeyValueLabel plus a public hint string; it has no behavior.
 */
package com.bank.api;

public class KeyValueLabelHint {
	public String key;
	public String value;
	public String label;
	public String hint;
}
