/*
 * Dialog button handler for BillLoansList that opens Menu while leaving BillLoansList in the back
 * stack.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the Menu screen.
 */
class BillLoansMenuListener implements DialogInterface.OnClickListener {
    
    final BillLoansList owner;
    
    BillLoansMenuListener(BillLoansList owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent menuIntent = new Intent(owner, Menu.class);
        // A Menu already in the task is moved to the front, not recreated.
        menuIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        owner.startActivity(menuIntent);
    }
}
