/*
 * Submit button handler that opens the confirmation screen only when validateAmount accepts the
 * chosen account and amount.
 */
package com.bank.api;

import android.view.View;

class SettlementSubmitListener implements View.OnClickListener {
    final prepareCardSettlement owner;

    SettlementSubmitListener(prepareCardSettlement activity) {
        owner = activity;
    }

    public void onClick(View v) {
        if (owner.validateAmount()) {
            owner.openConfirmation();
        }
    }
}
