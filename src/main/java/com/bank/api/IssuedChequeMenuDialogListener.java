/*
 * Dialog button handler for the issued-cheque screen that brings Menu forward and finishes the
 * cheque screen, whichever button was pressed.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

class IssuedChequeMenuDialogListener implements DialogInterface.OnClickListener {
    final IssuedChequeList activity;

    IssuedChequeMenuDialogListener(IssuedChequeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // An existing Menu is reused. This screen
        // then finishes.
        Intent intent = new Intent(this.activity, Menu.class);
        // Without this flag a new Menu instance would be pushed on the task stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
