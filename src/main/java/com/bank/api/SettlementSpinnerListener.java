/*
 * Reacts to a new source-account choice on prepareCardSettlement: it rebuilds the currency
 * choices, then rejects an account whose key and currency both match the profile's own account,
 * restoring the last accepted position. Exceptions are swallowed.
 */
package com.bank.api;

import android.view.View;
import android.widget.AdapterView;

class SettlementSpinnerListener implements AdapterView.OnItemSelectedListener {
    final prepareCardSettlement owner;

    SettlementSpinnerListener(prepareCardSettlement activity) {
        owner = activity;
    }

    public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
        try {
            owner.refreshCurrencySpinner();
            if (owner.fromAccountSpinner.getSelectedItemPosition() != 0) {
                KeyValueLabelHint selected = null;
                if (owner.fromAccountSpinner.getSelectedItemPosition() > 0) {
                    // Position 0 is the prompt label, so spinner position p maps to fromAccounts[p
                    // - 1]; position 2 reads fromAccounts[1].
                    selected = owner.fromAccounts[owner.fromAccountSpinner.getSelectedItemPosition() - 1];
                }
                if (selected != null
                        && selected.key.equals(AppState.profile.accountNumber)
                        && selected.label.equals(AppState.profile.currency)) {
                    MessageHelper.show(Messages.getMessage(44), owner);
                    owner.fromAccountSpinner.setSelection(owner.lastAcceptedAccountPosition);
                }
                // Recorded after any rollback, so the next rejection returns to this position.
                owner.lastAcceptedAccountPosition = owner.fromAccountSpinner.getSelectedItemPosition();
            }
        } catch (Exception ignored) {
        }
    }

    public void onNothingSelected(AdapterView parentView) {
    }
}
