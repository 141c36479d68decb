/*
 * Shows and confirms a transfer: onCreate reads the transfer fields from intent extras, hides the
 * layout and sends an OrderTrans request tagged OrderTransfersFlag. The reply, or a card reply
 * tagged OrderCardTransfersFlag, sets details and populateDetails fills and reveals the layout. An
 * AuthFlag reply then either sends ConfirmTrans tagged SaveFlag or opens ChallengeQ with the
 * fields joined by underscores. Save replies tagged SaveFlag or CardsSaveFlag show the success
 * state or a server message. The two transfer tags share transfersTask and the two save tags share
 * saveTask, so whichever task was last assigned to a field must be the one whose reply arrives.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

public class OrderTransfer extends Activity implements TaskResultCallback {

    LinearLayout orderLayout;
    TextView fromAccountText;
    TextView fromAccountDetail;
    TextView feesText;
    TextView rateText;
    TextView toAccountText;
    TextView toAccountDetailText;
    TextView amountText;
    TextView amountTextAlt;
    TextView descriptionText;
    TextView amountDebitedText;
    TextView successLabel;

    LinearLayout amountContainer;
    LinearLayout toAmountContainer;
    LinearLayout submissionContainer;
    LinearLayout amountDebitedContainer;
    LinearLayout rateContainer;

    Button returnButton;
    Button submitButton;


    AuthTask authTask;
    AuthTask transfersTask;
    AuthTask saveTask;
    /**
     * Set by either transfer-detail reply. It is read by populateDetails for fees, amounts and
     * rate, and by handleAuthResponse for the rate it sends, so it must be set before submit.
     */
    DetailSection details;

    String fromAccount;
    String fromDisplay;
    String toAccount;
    String toDisplay;
    String description;
    String fromAmount;
    String toAmount;
    String fromCurrency;
    String toCurrency;
    String plainAmount;
    String scurrency;
    String toDescription;

    /**
     * "1" when the destination display text contains "EXT", otherwise "0". Sent both in
     * ConfirmTrans and in the ChallengeQ string.
     */
    String externalFlag;

    DialogInterface.OnClickListener transferListener = new OrderTransferListener(OrderTransfer.this);
    DialogInterface.OnClickListener restarter = new OrderTransferRestarter(OrderTransfer.this);
    DialogInterface.OnClickListener menuClickListener = new OrderTransferToMenuClick(OrderTransfer.this);
    DialogInterface.OnClickListener transActionClickListener = new OrderTransferToTransActionClick(OrderTransfer.this);

    /**
     * The displays read "account - name - currency": the account, then " - ", then the detail
     * text. Any exception here goes to the calling handler's catch block.
     */
    private void populateDetails() {
        fromAccountText.setText(fromAccount);
        // The 3 skips " - ": with fromAccount "123" and fromDisplay "123 - Name - USD", the
        // substring starts at index 6 and gives "Name - USD".
        fromAccountDetail.setText(fromDisplay.substring(fromAccount.length() + 3, fromDisplay.length()));

        feesText.setText(details.fees.trim());
        // The debited amount uses altAmount in the source currency, and both amount views use
        // amount in the destination currency.
        amountDebitedText.setText(details.altAmount.trim() + " " + fromCurrency);
        amountText.setText(details.amount.trim() + " " + toCurrency);
        amountTextAlt.setText(details.amount.trim() + " " + toCurrency);

        // External destinations build their detail text from toDescription instead of slicing
        // toDisplay, giving, for example, "EXT- Payee EUR".
        if (toDisplay.contains("EXT")) {
            toAccountText.setText(toAccount);
            toAccountDetailText.setText("EXT" + "- " + toDescription + " " + (toCurrency));
        } else {

            toAccountText.setText(toAccount);
            toAccountDetailText.setText(toDisplay.substring(toAccount.length() + 3, toDisplay.length()));
        }

        descriptionText.setText(description);
        // With equal currencies only amountContainer stays visible, and the rate, debited and
        // to-amount rows are hidden. With different currencies amountContainer is hidden and the
        // to-amount row and rate are shown instead.
        if (fromCurrency.equals(toCurrency)) {

            rateContainer.setVisibility(View.GONE);
            amountDebitedContainer.setVisibility(View.GONE);
            toAmountContainer.setVisibility(View.GONE);
        } else {
            amountContainer.setVisibility(View.GONE);
            toAmountContainer.setVisibility(View.VISIBLE);

            rateText.setText(details.rate);
        }
        // Revealed only after every field above is set, so a failure earlier in this method leaves
        // the layout hidden.
        orderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The same routing as handleTransfersResponse, but DetailRecord puts the details in its header
     * field. A "T" status uses transferListener.
     */
    private void handleCardTransferResponse(String result) {
        try {
            ResponseStatus status = new ResponseStatus();
            DetailRecord record = new DetailRecord(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.errorMessage, menuClickListener);
            else if (status.status.equals("S")) {
                details = record.header;
                populateDetails();
            } else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, menuClickListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, transferListener);
            else
                DisplayUtils.showMessageDialog(OrderTransfer.this, Messages.getMessage(2), menuClickListener);

        } catch (Exception e) {
        }
    }

    /**
     * SummaryParser fills status and summary through its constructor. On "S" the summary becomes
     * details and is displayed.
     */
    private void handleTransfersResponse(String result) {
        try {

            ResponseStatus status = new ResponseStatus();
            SummaryParser summary = new SummaryParser(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.errorMessage, menuClickListener);
            else if (status.status.equals("S")) {
                details = summary.summary;
                populateDetails();
            } else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, menuClickListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, transferListener);
            else
                DisplayUtils.showMessageDialog(OrderTransfer.this, Messages.getMessage(2), menuClickListener);

        } catch (Exception e) {
        }
    }

    /**
     * The same flow as handleSaveResult, but the reply is parsed with MessageRecord for card
     * transfers.
     */
    private void handleCardsSaveResult(String result) {
        try {

            ResponseStatus status = new ResponseStatus();
            new MessageRecord(status, result);

            if (!status.hasError) {
                if (status.status.equals("S")) {
                    // Wrapped on its own so that a failure here does not stop the toast and the
                    // button swap that follow.
                    try{
                        successLabel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                    MessageHelper.show(Messages.getMessage(40),
                            OrderTransfer.this);
                    // Hiding submit and showing return leaves only the way back once the transfer
                    // is confirmed.
                    submitButton.setVisibility(View.GONE);
                    returnButton.setVisibility(View.VISIBLE);

                } else if (status.status.equals("R")) {

                    DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, transActionClickListener);

                } else if (status.status.equals("T")) {
                    MessageHelper.show(status.message, OrderTransfer.this);
                    // For "T" the message is shown as a toast and MainScreen is started directly,
                    // with no dialog.
                    startActivity(new Intent(OrderTransfer.this, MainScreen.class));
                } else {

                    DisplayUtils.showMessageDialog(OrderTransfer.this, Messages.getMessage(2), menuClickListener);
                }
            } else {

                DisplayUtils.showMessageDialog(OrderTransfer.this, status.errorMessage, menuClickListener);
            }


        } catch (Exception e) {
        }
    }

    /**
     * RemarkRecord fills status through its constructor. On "S" the success label, message 40 and
     * return button appear. "R" offers the transaction listener, and errors and unknown statuses
     * go to the menu listener.
     */
    private void handleSaveResult(String result) {

        try {

            ResponseStatus status = new ResponseStatus();
            new RemarkRecord(status, result);

            if (!status.hasError) {
                if (status.status.equals("S")) {
                    // Kept separate so that a failure on the label does not skip the message and
                    // the button swap.
                    try{
                        successLabel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                    MessageHelper.show(Messages.getMessage(40),
                            OrderTransfer.this);
                    submitButton.setVisibility(View.GONE);
                    returnButton.setVisibility(View.VISIBLE);

                } else if (status.status.equals("R")) {

                    DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, transActionClickListener);

                } else if (status.status.equals("T")) {
                    MessageHelper.show(status.message, OrderTransfer.this);
                    startActivity(new Intent(OrderTransfer.this, MainScreen.class));
                } else {

                    DisplayUtils.showMessageDialog(OrderTransfer.this, Messages.getMessage(2), menuClickListener);
                }
            } else {

                DisplayUtils.showMessageDialog(OrderTransfer.this, status.errorMessage, menuClickListener);
            }


        } catch (Exception e) {
        }
    }

    /**
     * On "S", login kind "0" with flag "0" confirms the transfer directly, and any other pair
     * opens ChallengeQ with the raw reply, the plain amount and the source currency. A server
     * error, "R" and unknown statuses use transActionClickListener here, unlike the other
     * handlers.
     */
    private void handleAuthResponse(String result) {

        try {

            ResponseStatus status = new ResponseStatus();
            StatusRecord login = new StatusRecord(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.errorMessage, transActionClickListener);
            else if (status.status.equals("S")) {
                if (login.kind.equals("0") && login.flag.equals("0")) {
                    saveTask = new AuthTask(OrderTransfer.this,
                            Messages.getMessage(39), true, "SaveFlag");
                    RequestBuilder builder = new RequestBuilder();
                    // details.rate comes from the earlier transfer-detail reply. If details is
                    // still null, the exception is caught by this method's handler.
                    ConfirmTrans trans = new ConfirmTrans(builder, AppState.sessionId, fromAccount, toAccount, fromAmount
                            , toAmount, fromCurrency, toCurrency, externalFlag, scurrency, plainAmount, description, details.rate);
                    saveTask.requestBody = trans.send();
                    saveTask.execute();
                } else {
                    Intent i = new Intent(this, ChallengeQ.class);
                    i.putExtra("Result", result);
                    i.putExtra("PlainAmount", plainAmount);
                    i.putExtra("FromCurrency", fromCurrency);
                    // Twelve fields are joined with "_", and the second and eighth are empty. For
                    // example: "S__A_B_USD_EUR_0__USD_100_desc_1.2".
                    String pendingOrder = AppState.sessionId + "_" + ""
                            + "_" + fromAccount + "_" + toAccount + "_" + fromCurrency + "_" + toCurrency + "_" + externalFlag + "_" + ""
                            + "_" + scurrency +  "_" + plainAmount + "_" + description + "_" + details.rate;

                    i.putExtra("requestedByOrderTrans", pendingOrder);
                    startActivity(i);
                    overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                }


            } else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, transActionClickListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(OrderTransfer.this, status.message, transferListener);
            else
                DisplayUtils.showMessageDialog(OrderTransfer.this, Messages.getMessage(2), transActionClickListener);

        } catch (Exception e) {
        }
    }

    @Override
    public void onTaskResult(String result, String tag) {

        if (tag.equals("AuthFlag")) {
            // Every branch shows the named task's error message, if any, and otherwise hands the
            // raw result to its parser.
            if (authTask.hasError)
                DisplayUtils.showMessageDialog(OrderTransfer.this, authTask.errorMessage, menuClickListener);
            else
                handleAuthResponse(result);
        } else if (tag.equals("OrderTransfersFlag")) {
            if (transfersTask.hasError)
                DisplayUtils.showMessageDialog(OrderTransfer.this, transfersTask.errorMessage, menuClickListener);
            else
                handleTransfersResponse(result);
        } else if (tag.equals("SaveFlag")) {

            // SaveFlag and CardsSaveFlag both read saveTask, so the task that produced the reply
            // must be the one last stored there.
            if (saveTask.hasError)

                DisplayUtils.showMessageDialog(OrderTransfer.this, saveTask.errorMessage, menuClickListener);
            else

                handleSaveResult(result);

        } else if (tag.equals("CardsSaveFlag")) {

            if (saveTask.hasError)

                DisplayUtils.showMessageDialog(OrderTransfer.this, saveTask.errorMessage, menuClickListener);
            else

                handleCardsSaveResult(result);

        } else if (tag.equals("OrderCardTransfersFlag")) {
            // This branch reads transfersTask, the same field as OrderTransfersFlag.
            if (transfersTask.hasError)
                DisplayUtils.showMessageDialog(OrderTransfer.this, transfersTask.errorMessage, menuClickListener);
            else
                handleCardTransferResponse(result);
        }
    }

    @Override
    public void onBackPressed() {

        // super is not called, so this screen is not finished here. While the submission row is
        // visible the user goes back to TransActionFromTo, and otherwise to Menu, both reordered
        // to the front.
        if (submissionContainer.getVisibility() == View.VISIBLE) {
            Intent i = new Intent(OrderTransfer.this, TransActionFromTo.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
            overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        } else {
            Intent i = new Intent(OrderTransfer.this, Menu.class);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
            overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_transfer);
        try {
            Intent intent = getIntent();
            fromAccount = intent.getStringExtra("FromAccount");
            fromDisplay = intent.getStringExtra("FromDisplay");
            toAccount = intent.getStringExtra("ToAccount");
            toDisplay = intent.getStringExtra("ToDisplay");
            description = intent.getStringExtra("Description");
            fromAmount = intent.getStringExtra("Famount");
            toAmount = intent.getStringExtra("Tamount");
            fromCurrency = intent.getStringExtra("FromCurrency");
            toCurrency = intent.getStringExtra("ToCurrency");
            plainAmount = intent.getStringExtra("PlainAmount");
            scurrency = intent.getStringExtra("Scurrency");
            toDescription = intent.getStringExtra("ToDescription");


            if (fromDisplay != null) {
                // Trimmed so that leading spaces do not shift the offset at which populateDetails
                // cuts the account from the display text.
                fromDisplay = fromDisplay.trim();
            }

            // toDisplay is tested only when toAccount is present. A null toDisplay in that case
            // throws, and the outer catch shows message 22.
            if (toAccount != null) {
                if (toDisplay.contains("EXT")) {
                    externalFlag = "1";
                } else {
                    externalFlag = "0";
                }
            } else {
                externalFlag = "0";
            }

            orderLayout = findViewById(R.id.orderlayout);
            // Hidden until a transfer-detail reply has filled every view.
            orderLayout.setVisibility(View.GONE);
            fromAccountText = findViewById(R.id.orderTransfromAccount);
            feesText = findViewById(R.id.orderTransFees);
            rateText = findViewById(R.id.orderTransRate);
            toAccountText = findViewById(R.id.orderTransToAccount);
            toAccountDetailText = findViewById(R.id.orderTransToAccount1);
            amountText = findViewById(R.id.orderTransAmount);
            amountTextAlt = findViewById(R.id.orderTransAmount2);
            descriptionText = findViewById(R.id.orderTransDesc);

            amountContainer = findViewById(R.id.AmountContainer);
            toAmountContainer = findViewById(R.id.TOAmountContainer);
            rateContainer = findViewById(R.id.RateContainer);
            submissionContainer = findViewById(R.id.SubmissionContainer);
            amountDebitedContainer = findViewById(R.id.AmountDebitedContainer);
            amountDebitedText = findViewById(R.id.orderTransAmountDebited);

            submitButton = findViewById(R.id.transSubmitbtn);

            fromAccountDetail = findViewById(R.id.orderTransfromAccount1);
            successLabel = findViewById(R.id.successLbl);

            // Kept separate so that a failure on the success label does not abort the rest of the
            // setup.
            try {
                successLabel.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }

            returnButton = findViewById(R.id.ReturnButton);


            // Submit starts the authorisation step that leads to the AuthFlag reply, and return
            // leaves for the menu view.
            submitButton.setOnClickListener(new OrderTransferAuthClick(OrderTransfer.this));
            returnButton.setOnClickListener(new OrderTransferMenuViewClick(OrderTransfer.this));

            // The preview request sends the same fields that ConfirmTrans sends later, and its
            // reply comes back tagged OrderTransfersFlag.
            transfersTask = new AuthTask(OrderTransfer.this,
                    Messages.getMessage(38), true, "OrderTransfersFlag");
            RequestBuilder builder = new RequestBuilder();
            OrderTrans trans = new OrderTrans(builder, AppState.sessionId, fromAccount, toAccount, fromAmount, toAmount,
                    description, plainAmount, scurrency, fromCurrency, toCurrency);
            transfersTask.requestBody = trans.send();
            transfersTask.execute();

        } catch (Exception e) {

            // Any failure while reading extras, binding views or building the request shows
            // message 22, with the menu listener.
            DisplayUtils.showMessageDialog(OrderTransfer.this, Messages.getMessage(22), menuClickListener);
        }


    }


}
