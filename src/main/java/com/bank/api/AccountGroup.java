/*
 * Holds one account's summary fields as strings plus a raw list of AccountItem detail rows.
 */
package com.bank.api;

import java.util.ArrayList;
import java.util.List;

public class AccountGroup {

    public String accountNumber;
    public String balance;
    public String currency;
    public String accountType;
    public String description;
    public List items = new ArrayList();

}
