/*
 * Lists the user's bills and loans in an expandable list. onCreate sends a facilities request
 * tagged "GetBills". onTaskResult passes successful replies to handleBillsResponse, which parses
 * them with CardParser, stores the records in bills and calls buildBillItems. That method maps
 * each record to an ExpandableRow group with one LoanDetailRow child and binds a new adapter. Most
 * failures and statuses end in dialogs with onErrorOkListener; status "T" uses onRetryListener.
 * openSettlementSchedule opens SettlementScheduleList with the identifiers of one record.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;
import java.util.List;

public class BillLoansList extends Activity implements TaskResultCallback {
    /**
     * Read in onTaskResult only for results tagged "GetAccountsTransaction".
     */
    AuthTask statementTask;
    private ExpandableListView billsListView;
    AuthTask billsTask;
    private List billItems;
    /**
     * Records from the last successful reply, assigned even when null or empty.
     */
    CardRecord bills[];
    DialogInterface.OnClickListener onErrorOkListener = new BillLoansMenuListener(this);
    DialogInterface.OnClickListener onRetryListener = new BillLoansHomeListener(this);

    /**
     * Status "S" with records builds the list, "S" with none shows message 66, "R" shows the
     * server message, "T" shows it with onRetryListener, and any other status shows message 2.
     */
    private void handleBillsResponse(String responseText) {
        try {
            ResponseStatus bankResponse = new ResponseStatus();
            CardParser cardParser = new CardParser(bankResponse, responseText);

            if (!bankResponse.hasError) {
                if (bankResponse.status.equals("S")) {
                    bills = cardParser.cards;
                    if (cardParser.cards == null) {
                        DisplayUtils.showMessageDialog(this, Messages.getMessage(66), onErrorOkListener);
                    } else if (cardParser.cards.length == 0) {
                        DisplayUtils.showMessageDialog(this, Messages.getMessage(66), onErrorOkListener);
                    } else {
                        // buildBillItems catches its own exceptions, so this catch is a second
                        // fallback to message 2.
                        try {
                            buildBillItems();
                        } catch (Exception e) {
                            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onErrorOkListener);
                        }
                    }
                } else if (bankResponse.status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, bankResponse.message, onErrorOkListener);
                } else if (bankResponse.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, bankResponse.message, onRetryListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onErrorOkListener);
                }
            } else  {
                DisplayUtils.showMessageDialog(this, bankResponse.errorMessage, onErrorOkListener);
            }
        } catch (Exception e) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onErrorOkListener);
        }

    }

    /**
     * A new adapter over billItems is built each time and given this activity.
     */
    private void bindAdapter() {
        BillLoansAdapter adapter = new BillLoansAdapter(this, billsListView, billItems);
        adapter.billLoansList = this;
        billsListView.setAdapter(adapter);
    }

    /**
     * Maps each bill to a group row and a single detail child. Any exception, such as a null bills
     * array, shows message 2 instead of a list.
     */
    @SuppressWarnings("unchecked")
    public void buildBillItems() {
        try {
            billItems = new ArrayList();
            for (int i = 0; i < bills.length; i++) {
                CardRecord bill = bills[i];
                ExpandableRow group = new ExpandableRow();
                group.title = bill.cardName;
                group.subtitle = bill.cardCurrency;
                group.amount = bill.amount;
                group.billLoanNum = bill.billLoanNum;
                group.billLoanSubNum = bill.billLoanSubNum;
                group.branchCode = bill.branchCode;
                // The record's flag, amount, loan numbers and branch code stay on the group, next
                // to the title and currency.
                group.origGrossFlag = bill.flag;

                LoanDetailRow subitem = new LoanDetailRow();
                subitem.id= bill.id;
                subitem.label = bill.label;
                // The record's limitPercent goes into the child's remainder field.
                subitem.remainder = bill.limitPercent;
                subitem.detail = bill.detail;
                subitem.note = bill.note;
                group.children.add(subitem);
                billItems.add(group);

            }
            bindAdapter();
        } catch (Exception e) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onErrorOkListener);
        }
    }

    /**
     * Opens the settlement schedule for one bill or loan. A record without billLoanNum does
     * nothing. The five extras are passed under fixed keys that the opened screen must read.
     */
    public void openSettlementSchedule(CardRecord record) {
        if (record.billLoanNum != null) {
            try {
                Intent intent = new Intent(this, SettlementScheduleList.class);
                intent.putExtra("Bill_Loan_Num", record.billLoanNum);
                intent.putExtra("Bill_Loan_Sub_Num", record.billLoanSubNum);
                intent.putExtra("Branch_Code", record.branchCode);
                intent.putExtra("Flag", record.flag);
                intent.putExtra("Currency_Abv", record.cardCurrency);
                this.startActivity(intent);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    @Override
    public void onTaskResult(String result, String taskTag) {
        // A "GetBills" task with hasError shows its error.
        if (taskTag.equals("GetBills")) {
            if (!(billsTask.hasError)) {
                handleBillsResponse(result);
            } else {
                DisplayUtils.showMessageDialog(this, billsTask.errorMessage, onErrorOkListener);
            }
        } else if ((taskTag.equals("GetAccountsTransaction"))) {
            if ((statementTask.hasError)) {
                DisplayUtils.showMessageDialog(this, statementTask.errorMessage, onErrorOkListener);
            } else {
                handleBillsResponse(result);
            }
        }
    }

    /**
     * After the default back handling, an already running Menu activity is brought to the front.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent(this, Menu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bill_loans);


        this.billsListView = (ExpandableListView) findViewById(R.id.BillLoansListView);
        // The result arrives in onTaskResult under the "GetBills" tag, and the list stays empty
        // until then.
        billsTask = new AuthTask(this, Messages.getMessage(79), true, "GetBills");
        RequestBuilder builder = new RequestBuilder();
        GetFacilitiesRequest rq = new GetFacilitiesRequest(builder, AppState.sessionId);
        billsTask.requestBody = rq.buildGetFacilitiesPayload();
        billsTask.execute();
    }

    /**
     * Adds no menu items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

    }

}
