/*
 * Opens the single-choice period dialog for ordering a statement, preselecting the last picked
 * period. It keeps the dialog in a field so that the choice listener can dismiss it.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.view.View;

class OrderStatementClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    AlertDialog dialog;

    OrderStatementClickListener(AccountListAdapter adapter) {
        this.adapter = adapter;
        this.dialog = null;
    }

    @Override
    public void onClick(View view) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Choose Order Statement Date");

            // The first open shows nothing checked (-1); later opens check the saved index.
            if (adapter.savedChoice == -999) {
                adapter.selectedChoice = -1;
            } else {
                adapter.selectedChoice = adapter.savedChoice;
            }

            builder.setSingleChoiceItems(adapter.periodLabels, adapter.selectedChoice, new StatementDateChoiceListener(this));

            dialog = builder.create();
            dialog.show();
        } catch (Exception ignored) {
            adapter.accountList.showMessage(Messages.getMessage(2));
        }
    }
}
