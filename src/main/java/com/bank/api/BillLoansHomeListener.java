/*
 * Dialog button handler for BillLoansList that opens MainScreen and then finishes the list screen.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Navigates to MainScreen and finishes the activity.
 */
class BillLoansHomeListener implements DialogInterface.OnClickListener {
    
    final BillLoansList owner;
    
    BillLoansHomeListener(BillLoansList owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent homeIntent = new Intent(owner, MainScreen.class);
        // REORDER_TO_FRONT moves an already running MainScreen to the top instead of starting
        // another one.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        owner.startActivity(homeIntent);
        owner.finish();
    }
}
