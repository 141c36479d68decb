/*
 * Screen for moving an amount from a chosen account to the profile's account, shown alongside the
 * profile's card number and type. onCreate hides the form and starts an AuthTask for the account
 * data; onTaskResult receives the reply under LoadTransfersFlag, handleTransfersResponse fills the
 * source-account spinner, and the form is then shown. Choosing an account rebuilds the currency
 * choices, and submitting runs validateAmount before openConfirmation hands the details to
 * confirmCardsSetllmentActivity.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

public class prepareCardSettlement extends Activity implements TaskResultCallback {

	RelativeLayout transferLayout;
	AuthTask authTask;
	AuthTask  transfersTask;
	LinearLayout accountNumContainer;
	/**
	 * Spinner labels: index 0 holds the prompt message, and index i + 1 holds the label of
	 * fromAccounts[i].
	 */
	String[] fromAccountLabels;
	/**
	 * Currency codes offered in currencySpinner, rebuilt by refreshCurrencySpinner; it stays null
	 * until the first rebuild that assigns it, and openConfirmation checks for that.
	 */
	String[] currencyOptions;
	KeyValueLabelHint[] fromAccounts;
	Spinner fromAccountSpinner;
	Spinner currencySpinner;
	TextView cardDisplayText;
	TextView cardTypeText;
	EditText amountField;
	Button submitButton;
	TextView currencyAbbrevText;
	TextView accountLabelText;
	LinearLayout currencyContainer;
	/**
	 * Last spinner position that passed the own-account check in SettlementSpinnerListener; a
	 * rejected choice is reset to it.
	 */
	int lastAcceptedAccountPosition = 0;
	int currencyPosition = 0;
	DialogInterface.OnClickListener transferErrorListener = new SettlementMainListener(this);
	DialogInterface.OnClickListener alertListener = new SettlementToCardListListener(this);
	DialogInterface.OnClickListener confirmListener = new SettlementConfirmListener(this);
	DialogInterface.OnClickListener dismissListener = new SettlementDismissListener(this);

	/**
	 * Parses the reply into br and rir, then branches on br.status: S with accounts fills the
	 * spinner, S with none shows message 74, R and T show the server's message (T with
	 * transferErrorListener), and any other status, a parse error or an exception shows message 2.
	 */
	private void handleTransfersResponse(String resp) {
		int i = 0;
		try {
			ResponseStatus br = new ResponseStatus();
			RosterIndexRecord rir = new RosterIndexRecord(br,resp);

			if (!br.hasError) {
				if (br.status.equals("S")) {
					// With two labels the array has length 3: prompt, labels[0], labels[1].
					this.fromAccountLabels=new String[(rir.labels.length+1)];
					this.fromAccountLabels[0]=Messages.getMessage(50);
					for(i=0;i<(rir.labels.length);i++) {
						this.fromAccountLabels[(i+1)]=rir.labels[i];
						}
					this.fromAccounts=rir.rosters;
					if ((this.fromAccounts.length) <= 0) {
						DisplayUtils.showMessageDialog(this, Messages.getMessage(74),this.alertListener);
					}
					else {
						try {
							populateFromAccounts();
							return;
						} catch (Exception e) {
							DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
							return;
						}
					}
				}
				else if (br.status.equals("R")) {
					DisplayUtils.showMessageDialog(this, br.message,this.alertListener);
				}
				else if (br.status.equals("T")) {
					DisplayUtils.showMessageDialog(this, br.message,this.transferErrorListener);
				}
				else {
					DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
				}
			}
			else {
				DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
			}
		} catch (Exception e2) {
			DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
		}
	}

	/**
	 * Same status branching as handleTransfersResponse, but status S goes straight to
	 * openConfirmation, and an exception there becomes message 2.
	 */
	private void handleAuthResponse(String resp) {
		try {
			ResponseStatus br = new ResponseStatus();
			StatusRecord sr = new StatusRecord(br, resp);
			if (!br.hasError) {
				if (br.status.equals("S")) {
					try {
						openConfirmation();
					} catch (Exception e) {
						DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
					}
				}
				else if (br.status.equals("R")) {
					DisplayUtils.showMessageDialog(this, br.message,this.alertListener);
				}
				else if (br.status.equals("T")) {
					DisplayUtils.showMessageDialog(this, br.message,this.transferErrorListener);
				}
				else {
					DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
				}
			}
			else {
				DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
			}
		} catch (Exception e2) {
			DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
		}
	}

	/**
	 * Returns true only when an account is selected and the amount parses to a non-zero double;
	 * each failure shows its own message (50 no account, 49 empty, 89 zero, 48 unparsable) and
	 * returns false.
	 */
	final boolean validateAmount() {
		boolean okFlag = false;
		if (this.fromAccountSpinner.getSelectedItemPosition() > 0) {
			KeyValueLabelHint fromAccount = this.fromAccounts[this.fromAccountSpinner.getSelectedItemPosition() - 1];
			if (this.amountField.getText().toString().equals("")) {
				MessageHelper.show(Messages.getMessage(49), this);
			}
			else if (this.amountField.getText().toString().equals("0")) {
				MessageHelper.show(Messages.getMessage(89), this);
			}
			else {
				String amtStr = this.amountField.getText().toString();
				try {
					Double amount = new Double(amtStr).doubleValue();
					Double amtNumber = Double.valueOf(amount);

					if (amtNumber.doubleValue() == 0) {
						MessageHelper.show(Messages.getMessage(89), this);
					}
					else {
						okFlag = true;
					}
				} catch (NumberFormatException e) {
					MessageHelper.show(Messages.getMessage(48), this);
				}
			}
		}
		else {
			MessageHelper.show(Messages.getMessage(50), this);
		}
		return okFlag;
	}

	/**
	 * Rebuilds currencyOptions for the selected account and keeps the earlier currency choice when
	 * it is still offered. The account's label is its currency and the profile currency is the
	 * other side: equal currencies give one option shown as plain text, and different ones give a
	 * two-entry spinner. Any exception is swallowed, leaving views as they were at the point of
	 * failure.
	 */
	final void refreshCurrencySpinner() {
		String prevCurrency;
		try {
			// The earlier choice is read from the old options before they are replaced; -1 means
			// nothing is selected.
			if (this.currencySpinner.getSelectedItemPosition() != -1) {
				prevCurrency = this.currencyOptions[this.currencySpinner.getSelectedItemPosition()];
			} else {
				prevCurrency = "";
			}
			String fromCurrency = "";
			String toCurrency = "";
			if (this.fromAccountSpinner.getSelectedItemPosition() > 0) {
				fromCurrency = this.fromAccounts[this.fromAccountSpinner.getSelectedItemPosition() - 1].label;
				toCurrency = AppState.profile.currency;
			}
			// With no account selected both strings are empty and compare equal, so this branch
			// runs and the text is later overwritten with the profile currency.
			if (fromCurrency.equals(toCurrency)) {
				this.currencyOptions = new String[1];
				this.currencyOptions[0] = fromCurrency;
				this.currencySpinner.setVisibility(View.GONE);
				this.currencyAbbrevText.setVisibility(View.VISIBLE);
				this.currencyAbbrevText.setText(fromCurrency);
				this.currencyAbbrevText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
				LinearLayout.LayoutParams currencyTextParams = (LinearLayout.LayoutParams) this.currencyAbbrevText.getLayoutParams();
				currencyTextParams.height = this.currencySpinner.getHeight();
				this.currencyAbbrevText.setLayoutParams(currencyTextParams);
				this.currencyAbbrevText.setGravity(Gravity.CENTER);
				this.currencyAbbrevText.setTextColor(getResources().getColor(R.color.white));
			}
			else if (!(fromCurrency.equals("") || toCurrency.equals(""))) {
				this.currencySpinner.setVisibility(View.VISIBLE);
				this.currencyAbbrevText.setVisibility(View.GONE);
				this.currencyOptions = new String[2];
				this.currencyOptions[0] = fromCurrency;
				this.currencyOptions[1] = toCurrency;
			}
			if (this.fromAccountSpinner.getSelectedItemPosition() <= 0) {
				this.currencySpinner.setVisibility(View.GONE);
				this.currencyAbbrevText.setVisibility(View.VISIBLE);
				this.currencyAbbrevText.setText(AppState.profile.currency);
				this.currencyAbbrevText.setGravity(Gravity.CENTER);
			}
			ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.currencyOptions);
			spinnerAdapter.setDropDownViewResource(R.layout.mutiline_spinner_drop_down_item);
			this.currencySpinner.setAdapter(spinnerAdapter);
			if (this.currencyOptions.length == 1) {
			}
			else if (this.currencyOptions.length == 2) {
				// Example: an EUR account with a USD profile gives [EUR, USD]; a previous USD
				// choice reselects index 1, and a previous value in neither slot leaves the
				// spinner where setAdapter put it.
				if (prevCurrency.equals(fromCurrency)) {
					this.currencySpinner.setSelection(0);
				}
				else if (prevCurrency.equals(toCurrency)) {
					this.currencySpinner.setSelection(1);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Binds fromAccountLabels to the account spinner and only then reveals the form hidden in
	 * onCreate.
	 */
	private void populateFromAccounts() {
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.fromAccountLabels);
		spinnerAdapter.setDropDownViewResource(R.layout.mutiline_spinner_drop_down_item);
		this.fromAccountSpinner.setAdapter(spinnerAdapter);
		this.fromAccountSpinner.setSelection(-1);
		this.transferLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Collects the chosen account and amount and starts confirmCardsSetllmentActivity with them.
	 * It requires an account position above 0, since it indexes fromAccounts[position - 1]; the
	 * account's key is sent as FromAccount, its trimmed label as FromCurrency and its value as
	 * Description, while the profile's account and currency form the destination.
	 */
	public void openConfirmation() {
		String fromCurrency = this.fromAccounts[this.fromAccountSpinner.getSelectedItemPosition() - 1].label.trim();
		String toCurrency = AppState.profile.currency;
		String selectedCurrency = fromCurrency;
		// Before any currency options exist, the account's own currency is used.
		if (this.currencyOptions != null) {
			selectedCurrency = this.currencyOptions[this.currencySpinner.getSelectedItemPosition()].trim();
		}
		String fromLabel = this.fromAccounts[this.fromAccountSpinner.getSelectedItemPosition() - 1].key;
		String fromText = this.fromAccountLabels[this.fromAccountSpinner.getSelectedItemPosition()];
		String toLabel = AppState.profile.accountNumber;
		String toText = new StringBuilder(String.valueOf(AppState.profile.accountNumber)).append(" ").append(AppState.profile.currency).toString();
		String memo = this.fromAccounts[this.fromAccountSpinner.getSelectedItemPosition() - 1].value;
		String fromAmount = "";
		String toAmount = "";
		// The amount goes to Famount when the chosen currency is the account's and to Tamount when
		// it is the profile's; an EUR account, a USD profile and USD chosen give Tamount = amount
		// and an empty Famount. PlainAmount always carries the raw text.
		if (selectedCurrency.equals(fromCurrency)) {
			fromAmount = this.amountField.getText().toString();
		} else if (selectedCurrency.equals(toCurrency)) {
			toAmount = this.amountField.getText().toString();
		} else {
			fromAmount = this.amountField.getText().toString();
		}

		Intent confirmActivity = new Intent(this, confirmCardsSetllmentActivity.class);
		confirmActivity.putExtra("FromAccount", fromLabel);
		confirmActivity.putExtra("FromDisplay", fromText);
		confirmActivity.putExtra("ToAccount", toLabel);
		confirmActivity.putExtra("ToDisplay", toText);
		confirmActivity.putExtra("Description", memo);
		confirmActivity.putExtra("Famount", fromAmount);
		confirmActivity.putExtra("Tamount", toAmount);
		confirmActivity.putExtra("PlainAmount", this.amountField.getText().toString());
		confirmActivity.putExtra("FromCurrency", fromCurrency);
		confirmActivity.putExtra("ToCurrency", toCurrency);
		confirmActivity.putExtra("Scurrency", selectedCurrency);
		confirmActivity.putExtra("ToDescription", "");
		confirmActivity.putExtra("isExternal", "");
		startActivity(confirmActivity);
		overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}

	/**
	 * Routes a finished AuthTask by its flag string, which must match the one given to the task's
	 * constructor; a transport error shows the task's errorMessage, otherwise the reply is parsed.
	 * Unknown flags are ignored.
	 */
	public void onTaskResult(String resp, String flag) {
		if (flag.equals("AuthFlag")) {
			if (this.authTask.hasError) {
				DisplayUtils.showMessageDialog(this, this.authTask.errorMessage,this.alertListener);
			} else {
				handleAuthResponse(resp);
			}
		} else if (flag.equals("LoadTransfersFlag")) {
			if (this.transfersTask.hasError) {
				DisplayUtils.showMessageDialog(this, this.transfersTask.errorMessage,this.alertListener);
			} else {
				handleTransfersResponse(resp);
			}
		}
	}

	/**
	 * Runs the default back handling, then starts creditcardlistActivity with REORDER_TO_FRONT so
	 * an existing instance comes forward; here the fade is requested before startActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent accountLauncher = new Intent(this, creditcardlistActivity.class);
		accountLauncher.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		startActivity(accountLauncher);
	}


	/**
	 * Sets up the layout, shows the profile's card number and type, and starts loading source
	 * accounts; any exception during setup shows message 2 with alertListener.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cardtransferlayout);
		try
		{
    			ImageView profileHeader = (ImageView) findViewById(R.id.profileheader);

    			Display display = this.getWindowManager().getDefaultDisplay();
    			// Header height is 72/900 of the screen height, or 72/780 when that is under 90
    			// px: a 1080 px screen gives 86, so it becomes 99, while a 1920 px screen keeps
    			// 153.
    			int headerHeight = display.getHeight() * 72 / 900;
    			if (headerHeight < 90) {
    				headerHeight = display.getHeight() * 72 / 780;
    			}
    			profileHeader.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth(), headerHeight));
    			display.getHeight();
			this.transferLayout = (RelativeLayout) findViewById(R.id.transferlayout);
			this.transferLayout.setVisibility(View.GONE);
			this.cardDisplayText = (TextView) findViewById(R.id.CardDisplayNum);
			this.cardTypeText = (TextView) findViewById(R.id.CardType);
			this.cardDisplayText.setText(AppState.profile.cardNumber);
			this.cardTypeText.setText(AppState.profile.cardType);
			this.accountNumContainer = (LinearLayout) findViewById(R.id.AccountMNumContainer);
			this.accountLabelText = (TextView) findViewById(R.id.textView3);
			this.submitButton = (Button) findViewById(R.id.transbtn);
			this.fromAccountSpinner = (Spinner) findViewById(R.id.FromAccountSpinner);
			this.amountField = (EditText) findViewById(R.id.transAmount);
			this.currencySpinner = (Spinner) findViewById(R.id.CurrencySpinner);
			this.currencyContainer = (LinearLayout) findViewById(R.id.currencyContainer);
			this.currencyAbbrevText = (TextView) findViewById(R.id.currencyabrvtxt);

			this.fromAccountSpinner.setOnItemSelectedListener(new SettlementSpinnerListener(this));
			String loadTransfersFlag = "LoadTransfersFlag";
			// The flag passed here is the one onTaskResult matches to route the reply to
			// handleTransfersResponse.
			this.transfersTask = new AuthTask(this, Messages.getMessage(76), true, loadTransfersFlag);
			RequestBuilder requestBuilder = new RequestBuilder();
			GetCardsTrxDataRequest getCardsTrxDataRequest = new GetCardsTrxDataRequest(requestBuilder, AppState.sessionId);

			this.transfersTask.requestBody = getCardsTrxDataRequest.buildGetCardsTrxDataPayload();
			this.transfersTask.execute(new String[0]);
			this.submitButton.setOnClickListener(new SettlementSubmitListener(this));
		}
		catch (Exception e) {
			DisplayUtils.showMessageDialog(this, Messages.getMessage(2),this.alertListener);
		}
	}

}
