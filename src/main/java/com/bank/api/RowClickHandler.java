package com.bank.api;

import android.view.View;

/**
 * Handles clicks on individual rows in the expanded view.
 * Hands the selected group's details to the owning list screen.
 */
class RowClickHandler implements View.OnClickListener {
    
    final BillLoansAdapter owner;
    
    RowClickHandler(BillLoansAdapter adapter) {
        this.owner = adapter;
    }
    
    @Override
    public void onClick(View v) {
        try {
            // getPositionForView returns -1 when the clicked view is not part of the list. Such
            // clicks are ignored.
            int position = owner.listView.getPositionForView(v);
            if (position == -1) {
                return; // Invalid position
            }
            
            // Create card record with selected group details
            CardRecord cardRecord = new CardRecord();
            // The details come from the group at selectedGroupIndex. The clicked position only
            // decides whether the click counts.
            ExpandableRow row = (ExpandableRow) owner.groups.get(owner.selectedGroupIndex);
            cardRecord.billLoanNum = row.billLoanNum;
            cardRecord.billLoanSubNum = row.billLoanSubNum;
            cardRecord.branchCode = row.branchCode;
            cardRecord.flag = row.origGrossFlag;
            cardRecord.cardCurrency = row.subtitle;
            
            owner.billLoansList.openSettlementSchedule(cardRecord);
        } catch (Exception e) {
        }
    }
}
