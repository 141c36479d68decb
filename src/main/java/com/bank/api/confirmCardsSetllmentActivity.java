/*
 * Card settlement confirmation screen driven by three AuthTask requests whose replies come back
 * through onTaskResult, routed by tag. onCreate reads the transfer details from the intent and
 * sends the order request. Its reply stores transactionDetails and fills the summary. The auth
 * reply either sends the save request directly or opens ChallengeQ with the same fields, and those
 * include the rate from transactionDetails, so the order step must have succeeded first. A
 * successful save reply swaps the submit button for the return button.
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

public class confirmCardsSetllmentActivity extends Activity implements TaskResultCallback {

    /**
     * Transfer details copied from the intent in onCreate and resent unchanged in each request.
     */
    String toAccount;
    String toDisplay;
    String fromAccount;
    String fromDisplay;
    String description;
    String fromAmount;
    String toAmount;
    /**
     * Set to "1" when the target display text contains "EXT", else "0".
     */
    String isExternal;
    String fromCurrency;
    String toCurrency;
    String settlementCurrency;
    String plainAmount;
    String toDescription;

    TextView cardNumText;
    TextView cardTypeText;
    TextView fromAccountText;
    TextView fromAccountDescText;
    TextView settlementAmountText;
    TextView rateText;
    LinearLayout rateContainer;
    LinearLayout feesContainer;
    LinearLayout toAmountContainer;
    LinearLayout submissionContainer;
    LinearLayout orderLayout;
    TextView feesText;
    TextView toAmountText;
    TextView toAmountLabel;
    TextView successLabel;

    Button submitButton;
    Button returnButton;

    /**
     * Each task is matched to its reply by the tag given at construction; onTaskResult reads
     * hasError from the task for that tag, so each must be assigned before its reply arrives.
     */
    AuthTask authTask;
    AuthTask orderTransferTask;
    AuthTask cardsSaveTask;

    /**
     * Header of the order reply; its rate is reused in the save request and in the ChallengeQ
     * extra.
     */
    DetailSection transactionDetails;

    DialogInterface.OnClickListener transferRetryListener = new ConfirmMainMenuListener(this);
    DialogInterface.OnClickListener cardsRetryListener = new ConfirmSettlementHideListener(this);
    DialogInterface.OnClickListener errorDismissListener = new ConfirmMenuListener(this);
    DialogInterface.OnClickListener orderErrorListener = new ConfirmRetryListener(this);

    /**
     * Fills the summary from transactionDetails, AppState.profile and the intent fields, then
     * reveals it. All of these must be non-null; a null throws, and submitOrderTransfer catches
     * that and shows Messages entry 2.
     */
    private void showSettlementDetails() {
        // Equal currencies hide rate, target amount and fees. INVISIBLE rows keep their space.
        if (fromCurrency.equals(toCurrency)) {
            rateContainer.setVisibility(View.INVISIBLE);
            toAmountContainer.setVisibility(View.INVISIBLE);
            feesContainer.setVisibility(View.INVISIBLE);
        } else {
            feesContainer.setVisibility(LinearLayout.VISIBLE);
            rateContainer.setVisibility(LinearLayout.VISIBLE);
            toAmountContainer.setVisibility(LinearLayout.VISIBLE);

            feesText.setText(transactionDetails.fees);
            // When settlement is in the target currency, the main currency and amount pair is
            // shown; otherwise the alternate pair is shown. For example, from USD to EUR with
            // settlement in EUR shows the main pair.
            if (settlementCurrency.equals(toCurrency)) {
                toAmountText.setText(transactionDetails.currency.trim() + " " + transactionDetails.amount.trim());
            } else {
                toAmountText.setText(transactionDetails.altCurrency.trim() + " " + transactionDetails.altAmount.trim());
            }
        }

        cardNumText.setText(AppState.profile.cardNumber.trim());
        cardTypeText.setText(AppState.profile.cardType.trim());
        fromAccountText.setText(fromAccount.trim());
        settlementAmountText.setText(plainAmount + " " + settlementCurrency);
        // The rate is written even when its row is hidden.
        rateText.setText(transactionDetails.rate);
        fromAccountDescText.setText(description.trim());

        // onCreate keeps this layout hidden until this point.
        orderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * DetailRecord fills response from the raw reply and exposes the header. Status S shows the
     * summary; R and T show the reply message with different dialog handlers. Any other status, an
     * error flag or an exception shows Messages entry 2.
     */
    private void submitOrderTransfer(String result) {
        try {
            ResponseStatus response = new ResponseStatus();
            DetailRecord details = new DetailRecord(response, result);
            if (!response.hasError) {
                if (response.status.equals("S")) {
                    transactionDetails = details.header;
                    showSettlementDetails();
                } else if (response.status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, response.message, errorDismissListener);
                } else if (response.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, response.message, transferRetryListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorDismissListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, response.errorMessage, errorDismissListener);
            }
        } catch (Exception e) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorDismissListener);
        }
    }

    /**
     * MessageRecord fills response from the raw reply. On S it shows the success label and message
     * 87 and leaves only the return button. On T it shows the message and starts MainScreen
     * without finishing this screen.
     */
    private void submitCardsSave(String result) {
        try {
            ResponseStatus response = new ResponseStatus();
            new MessageRecord(response, result);
            if (!response.hasError) {
                if (response.status.equals("S")) {
                    try {
                        // A failure here is swallowed so that the rest of the success path still
                        // runs.
                        successLabel.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                    MessageHelper.show(Messages.getMessage(87), this);
                    // Only the return button is left.
                    submitButton.setVisibility(View.GONE);
                    returnButton.setVisibility(View.VISIBLE);
                } else if (response.status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, response.message, orderErrorListener);
                } else if (response.status.equals("T")) {
                    MessageHelper.show(response.message, this);
                    startActivity(new Intent(this, MainScreen.class));
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorDismissListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, response.errorMessage, errorDismissListener);
            }
        } catch (Exception e) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorDismissListener);
        }
    }

    /**
     * StatusRecord fills response and exposes kind and flag. On S with both equal to "0" the save
     * request goes out at once; any other pair opens ChallengeQ instead. The R, error, exception
     * and unknown-status paths use orderErrorListener, and T uses transferRetryListener.
     */
    private void submitAuth(String result) {
        try {
            ResponseStatus response = new ResponseStatus();
            StatusRecord status = new StatusRecord(response, result);
            if (!response.hasError) {
                if (response.status.equals("S")) {
                    if (status.kind.equals("0") && status.flag.equals("0")) {
                        cardsSaveTask = new AuthTask(this, Messages.getMessage(86), true, "CardsSaveFlag");
                        RequestBuilder builder = new RequestBuilder();
                        ConfirmCardTrx trx = new ConfirmCardTrx(builder, AppState.sessionId, this.fromAccount,
                            this.toAccount, this.fromAmount, this.toAmount, this.fromCurrency, this.toCurrency,
                            this.isExternal, this.settlementCurrency, this.plainAmount, this.description,
                            AppState.profile.cardCode, AppState.profile.cardCurrency, this.transactionDetails.rate);
                        cardsSaveTask.requestBody = trx.send();
                        // The reply returns through onTaskResult under tag CardsSaveFlag.
                        cardsSaveTask.execute(new String[0]);
                    } else {
                        Intent intent = new Intent(this, ChallengeQ.class);
                        intent.putExtra("Result", result);
                        intent.putExtra("PlainAmount", this.plainAmount);
                        intent.putExtra("FromCurrency", this.fromCurrency);
                        intent.putExtra("iscardSettlement", true);
                        // Fields are joined by "_" in a fixed order, with doubled separators after
                        // the session id and after isExternal that add empty fields a parser must
                        // expect.
                        intent.putExtra("requestedByOrderTrans", new StringBuilder(String.valueOf(AppState.sessionId)).append("_")
                            .append("_").append(this.fromAccount).append("_").append(this.toAccount).append("_")
                            .append(this.fromCurrency).append("_").append(this.toCurrency).append("_").append(this.isExternal).append("_")
                            .append("_").append(this.settlementCurrency).append("_").append(this.plainAmount).append("_")
                            .append(this.description).append("_").append(AppState.profile.cardCode).append("_")
                            .append(AppState.profile.cardCurrency).append("_").append(this.transactionDetails.rate).toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
                    }
                } else if (response.status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, response.message, orderErrorListener);
                } else if (response.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, response.message, transferRetryListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), orderErrorListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, response.errorMessage, orderErrorListener);
            }
        } catch (Exception ex) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), orderErrorListener);
        }
    }

    @Override
    public void onTaskResult(String result, String tag) {
        // Each branch checks the task's error flag first and parses the body only when the flag is
        // clear; unknown tags are ignored.
        if (tag.equals("AuthFlag")) {
            if (authTask.hasError) {
                DisplayUtils.showMessageDialog(this, authTask.errorMessage, errorDismissListener);
            } else {
                submitAuth(result);
            }
        } else if (tag.equals("CardsSaveFlag")) {
            if (cardsSaveTask.hasError) {
                DisplayUtils.showMessageDialog(this, cardsSaveTask.errorMessage, errorDismissListener);
            } else {
                submitCardsSave(result);
            }
        } else if (tag.equals("OrderCardTransferFlag")) {
            if (orderTransferTask.hasError) {
                DisplayUtils.showMessageDialog(this, orderTransferTask.errorMessage, errorDismissListener);
            } else {
                submitOrderTransfer(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An existing instance of the target is brought forward instead of starting a new one.
        if (submissionContainer.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(this, prepareCardSettlement.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        } else {
            Intent intent = new Intent(this, Menu.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creditcardsettlementlayout);

        try {
            // Any extra may be null; only fromDisplay and toAccount are checked, and the
            // surrounding try turns a later NullPointerException into the message 22 dialog.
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
            settlementCurrency = intent.getStringExtra("Scurrency");
            toDescription = intent.getStringExtra("ToDescription");

            if (fromDisplay != null) {
                fromDisplay = fromDisplay.trim();
            }

            if (toAccount != null) {
                // toDisplay must be non-null whenever toAccount is; for example, "EXT 1234" gives
                // isExternal "1".
                if (toDisplay.contains("EXT")) {
                    isExternal = "1";
                } else {
                    isExternal = "0";
                }
            } else {
                isExternal = "0";
            }

            orderLayout = (LinearLayout)findViewById(R.id.orderlayout);
            // Hidden until an order reply arrives.
            orderLayout.setVisibility(View.GONE);

            cardNumText = (TextView)findViewById(R.id.cardNumTxtView);
            cardTypeText = (TextView)findViewById(R.id.cardTypeTextView);
            fromAccountText = (TextView)findViewById(R.id.fromAccountTextView);
            fromAccountDescText = (TextView)findViewById(R.id.fromAccountDescTextView);
            settlementAmountText = (TextView)findViewById(R.id.SetlAmtTextView);
            rateText = (TextView)findViewById(R.id.RateTextView);

            rateContainer = (LinearLayout)findViewById(R.id.RateContainer);
            toAmountContainer = (LinearLayout)findViewById(R.id.ToAmountContainer);
            toAmountText = (TextView)findViewById(R.id.ToAmountTextView);
            feesContainer = (LinearLayout)findViewById(R.id.FeesContainer);
            feesText = (TextView)findViewById(R.id.feesTextView);

            submitButton = (Button)findViewById(R.id.transSubmitbtn);
            submissionContainer = (LinearLayout)findViewById(R.id.SubmissionContainer);
            toAmountLabel = (TextView)findViewById(R.id.ToAmountLabel);
            successLabel = (TextView)findViewById(R.id.successLbl);

            try {
                // The label keeps its space until a save succeeds.
                successLabel.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }

            returnButton = (Button)findViewById(R.id.ReturnButton);

            submitButton.setOnClickListener(new ConfirmCardSubmitListener(this));
            returnButton.setOnClickListener(new ConfirmMenuClickListener(this));

            // Sent as soon as the screen is built; submitOrderTransfer handles the reply under tag
            // OrderCardTransferFlag.
            orderTransferTask = new AuthTask(this, Messages.getMessage(85), true, "OrderCardTransferFlag");
            RequestBuilder builder = new RequestBuilder();
            OrderCardTrx trx = new OrderCardTrx(builder, AppState.sessionId, this.fromAccount, this.toAccount,
                this.fromAmount, this.toAmount, this.description, this.plainAmount, this.settlementCurrency,
                this.fromCurrency, this.toCurrency);
            orderTransferTask.requestBody = trx.send();
            orderTransferTask.execute(new String[0]);
        } catch (Exception e) {
            // Any failure while reading extras, finding views or sending the order request ends
            // here.
            DisplayUtils.showMessageDialog(this, Messages.getMessage(22), errorDismissListener);
        }
    }
}
