/*
 * Holds process-wide static session data shared across screens, plus the main menu table.
 * initMenuItems must run before findMenuItem, because menuItems is null until then and the lookup
 * would throw NullPointerException. Each entry pairs a class name to launch, a lookup code, a
 * label and an icon.
 */
package com.bank.api;

import com.turnkeysystems.bcn.R;

public class AppState {

    public static String sessionId = "";
    public static String userName = "";
    public static String userCode = "";
    public static boolean isLoggedIn = false;
    public static String provinceCode = "";
    public static String districtCode = "";
    public static String deviceId = "";
    /**
     * No default is given, so both stay null until assigned.
     */
    public static String latitudeText;
    public static String longitudeText;
    public static String language = "en";
    public static MenuEntry[] menuItems;
    public static String defaultLimit = "1";
    /**
     * Card profile that the card settlement screen reads; it is null until assigned, so it must be
     * set before that screen opens.
     */
    public static CardInfo profile;
    public static double longitude;
    public static double latitude;

    /**
     * Linear, case-insensitive match on code that returns the first match or null; a null code
     * throws. Example: findMenuItem("ACCOUNTLIST") lowercases to "accountlist" and returns the
     * third entry.
     */
    public static MenuEntry findMenuItem(String code) {
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].code.toLowerCase().equals(code.toLowerCase())) {
                return menuItems[i];
            }
        }
        return null;
    }

    public static void initMenuItems() {
        // The size of 9 matches the nine assignments below; each call builds fresh entries, so the
        // labels are read from Messages again.
        menuItems = new MenuEntry[9];

        MenuEntry item1 = new MenuEntry();
        item1.target = "com.bank.api.IssuedChequeList";
        item1.code = "getissuedchqs";
        item1.name = Messages.getMessage(30);
        item1.iconId = R.drawable.getissuedchqs;

        MenuEntry item2 = new MenuEntry();
        item2.target = "com.bank.api.RatesList";
        item2.code = "getrates";
        item2.name = Messages.getMessage(31);
        item2.iconId = R.drawable.getrates;

        MenuEntry item3 = new MenuEntry();
        item3.target = "com.bank.api.AccountList";
        item3.code = "accountlist";
        item3.name = Messages.getMessage(32);
        item3.iconId = R.drawable.accountlist;

        MenuEntry item4 = new MenuEntry();
        item4.target = "com.bank.api.OrderChecks";
        item4.code = "getchqbkdata";
        item4.name = Messages.getMessage(36);
        item4.iconId = R.drawable.getchqbkdata;

        MenuEntry item5 = new MenuEntry();
        item5.target = "com.bank.api.TransActionFromTo";
        item5.code = "gettransdata";
        item5.name = Messages.getMessage(37);
        item5.iconId = R.drawable.gettransdata;

        MenuEntry item6 = new MenuEntry();
        item6.target = "com.bank.api.EditProfile";
        item6.code = "redefineprofile";
        item6.name = Messages.getMessage(90);
        item6.iconId = R.drawable.redefineprofile;

        MenuEntry item7 = new MenuEntry();
        // This target is not a class in this package, and its label is a fixed English string
        // instead of a Messages lookup.
        item7.target = "com.bcn.logout";
        item7.code = "logout";
        item7.name = "Log out";
        item7.iconId = R.drawable.logout;

        MenuEntry item8 = new MenuEntry();
        item8.target = "com.bank.api.BillLoansList";
        item8.code = "getfacilities";
        item8.name = Messages.getMessage(77);
        item8.iconId = R.drawable.billloan;

        MenuEntry item9 = new MenuEntry();
        item9.target = "com.bank.api.creditcardlistActivity";
        item9.code = "getCreditCards";
        item9.name = Messages.getMessage(82);
        // Uses the same icon as the facilities entry.
        item9.iconId = R.drawable.billloan;

        // Array order sets menu order; all nine codes differ even ignoring case, so each lookup
        // can match at most one entry.
        menuItems[0] = item1;
        menuItems[1] = item2;
        menuItems[2] = item3;
        menuItems[3] = item4;
        menuItems[4] = item5;
        menuItems[5] = item6;
        menuItems[6] = item7;
        menuItems[7] = item8;
        menuItems[8] = item9;
    }
}
