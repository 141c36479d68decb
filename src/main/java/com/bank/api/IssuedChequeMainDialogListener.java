/*
 * Dialog button handler for the issued-cheque screen that returns to MainScreen with a fade
 * transition and finishes the cheque screen. The button index is ignored, so every button wired to
 * it behaves the same.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class IssuedChequeMainDialogListener implements DialogInterface.OnClickListener {
    final IssuedChequeList activity;

    IssuedChequeMainDialogListener(IssuedChequeList activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        Intent intent = new Intent(this.activity, MainScreen.class);
        // Activities above an existing MainScreen are closed. The transition call must follow startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        this.activity.finish();
    }
}
