/*
 * Dialog button handler for prepareCardSettlement whose click does nothing, so the dialog's own
 * dismissal is the only effect.
 */
package com.bank.api;

import android.content.DialogInterface;

class SettlementDismissListener implements DialogInterface.OnClickListener {
    final prepareCardSettlement owner;

    SettlementDismissListener(prepareCardSettlement activity) {
        owner = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // dismiss
    }
}
