/*
 * Shows one account's statement entries in a paged, expandable list. onCreate reads the account,
 * currency, type and an optional from-date from the launching intent, chooses criteria "1" when a
 * from-date is present and "0" otherwise, and sends a request tagged "GetAccountsTransaction".
 * onTaskResult passes a successful reply to loadTransactions. That method keeps every record in
 * transactions, takes the page length from the parser, resets paging and calls buildPage.
 * buildPage copies one window of records into group rows, sets which of the four paging buttons
 * are enabled, and rebinds the adapter. openCriteria passes the current state on to
 * TransactionCriteria.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountTransactions extends Activity implements TaskResultCallback {
    TextView criteriaText;
    String accountNumber;
    String currency;
    AuthTask transactionsTask;
    private ExpandableListView transactionsListView;
    private List transactionItems;
    /**
     * All records from the last reply; each page is a slice of this array.
     */
    StatementRecord[] transactions;
    /**
     * Record count from the last reply, passed to TransactionCriteria.
     */
    int transactionCount;
    /**
     * Zero-based page number; buildPage starts at pageIndex * pageSize.
     */
    int pageIndex = 0;
    /**
     * Records per page, taken from the parser's totalCount. buildPage replaces 0 with the full
     * record count.
     */
    int pageSize;
    /**
     * When true, buildPage shows the last page whatever pageIndex holds.
     */
    boolean showAll = false;
    ImageView criteriaButton;
    ImageView firstButton;
    ImageView lastButton;
    ImageView nextButton;
    ImageView previousButton;
    ImageView negImage;
    String fromDate;
    String minimumDate;
    /**
     * "1" when a from-date came with the intent (date-range mode), otherwise "0".
     */
    String criteria;
    String accountType;

    /**
     * onErrorOkListener serves most failure dialogs, onMenuListener serves a failed task,
     * onMainScreenListener serves status "T", and onRetryListener serves only "R" in date-range
     * mode.
     */
    DialogInterface.OnClickListener onMenuListener = new TransactionsMenuListener(this);
    DialogInterface.OnClickListener onMainScreenListener = new TransactionsMainScreenListener(this);
    DialogInterface.OnClickListener onErrorOkListener = new AccountListOpenListener(this);
    DialogInterface.OnClickListener onRetryListener = new TransactionCriteriaOpenListener(this);

    /**
     * In date-range mode the header runs from fromDate to the device's current date, formatted
     * dd/MM/yyyy. Otherwise it shows a fixed label.
     */
    private void updateHeaderText() {
        if (this.criteria.equals("1")) {
            SimpleDateFormat dbDate = new SimpleDateFormat("dd/MM/yyyy");
            java.util.Date date = new java.util.Date();
            String currentDate = dbDate.format(date);
            String message = "From " + fromDate + " to " + currentDate;
            criteriaText.setText(message);
        } else {
            criteriaText.setText("Last 10 Transactions");
        }
    }

    /**
     * A new adapter over transactionItems is built on every page change and given this activity.
     */
    private void bindAdapter() {
        TransactionListAdapter adapter = new TransactionListAdapter(this, this.transactionsListView, this.transactionItems);
        adapter.activity = this;
        this.transactionsListView.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    public void buildPage() {

        // Any exception in here is swallowed, and the list view keeps whatever it showed before.
        try {
            int j = 0;
            this.transactionItems = new ArrayList();
            // Sized for one page, or for every record when pageSize is 0. The checks below may
            // resize it.
            StatementRecord[] items = this.pageSize != 0 ? new StatementRecord[this.pageSize] : new StatementRecord[this.transactions.length];
            int startIndex = this.pageIndex * this.pageSize;

            // showAll, or passing the end, jumps to the start of the last page. For example, 25
            // records with pageSize 10 give startIndex 20 and a 5-slot page, 20 records give 10.
            if (this.showAll || (this.pageSize + startIndex) >= this.transactions.length) {
                startIndex = ((this.transactions.length - 1) / this.pageSize) * this.pageSize;
                items = new StatementRecord[this.transactions.length - startIndex];
            }

            // When all records fit on one page, that page holds all of them and starts at 0.
            if (this.transactions.length <= this.pageSize) {
                items = new StatementRecord[this.transactions.length];
                startIndex = 0;
            }

            if (this.pageSize == 0) {
                this.pageSize = this.transactions.length;
            }

            // There are three button cases: a later page that reaches the end, the first page, and
            // a middle page. For example, 25 records, pageSize 10 and pageIndex 1 give startIndex
            // 10, and 10 + 10 < 25, so all four buttons are enabled.
            if (((items.length + startIndex) >= this.transactions.length) && (startIndex != 0)) {
                this.nextButton.setEnabled(false);
                this.lastButton.setEnabled(false);
                try {
                    // Probes whether a previous page exists; an out-of-range index disables the buttons
                    StatementRecord record = this.transactions[(startIndex - this.pageSize)];

                    this.firstButton.setEnabled(true);
                    this.previousButton.setEnabled(true);
                } catch (Exception ex) {
                    this.firstButton.setEnabled(false);
                    this.previousButton.setEnabled(false);
                }
            } else if (startIndex == 0) {
                this.firstButton.setEnabled(false);
                this.previousButton.setEnabled(false);
                try {
                    // Probes whether a next page exists; an out-of-range index disables the buttons
                    StatementRecord record = this.transactions[(startIndex + this.pageSize)];
                    this.nextButton.setEnabled(true);
                    this.lastButton.setEnabled(true);
                } catch (Exception ex) {
                    this.nextButton.setEnabled(false);
                    this.lastButton.setEnabled(false);
                }
            } else {
                this.nextButton.setEnabled(true);
                this.lastButton.setEnabled(true);
                this.firstButton.setEnabled(true);
                this.previousButton.setEnabled(true);
            }

            // Runs after the cases above and wins over them: a single page disables all paging.
            if (this.transactions.length <= this.pageSize) {
                this.firstButton.setEnabled(false);
                this.previousButton.setEnabled(false);
                this.nextButton.setEnabled(false);
                this.lastButton.setEnabled(false);
            }

            // Copies records from startIndex until the array ends or pageSize records are taken.
            // startIndex moves forward as it goes.
            for (int i = 0; (startIndex < this.transactions.length) && (startIndex != this.transactions.length) && (i != this.pageSize); i++) {
                items[i] = this.transactions[startIndex];
                startIndex++;
            }

            // Each record becomes a group row with amount, description, posting date and
            // debit/credit flag, plus one detail child with the value date, reference, debit and
            // credit amounts and currency.
            for (; j < items.length; j++) {
                StatementRecord record = items[j];

                TransactionGroup group = new TransactionGroup();
                group.amount = record.amount;
                group.description = record.description;
                group.postingDate = record.date;
                group.debitCreditFlag = record.entryType;

                TransactionItem item = new TransactionItem(group);
                item.valueDate = record.valueDate;
                item.transactionRef = record.transactionRef;
                item.debitAmount = record.debitAmount;
                item.creditAmount = record.creditAmount;
                item.currency = record.currency;

                group.items.add(item);
                this.transactionItems.add(group);
            }
            bindAdapter();
        } catch (Exception e) {
            //do nothing

        }
    }

    /**
     * Parses the statement reply and builds the first page. The wording of the empty and "R"
     * messages depends on the date-range mode. An exception shows message 2.
     */
    public void loadTransactions(String responseText) {

        try {


            ResponseStatus bankResponse = new ResponseStatus();
            // The parser fills bankResponse, and its items, totalCount and reference are read
            // below.
            StatementParser statementParser = new StatementParser(bankResponse, responseText);

            if (!bankResponse.hasError) {

                if (bankResponse.status.equals("S")) {

                    // Set before the empty checks, so the header also changes when the reply has
                    // no records.
                    updateHeaderText();

                    if (statementParser.items == null) {

                        // criteria only ever holds the literal "0" or "1" set in onCreate. In
                        // date-range mode the empty result shows message 67, otherwise message 65.
                        if (this.criteria == "1") {

                            DisplayUtils.showMessageDialog(this, Messages.getMessage(67), this.onErrorOkListener);
                        } else {
                            DisplayUtils.showMessageDialog(this, Messages.getMessage(65), this.onErrorOkListener);
                        }

                    } else if (statementParser.items.length == 0) {

                        if (this.criteria == "1") {

                            DisplayUtils.showMessageDialog(this, Messages.getMessage(67), this.onErrorOkListener);
                        } else {
                            DisplayUtils.showMessageDialog(this, Messages.getMessage(65), this.onErrorOkListener);
                        }

                    } else {

                        this.transactions = statementParser.items;
                        // The page length comes from the parser's totalCount. A value of 0 makes
                        // computePageCount throw ArithmeticException, so no page is built and
                        // message 2 is shown.
                        this.pageSize = statementParser.totalCount;
                        // Kept as minimumDate and passed on to TransactionCriteria.
                        this.minimumDate = statementParser.reference;
                        this.transactionCount = statementParser.items.length;
                        computePageCount();
                        // Every new reply starts again at the first page with showAll cleared.
                        this.pageIndex = 0;
                        this.showAll = false;
                        buildPage();

                    }
                } else if (bankResponse.status.equals("R")) {


                    // Only date-range mode offers onRetryListener; otherwise the dialog uses the
                    // OK listener.
                    if (this.criteria == "1") {

                        DisplayUtils.showMessageDialog(this, Messages.getMessage(67), this.onRetryListener);
                    } else {
                        DisplayUtils.showMessageDialog(this, Messages.getMessage(65), this.onErrorOkListener);
                    }
                } else if (bankResponse.status.equals("T")) {

                    DisplayUtils.showMessageDialog(this, bankResponse.message, this.onMainScreenListener);

                } else {

                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), this.onErrorOkListener);
                }
            } else {

                // A parse error shows generic message 2, not bankResponse.errorMessage.
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), this.onErrorOkListener);
            }

        } catch (Exception ex) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), this.onErrorOkListener);
        }

    }

    /**
     * Returns the zero-based index of the last page. This is length / pageSize, minus one when the
     * length divides evenly. For example, 25 records with pageSize 10 give 2, 20 records give 1,
     * and an empty array gives -1. pageSize 0 throws ArithmeticException.
     */
    public int computePageCount() {

        int pages = this.transactions.length / this.pageSize;

        if (this.pageSize * pages == this.transactions.length) {
            pages--;

        } else {
            pages = this.transactions.length / this.pageSize;
        }
        return pages;
    }

    /**
     * Only the statement task's tag is handled. A task error shows its errorMessage with
     * onMenuListener.
     */
    @Override
    public void onTaskResult(String result, String taskTag) {

        if (taskTag.equals("GetAccountsTransaction")) {

            if (this.transactionsTask.hasError) {

                DisplayUtils.showMessageDialog(this, this.transactionsTask.errorMessage, this.onMenuListener);
            } else {

                loadTransactions(result);

            }
        }
    }

    /**
     * "AccountNumber", "Currency", "AccountType" and "isFromDate" are the same keys onCreate
     * reads, so the state passes through TransactionCriteria and back with those keys.
     */
    public void openCriteria() {

        Intent intent = new Intent(this, TransactionCriteria.class);
        intent.putExtra("MinmumDate", this.minimumDate);
        intent.putExtra("isFromDate", this.fromDate);
        intent.putExtra("isTransactionsAvailable", this.transactionCount);
        intent.putExtra("AccountNumber", this.accountNumber);
        intent.putExtra("Criteria", this.criteria);
        intent.putExtra("Currency", this.currency);
        intent.putExtra("AccountType", this.accountType);
        startActivity(intent);

    }

    /**
     * After the default back handling, an already running AccountList is brought to the front
     * instead of a new one being created.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this, AccountList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    @Override
    public void onCreate(Bundle savedinstanceState) {
        super.onCreate(savedinstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account_transactions);


        Intent senderIntent = getIntent();

        // The paging buttons must be found before their listeners are set here and before
        // buildPage enables or disables them.
        firstButton = ((ImageView) findViewById(R.id.First));
        lastButton = ((ImageView) findViewById(R.id.lastbtn));
        nextButton = ((ImageView) findViewById(R.id.nextbtn));
        previousButton = ((ImageView) findViewById(R.id.previousbtn));
        criteriaButton = ((ImageView) findViewById(R.id.Criteriabtn));
        negImage = ((ImageView) findViewById(R.id.neg_img));
        criteriaText = ((TextView) findViewById(R.id.transactionCriteria));

        criteriaButton.setOnClickListener(new RefreshTransactionsListener(this));
        firstButton.setOnClickListener(new ResetPagingListener(this));
        lastButton.setOnClickListener(new CurrentPageListener(this));
        previousButton.setOnClickListener(new PreviousPageListener(this));
        nextButton.setOnClickListener(new NextPageListener(this));


        accountType = senderIntent.getStringExtra("AccountType");
        accountNumber = senderIntent.getStringExtra("AccountNumber");
        currency = senderIntent.getStringExtra("Currency");
        fromDate = senderIntent.getStringExtra("isFromDate");
        // The mode follows from whether the launcher sent a from-date. AccountList sends none, so
        // accounts opened from there start in mode "0".
        if (fromDate == null) {
            criteria = ("0");
        } else {
            criteria = ("1");
        }

        this.transactionsListView = (ExpandableListView) findViewById(R.id.transactionsexpandableListView);

        // An empty account number sends no request, and the list stays empty.
        if (!accountNumber.equals("")) {
            this.transactionsTask = new AuthTask(this, Messages.getMessage(26), true, "GetAccountsTransaction");
            RequestBuilder requestBuilder = new RequestBuilder();
            // The request carries the session id, account number, currency, criteria mode and
            // from-date.
            AccountTrxRequest req = new AccountTrxRequest(requestBuilder, AppState.sessionId, accountNumber, currency, criteria, fromDate);
            this.transactionsTask.requestBody = req.buildAccountTrxPayload();
            this.transactionsTask.execute();
        }
    }
}
