/*
 * Dialog button handler for Atmlist whose click does nothing, so pressing the button only closes
 * the dialog.
 */
package com.bank.api;

import android.content.DialogInterface;

class AtmListNoopListener implements DialogInterface.OnClickListener {
    final Atmlist owner;

    AtmListNoopListener(Atmlist activity) {
        owner = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
