/*
 * Loads the user's accounts and shows them in an expandable list. onCreate builds an account-list
 * request with the session id and runs an AuthTask tagged "GetAccounts". The reply comes back
 * through onTaskResult, which routes each result by tag. handleAccountsResponse parses the reply
 * into a ResponseStatus, stores the records in accounts and calls rebuildAccountItems, which turns
 * each record into one group with one child item and binds a new adapter. fetchOrderStatement
 * sends a second request tagged "orderstmt", whose reply goes to handleOrderStatementResponse.
 * Failures and non-"S" statuses end in message dialogs, and the listener for each dialog is picked
 * by status.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;
import java.util.List;

public class AccountList extends Activity implements TaskResultCallback {
    /**
     * Read in onTaskResult for results tagged "GetAccountsTransaction", where its hasError and
     * errorMessage decide what is shown.
     */
    AuthTask accountTransactionsTask;
    Button backButton;
    Button nextButton;
    AuthTask accountsTask;
    /**
     * Records from the last accounts reply. handleAccountsResponse sets this, even to null or an
     * empty array, and the build methods read it.
     */
    StatementRequest[] accounts;
    /**
     * AccountGroup rows. Each build method replaces this list with a new one and passes it to the
     * adapter.
     */
    private List accountItems;
    private ExpandableListView accountListView;
    /**
     * Overwritten for every account during a build, so afterwards it holds the last account's
     * balance with commas removed; for example "1,250.50" becomes 1250.5.
     */
    Double balance;
    View.OnClickListener onAccountClickListener = new AccountListResetListener(this);
    View.OnClickListener onTransactionsClickListener = new BackButtonListener(this);
    AuthTask orderStatementTask;


    /**
     * onDialogOkListener serves most dialogs here; onDialogRetryListener is used only for replies
     * with status "T".
     */
    DialogInterface.OnClickListener onDialogOkListener = new AccountListToMenuClick(this);
    DialogInterface.OnClickListener onDialogRetryListener = new AccountListToMainScreenClick(this);

    /**
     * Handles a "GetAccounts" reply. Status "S" with records builds the list, "S" with no records
     * shows message 66, "R" shows the server message, "T" shows it with the retry listener, and
     * any other status shows message 2.
     */
    private void handleAccountsResponse(String responseText) {
        try {
            ResponseStatus bankResponse = new ResponseStatus();
            // The status checks below read the fields of bankResponse, which were empty before it
            // was passed to the parser with the reply text.
            TransactionParser transactionParser = new TransactionParser(bankResponse, responseText);

            if (!bankResponse.hasError) {
                if (bankResponse.status.equals("S")) {
                    // Assigned before the null and empty checks, so an empty reply also replaces
                    // the records from an earlier reply.
                    accounts  = transactionParser.items;
                    if (transactionParser.items == null) {
                        DisplayUtils.showMessageDialog(this, Messages.getMessage(66), onDialogOkListener);
                    } else if  (transactionParser.items.length == 0) {
                        DisplayUtils.showMessageDialog(this, Messages.getMessage(66), onDialogOkListener);
                    } else {
                        // rebuildAccountItems has no catch of its own. A null balance or a
                        // non-numeric balance throws, and that ends here as message 2 instead of a
                        // list.
                        try {
                            rebuildAccountItems();
                        } catch (Exception e) {
                            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onDialogOkListener);
                        }
                    }
                } else if (bankResponse.status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, bankResponse.message, onDialogOkListener);
                } else if (bankResponse.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, bankResponse.message, onDialogRetryListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onDialogOkListener);
                }
            } else  {
                DisplayUtils.showMessageDialog(this, bankResponse.errorMessage, onDialogOkListener);
            }
        } catch (Exception e) {
            // Any other exception, such as a null status string, also ends as generic message 2.
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onDialogOkListener);
        }

    }

    /**
     * Builds a new adapter each time, so the view shows the latest accountItems, and gives that
     * adapter a reference to this activity.
     */
    private void bindAdapter() {
        AccountListAdapter adapter = new AccountListAdapter(this, accountListView, accountItems);
        adapter.accountList = this;
        accountListView.setAdapter(adapter);
    }

    /**
     * Statuses "S", "T" and "R" show their dialogs. hasError shows the error message, and any
     * other status shows generic message 2.
     */
    private void handleOrderStatementResponse(String responseText) {

        // Unlike handleAccountsResponse there is no try block here, so an exception, such as a
        // null status, passes up to onTaskResult.
        ResponseStatus bankResponse = new ResponseStatus();
        ValueRecord valueRecord = new ValueRecord(bankResponse, responseText);
        if(bankResponse.hasError == false){

            if (bankResponse.status.equals("S")) {

                DisplayUtils.showMessageDialog(this, Messages.getMessage(80), onDialogOkListener);

            } else if (bankResponse.status.equals("T")) {


                DisplayUtils.showMessageDialog(this, bankResponse.message, onDialogRetryListener);


            } else if (bankResponse.status.equals("R")) {


                DisplayUtils.showMessageDialog(this, bankResponse.message, onDialogOkListener);
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onDialogOkListener);
            }
        } else {
            DisplayUtils.showMessageDialog(this, bankResponse.errorMessage, onDialogOkListener);
        }

    }

    /**
     * Does the same mapping as rebuildAccountItems, but also copies the description into the group
     * and catches any exception, showing message 2.
     */
    @SuppressWarnings("unchecked")
    public void buildAccountItems(){

        try {
            accountItems = new ArrayList();
            for (int i = 0; i < accounts.length; i++) {

                StatementRequest request = accounts[i];

                AccountGroup group = new AccountGroup();
                group.accountNumber = request.accountNumber;
                group.balance = request.balance;
                group.currency = request.currency;
                group.accountType = request.accountType;
                group.description = request.description;

                //Define Specific items per group here
                AccountItem item1 = new AccountItem(group);
                item1.accountDesc = request.accountDesc;
                item1.balance = request.amount;
                item1.iban = request.reference;
                item1.limit = request.minimumBalance;
                item1.crRate = request.interestRate;
                item1.drRate = request.penaltyRate;
                item1.maturityDate = request.valueDate;
                // A non-numeric balance throws NumberFormatException, which the catch below turns
                // into message 2.
                balance = Double.valueOf(request.balance.toString().replaceAll(",", ""));

                group.items.add(item1);

                accountItems.add(group);
            }

            bindAdapter();
        } catch (Exception e) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), onDialogOkListener);
        }

    }

    /**
     * Opens the transactions screen for one account. The three extras use the same keys
     * AccountTransactions.onCreate reads. No "isFromDate" extra is sent, so that screen starts in
     * criteria "0". A record without an account number does nothing.
     */
    public void openAccountTransactions(StatementRequest request) {
        if (request.accountNumber != null) {
            try {
                Intent intent = new Intent(this, AccountTransactions.class);
                intent.putExtra("AccountNumber", request.accountNumber);
                intent.putExtra("Currency", request.currency);
                intent.putExtra("AccountType", request.accountType);
                this.startActivity(intent);
                overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    public void showMessage(String message) {
        DisplayUtils.showMessageDialog(this, message, onDialogOkListener);

    }

    /**
     * Requests a statement order for one account and frequency under the current session. The
     * reply arrives in onTaskResult with the tag "orderstmt".
     */
    public void fetchOrderStatement(String accountNumber, String frequency) {

        // Kept in a field because onTaskResult checks its hasError and errorMessage.
        orderStatementTask = new AuthTask(this, Messages.getMessage(81), true, "orderstmt");
        RequestBuilder requestBuilder = new RequestBuilder();
        OrderStatement statement = new OrderStatement(requestBuilder, AppState.sessionId, frequency, accountNumber);
        orderStatementTask.requestBody = statement.send();
        orderStatementTask.execute();

    }

    /**
     * Maps each account to a group holding one AccountItem and rebinds the adapter. It needs
     * accounts to be non-null. Exceptions pass to the caller.
     */
    public void rebuildAccountItems() {
        accountItems = new ArrayList();
        for (int i = 0; i < accounts.length; i++) {

            StatementRequest request = accounts[i];

            AccountGroup group = new AccountGroup();
            group.accountNumber = request.accountNumber;
            group.balance = request.balance;
            group.currency = request.currency;
            group.accountType = request.accountType;

            //Define Specific items per group here
            AccountItem item1 = new AccountItem(group);
            item1.accountDesc = request.accountDesc;
            item1.balance = request.amount;
            item1.iban = request.reference;
            item1.limit = request.minimumBalance;
            item1.crRate = request.interestRate;
            item1.drRate = request.penaltyRate;
            item1.maturityDate = request.valueDate;
            balance = Double.valueOf(request.balance.toString().replaceAll(",", ""));
            group.items.add(item1);

            accountItems.add(group);
        }
        bindAdapter();
    }

    /**
     * Routes a finished task by its tag. A "GetAccounts" task that has an error shows nothing
     * here. For the other two tags a task error shows the task's errorMessage. A successful
     * "GetAccountsTransaction" result is shown as message text.
     */
    @Override
    public void onTaskResult(String result, String taskTag) {
        if (taskTag.equals("GetAccounts")) {
            if (!(accountsTask.hasError)) {
                handleAccountsResponse(result);
            }
        } else if ((taskTag.equals("GetAccountsTransaction"))) {
            if ((accountTransactionsTask.hasError)) {
                DisplayUtils.showMessageDialog(this, accountTransactionsTask.errorMessage, onDialogOkListener);
            } else {
                showMessage(result);
            }
        } else if ((taskTag.equals("orderstmt"))) {
            if ((orderStatementTask.hasError)) {
                DisplayUtils.showMessageDialog(this, orderStatementTask.errorMessage, onDialogOkListener);
            } else {
                handleOrderStatementResponse(result);

            }
        }

    }

    /**
     * After the default back handling finishes this screen, the flag brings an already running
     * Menu activity to the front instead of stacking a new one.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent(this, Menu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    /**
     * requestWindowFeature must come before setContentView, as Android requires. The list stays
     * empty until the "GetAccounts" result arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.accountlist);
        // Must be set before any result arrives, because bindAdapter uses it.
        this.accountListView = (ExpandableListView) findViewById(R.id.expandableListView);

        accountsTask = new AuthTask(this, Messages.getMessage(24), true, "GetAccounts");
        RequestBuilder builder = new RequestBuilder();
        AccountListRequest rq = new AccountListRequest(builder, AppState.sessionId);
        accountsTask.requestBody = rq.buildAccountListPayload();
        accountsTask.execute();
    }

    /**
     * The view's text goes to the clipboard as soon as the menu is built, before "Copy" is chosen.
     * The cast expects a TextView.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, v.getId(), 0, "Copy");
        TextView clickedView = (TextView) v;
        ClipboardManager cmgr = (ClipboardManager) getSystemService("clipboard");
        cmgr.setText(clickedView.getText());
    }
}
