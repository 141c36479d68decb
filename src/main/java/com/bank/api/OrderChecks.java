/*
 * Runs the cheque book order screen: onCreate hides the form and sends a load request tagged
 * LoadChecksFlag, and onTaskResult routes each reply by tag to its handler. A successful load
 * fills the account labels, account entries and branch names, then showForm binds them to the
 * three spinners. A reply tagged AuthFlag either sends the order at once with a SubmitFlag task or
 * hands the order, joined into one string, to ChallengeQ. In every handler a server status of "R"
 * or "T" shows the server's message, and an error, an unknown status or an exception shows message
 * 2.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.turnkeysystems.bcn.R;

/**
 * Screen for ordering a cheque book. It loads the account list, shows the form, and routes each
 * server reply by the tag its AuthTask was created with.
 */
public class OrderChecks extends Activity implements TaskResultCallback {

    /**
     * Holds the same accounts as accountLabels but without the prompt row, so spinner position p
     * maps to accountEntries[p - 1].
     */
    KeyValueLabelHint[] accountEntries;
    LinearLayout checkbookLayout;
    Spinner accountSpinner;
    Spinner sizeSpinner;
    Spinner collectedAtSpinner;
    EditText chequeCountField;

    Button orderButton;

    AuthTask authTask;
    AuthTask loadChecksTask;
    AuthTask submitTask;

    /**
     * After a load with at least one account, element 0 is the prompt text (message 57) and the
     * accounts follow it in server order.
     */
    String[] accountLabels;
    String[] chequeBookSizes;
    /**
     * Filled from BranchDatabase in database order, so a position in collectedAtSpinner indexes
     * this array directly.
     */
    String[] branchNames;

    /**
     * menuListener closes most dialogs, and homeListener is used only when the server status is
     * "T".
     */
    DialogInterface.OnClickListener menuListener = new OrderChecksMenuListener(this);
    DialogInterface.OnClickListener homeListener = new OrderChecksHomeListener(this);

