/*
 * Handles a tap in the period dialog. It dismisses the dialog, remembers the pick and asks
 * accountList to fetch an order statement for the selected group's account and the chosen period.
 */
package com.bank.api;

import android.content.DialogInterface;

class StatementDateChoiceListener implements DialogInterface.OnClickListener {
    final OrderStatementClickListener owner;

    StatementDateChoiceListener(OrderStatementClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The owner stores the dialog before showing it, so the dialog is non-null by the time an
        // item is tapped.
        owner.dialog.dismiss();
        owner.adapter.savedChoice = which;

        StatementRequest request = new StatementRequest();
        // The account comes from the adapter's selectedGroup, which the expand listener sets, not
        // from the row whose button was tapped.
        AccountGroup group = (AccountGroup) owner.adapter.groups.get(owner.adapter.selectedGroup);
        request.accountNumber = group.accountNumber;
        request.balance = group.balance;
        request.accountType = group.accountType;
        request.currency = group.currency;

        owner.adapter.accountNumber = request.accountNumber;

        // The index maps to months: 0 gives "1", 1 gives "3", 2 gives "6" and 3 gives "12". For
        // example, tapping "6 Months" (index 2) sends "6". Any other index sends nothing.
        switch (which) {
            case 0:
                owner.adapter.periodMonths = "1";
                owner.adapter.accountList.fetchOrderStatement(owner.adapter.accountNumber, owner.adapter.periodMonths);
                break;
            case 1:
                owner.adapter.periodMonths = "3";
                owner.adapter.accountList.fetchOrderStatement(owner.adapter.accountNumber, owner.adapter.periodMonths);
                break;
            case 2:
                owner.adapter.periodMonths = "6";
                owner.adapter.accountList.fetchOrderStatement(owner.adapter.accountNumber, owner.adapter.periodMonths);
                break;
            case 3:
                owner.adapter.periodMonths = "12";
                owner.adapter.accountList.fetchOrderStatement(owner.adapter.accountNumber, owner.adapter.periodMonths);
                break;
        }
    }
}
