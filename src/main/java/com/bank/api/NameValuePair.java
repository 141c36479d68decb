/*
 * Plain holder of two public strings, key and value, with no behavior.
 */
package com.bank.api;

public class NameValuePair {
    public String key;
    public String value;
}