    /**
     * StatusMessageParser writes into status through its constructor, so status is read only after
     * that call. Only "S" shows the success text (message 35), and "T" is the only case that uses
     * homeListener.
     */
    private void handleSubmitResponse(String result) {

        try {
            ResponseStatus status = new ResponseStatus();
            new StatusMessageParser(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);
            else if (status.status.equals("S"))
                DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(35), menuListener);
            else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(OrderChecks.this, status.message, menuListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(OrderChecks.this, status.message, homeListener);
            else
                DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);

        } catch (Exception e) {
            DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);
        }
    }

    /**
     * Position 0 is the prompt row that handleLoadChecksResponse puts in front of the accounts, so
     * any position above 0 is a real account.
     */
    final boolean hasAccountSelected() {
        return accountSpinner.getSelectedItemPosition() != 0;
    }

    private void showForm() {

        checkbookLayout.setVisibility(View.VISIBLE);

        accountSpinner.setSelection(-1);

        ArrayAdapter<String> aa = new ArrayAdapter<>(OrderChecks.this,
                android.R.layout.simple_spinner_item, accountLabels);
        // The account spinner uses a multi-line drop-down row, while the size and branch spinners
        // use the platform's single-line row.
        aa.setDropDownViewResource(R.layout.mutiline_spinner_drop_down_item);
        accountSpinner.setAdapter(aa);

        ArrayAdapter<String> aa1 = new ArrayAdapter<>(OrderChecks.this,
                android.R.layout.simple_spinner_item, chequeBookSizes);
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(aa1);
        // Starts on index 0, the first size set in onCreate.
        sizeSpinner.setSelection(0);

        ArrayAdapter<String> aa2 = new ArrayAdapter<>(OrderChecks.this,
                android.R.layout.simple_spinner_item, branchNames);
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        collectedAtSpinner.setAdapter(aa2);
    }

    /**
     * RosterRecord fills status and its own labels and entries through its constructor. The form
     * is shown only on "S" with at least one account label. A null or empty list shows message 73
     * and leaves the form hidden.
     */
    private void handleLoadChecksResponse(String result) {
        try {

            ResponseStatus status = new ResponseStatus();
            RosterRecord roster = new RosterRecord(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);
            else if (status.status.equals("S")) {

                // Both fields are set before the null and empty checks, and accountLabels is
                // replaced below when the list has entries.
                accountLabels = roster.labels;
                accountEntries = roster.entries;

                if (roster.labels == null) {
                    DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(73), menuListener);
                } else if (roster.labels.length == 0) {
                    DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(73), menuListener);
                } else {
                    // Example: 3 labels from the server give an array of 4, [prompt, l0, l1, l2],
                    // and spinner position 2 then reads accountEntries[1].
                    accountLabels = new String[roster.labels.length + 1];
                    accountLabels[0] = Messages.getMessage(57);
                    for (int i = 0; i < roster.labels.length; i++)
                        accountLabels[i + 1] = roster.labels[i];

                    // The database is closed once getBranchArray has returned, and the names are
                    // then copied from that array.
                    BranchDatabase db = new BranchDatabase(OrderChecks.this);
                    BranchRecord[] branches = db.getBranchArray();
                    branchNames = new String[branches.length];
                    db.close();

                    for (int i = 0; i < branches.length; i++)
                        branchNames[i] = branches[i].brcDsc;

                    // Runs only after accountLabels, accountEntries and branchNames are all set,
                    // because showForm binds all three.
                    showForm();
                }
            } else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(OrderChecks.this, status.message, menuListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(OrderChecks.this, status.message, homeListener);
            else
                DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);

        } catch (Exception e) {
            DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);
        }
    }

    /**
     * On "S" the typed order is read from the form at reply time. Login kind "0" and flag "0" send
     * the order directly, and any other pair sends the user to ChallengeQ with the raw reply and
     * the pending order.
     */
    private void handleAuthResponse(String result) {

        try {

            ResponseStatus status = new ResponseStatus();
            StatusRecord login = new StatusRecord(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(OrderChecks.this, status.errorMessage, menuListener);
            else if (status.status.equals("S")) {

                // The minus one undoes the prompt row. With the prompt still selected the index is
                // -1, and the exception that follows is caught below and shows message 2.
                String accountNumber = accountEntries[accountSpinner.getSelectedItemPosition() - 1].key;
                // bookCount holds the typed count, and bookSize holds the chosen book size, "10" or
                // "25".
                String bookCount = chequeCountField.getText().toString();
                // Both arrays are indexed by spinner position, so they must stay in the order the
                // adapters were built with.
                String bookSize = chequeBookSizes[sizeSpinner.getSelectedItemPosition()];
                String branch = branchNames[collectedAtSpinner.getSelectedItemPosition()];
                if (login.kind.equals("0") && login.flag.equals("0")) {
                    // submitTask is replaced on each submit, and onTaskResult reads this field for
                    // the SubmitFlag reply.
                    submitTask = new AuthTask(OrderChecks.this,
                            Messages.getMessage(34), true, "SubmitFlag");
                    RequestBuilder builder = new RequestBuilder();

                    OrderChequeBook chequeBook = new OrderChequeBook(
                            builder, AppState.sessionId, accountNumber, bookCount, bookSize, branch);
                    submitTask.requestBody = chequeBook.send();
                    submitTask.execute();
                } else {
                    Intent i = new Intent(OrderChecks.this, ChallengeQ.class);
                    i.putExtra("Result", result);

                    // The fields are joined with "-": session S, account A, count 1, size 10 and
                    // branch B give "S-A-1-10-B".
                    String pendingOrder = AppState.sessionId
                            + "-" + accountNumber + "-" + bookCount + "-" + bookSize + "-"
                            + branch;

                    i.putExtra("requestedByOrderChqs", pendingOrder);
                    startActivity(i);

                    // Fade animation for the switch to ChallengeQ, the same one used when going
                    // back to Menu.
                    overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);

                }

            } else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(OrderChecks.this, status.message, menuListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(OrderChecks.this, status.message, homeListener);
            else
                DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);

        } catch (Exception e) {
            DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(2), menuListener);
        }
    }

    /**
     * The tag must match the string given to the AuthTask that produced the reply. A task error
     * is shown directly, and the response parser is never called for it.
     */
    @Override
    public void onTaskResult(String result, String tag) {

        // Each branch checks its own task's error first, so a failed request shows that task's
        // message and no parser runs. A tag that matches no branch is ignored. authTask must be
        // assigned before a reply tagged AuthFlag arrives.
        if (tag.equals("AuthFlag")) {
            if (authTask.hasError)
                DisplayUtils.showMessageDialog(OrderChecks.this, authTask.errorMessage, menuListener);
            else
                handleAuthResponse(result);
        } else if (tag.equals("LoadChecksFlag")) {
            if (loadChecksTask.hasError)
                DisplayUtils.showMessageDialog(OrderChecks.this, loadChecksTask.errorMessage, menuListener);
            else
                handleLoadChecksResponse(result);
        } else if (tag.equals("SubmitFlag")) {
            if (submitTask.hasError)
                DisplayUtils.showMessageDialog(OrderChecks.this, submitTask.errorMessage, menuListener);
            else
                handleSubmitResponse(result);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and Menu is then started and reordered to the front instead
        // of being created again.
        super.onBackPressed();

        Intent i = new Intent(OrderChecks.this, Menu.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);

        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.orderchq);

        try {
            // These two sizes feed sizeSpinner, and their order is the one the submit path indexes
            // by.
            chequeBookSizes = new String[2];
            chequeBookSizes[0] = "10";
            chequeBookSizes[1] = "25";

            checkbookLayout = findViewById(R.id.checkbookpage);
            // The form stays hidden until a successful load calls showForm.
            checkbookLayout.setVisibility(View.GONE);

            accountSpinner = findViewById(R.id.AccountSpinner);
            sizeSpinner = findViewById(R.id.chkbksizeSpinner);
            collectedAtSpinner = findViewById(R.id.chkbkCollectedAtSpinner);
            chequeCountField = findViewById(R.id.chkbknum);
            orderButton = findViewById(R.id.chkorderbtn);

            // The count field starts at "1". The focus and text listeners are given this activity.
            chequeCountField.setText("1");
            chequeCountField.setOnFocusChangeListener(new QuantityFocusListener(OrderChecks.this));
            chequeCountField.addTextChangedListener(new QuantityWatcher(OrderChecks.this));


            // The reply comes back through onTaskResult with the tag LoadChecksFlag, and message
            // 33 is passed to the task.
            loadChecksTask = new AuthTask(OrderChecks.this,
                    Messages.getMessage(33), true, "LoadChecksFlag");
            RequestBuilder builder = new RequestBuilder();
            GetChqBkDataRequest chqBkDataRequest = new GetChqBkDataRequest(builder, AppState.sessionId);
            loadChecksTask.requestBody = chqBkDataRequest.buildGetChqBkDataPayload();
            loadChecksTask.execute();

            orderButton.setOnClickListener(new OrderChecksSubmitListener(OrderChecks.this));
        } catch (Exception e) {

            // Any failure while setting up views or the load request shows message 22, and
            // menuListener closes that dialog.
            DisplayUtils.showMessageDialog(OrderChecks.this, Messages.getMessage(22), menuListener);
        }


    }
}
