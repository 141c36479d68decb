/*
 * Dialog button handler that opens the settlement confirmation screen through openConfirmation,
 * without running validateAmount first.
 */
package com.bank.api;

import android.content.DialogInterface;

class SettlementConfirmListener implements DialogInterface.OnClickListener {
    final prepareCardSettlement owner;

    SettlementConfirmListener(prepareCardSettlement activity) {
        owner = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.openConfirmation();
    }
}
