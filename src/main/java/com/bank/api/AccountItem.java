/*
 * Holds one detail row's display strings and a fixed reference to the AccountGroup it belongs to.
 */
package com.bank.api;

public class AccountItem {

    final AccountGroup group;
    public String accountDesc;
    public String iban;
    public String balance;
    public String drRate;
    public String crRate;
    public String limit;
    public String maturityDate;

    public AccountItem(AccountGroup group) {
        this.group = group;
    }
}
