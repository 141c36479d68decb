/*
 * Shows a transfer form whose from and to account spinners are filled from a server response, then
 * hands the chosen transfer to OrderTransfer. onCreate hides the form and starts an AuthTask
 * flagged "LoadTransfersFlag". onTaskResult routes that result to loadTransfers, which builds the
 * spinner arrays and calls populateSpinners to reveal the form. A result flagged "AuthFlag" goes
 * to loadAuthorization, and only an "S" status there reaches startTransfer. Spinner position p
 * maps to account index p - 1, because position 0 holds a prompt; updateCurrencySpinner,
 * validateInput and startTransfer all rely on that offset.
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

import java.util.Calendar;

/**
 * TransActionFromTo displays the transfer form. 
 */
public class TransActionFromTo extends Activity implements TaskResultCallback {
	/**
	 * Each display array holds a prompt at index 0 followed by the parsed labels, while each
	 * account array holds only the parsed items, so a display array is one longer than its account
	 * array. An account's label is read as its currency abbreviation and its key as the account
	 * sent on.
	 */
	String[] fromDisplayNames;
	KeyValueLabelHint[] fromAccounts;
	String[] toDisplayNames;
	KeyValueLabelHint[] toAccounts;
	/**
	 * Holds one currency when both accounts share it, or two (from first, then to) when they
	 * differ. updateCurrencySpinner rebuilds it, and startTransfer reads it by the currency
	 * spinner's position.
	 */
	String[] currencyOptions;
	
	RelativeLayout transferLayout;
	
	LinearLayout currencyContainer;
	LinearLayout accountContainer;
	int fromIndex = 0;
	int toIndex = 0;
	
	EditText amountField;
	EditText descriptionField;
	TextView dateLabel;
	TextView currencyLabel;
	Button transferButton;
	Spinner currencySpinner;
	
	Spinner fromSpinner;
	Spinner toSpinner;
	
	
	String todayText;
	
	int year;
    int month;
    int day;	
	
	/**
	 * Format month the select format.
	 * 
	 * @param month the month chosen.
	 * @return the formatted month string displayed on-screen.
	 */
    public String formatMonth(int month){
		// Calendar months run 0 to 11, so each case adds one and pads to two digits; for example,
		// 4 becomes "05". The starting "12" covers 11 and also any value outside 0 to 10.
		String m = "12";
		
		switch(month){
		case 0:
			m = "01";
			break;
		case 1:
			m = "02";
			break;
		case 2:
			m = "03";
			break;
		case 3:
			m = "04";
			break;
		case 4:
			m = "05";
			break;
		case 5:
			m = "06";
			break;
		case 6:
			m = "07";
			break;
		case 7:
			m = "08";
			break;
		case 8:
			m = "09";
			break;
		case 9:
			m = "10";
			break;
		case 10:
			m = "11";
			break;		
		
		}
		
		return m;
	}
    
    /**
	 * Format the day.
	 * 
	 * @param day the selected day.
	 * @return the formatted day string to be displayed on-screen.
	 */
    public String formatDay(int day){
		
		// Days 0 to 9 get a leading zero, so 7 becomes "07". Any other value keeps its plain
		// digits, so 23 stays "23".
		String m = Integer.toString(day);
		
		switch(day){
		case 0:
			m = "00";
			break;
		case 1:
			m = "01";
			break;
		case 2:
			m = "02";
			break;
		case 3:
			m = "03";
			break;
		case 4:
			m = "04";
			break;
		case 5:
			m = "05";
			break;
		case 6:
			m = "06";
			break;
		case 7:
			m = "07";
			break;
		case 8:
			m = "08";
			break;
		case 9:
			m = "09";
			break;		
		
		}
		
		return m;
	}
	
	AuthTask fromLoader, toLoader;
	
	/**
	 * A "T" status closes its dialog through trErrorsListener. Every other failure dialog in this
	 * class closes through errorListener.
	 */
	DialogInterface.OnClickListener errorListener = new TransferMenuListener(this);		    	
	
	DialogInterface.OnClickListener trErrorsListener = new TransferMainScreenListener(this);		    	
	
	DialogInterface.OnClickListener cancelListener = new TransferNoOpDialogListener(this);
	
	DialogInterface.OnClickListener retryListener = new RetryTransferListener(this);
		 
	/**
	 * Each label list is copied one slot to the right behind a prompt. For example, 3 parsed from
	 * labels give a 4-entry fromDisplayNames with message 50 first. "R" and unknown statuses close
	 * through errorListener and "T" through trErrorsListener; parse errors and exceptions show
	 * message 2.
	 */
	private void loadTransfers(String result){
		
		try{
			
			ResponseStatus status = new ResponseStatus();

			TransactionListParser parser = new TransactionListParser(status, result);

			if(!status.hasError){

				if(status.status.equals("S")){
					int k = 0;
					this.fromDisplayNames = new String[parser.firstLabels.length + 1];
					fromDisplayNames[0] = Messages.getMessage(50);
					
					for(k = 0; k < parser.firstLabels.length; k++){
						this.fromDisplayNames[k + 1] = parser.firstLabels[k];
					}
					
					
					this.fromAccounts = parser.firstItems;
					
					this.toDisplayNames = new String[parser.secondLabels.length + 1];
					toDisplayNames[0] = Messages.getMessage(51);
					
					for(k = 0; k < parser.secondLabels.length; k++){
						this.toDisplayNames[k + 1] = parser.secondLabels[k];
					}				
					this.toAccounts = parser.secondItems;
					
					// Both account lists must be non-empty; otherwise message 74 is shown and
					// transferLayout stays hidden, because only populateSpinners makes it visible.
					if(this.fromAccounts.length > 0){												
						if(this.toAccounts.length > 0){
																			
							try{
								populateSpinners();
							}catch(Exception ex){
								
								DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
							}
							
						}else{
							DisplayUtils.showMessageDialog(this, Messages.getMessage(74), errorListener);
						}					
					}else{
						DisplayUtils.showMessageDialog(this, Messages.getMessage(74), errorListener);
					}
				}else if(status.status.equals("R")){
					DisplayUtils.showMessageDialog(TransActionFromTo.this, status.message, errorListener);
				}else if(status.status.equals("T")){
					DisplayUtils.showMessageDialog(TransActionFromTo.this, status.message, trErrorsListener);
				}
				else{
					DisplayUtils.showMessageDialog(TransActionFromTo.this, Messages.getMessage(2), errorListener);
				}
				
			}else{
				DisplayUtils.showMessageDialog(TransActionFromTo.this, Messages.getMessage(2), errorListener);
			}						
		}catch(Exception ex){
			DisplayUtils.showMessageDialog(TransActionFromTo.this, Messages.getMessage(2), errorListener);
		}
		
	}
	
	/**
	 * Reads only the status of the authorization response. On "S" it calls startTransfer, and any
	 * exception from startTransfer shows message 2 instead of escaping.
	 */
	private void loadAuthorization(String result){
		try{
			ResponseStatus status = new ResponseStatus();			
			StatusRecord parser = new StatusRecord(status, result);
			
			if (!status.hasError){

				if (status.status.equals("S")) {
					try {
						startTransfer();
					} catch (Exception ex) {
						DisplayUtils.showMessageDialog(TransActionFromTo.this,
								Messages.getMessage(2), errorListener);
					}
					
				}else if (status.status.equals("R")) {
					DisplayUtils.showMessageDialog(TransActionFromTo.this, status.message, errorListener);
				}else if (status.status.equals("T")) {
					DisplayUtils.showMessageDialog(TransActionFromTo.this, status.message, trErrorsListener);
				}
				else{
					DisplayUtils.showMessageDialog(TransActionFromTo.this, Messages.getMessage(2), errorListener);
				}
				
			}else{
				DisplayUtils.showMessageDialog(TransActionFromTo.this, Messages.getMessage(2), errorListener);
			}
		}catch(Exception ex){
			DisplayUtils.showMessageDialog(TransActionFromTo.this, Messages.getMessage(2), errorListener);
		}
	}
	
	

	@Override
	public void onTaskResult(String result, String callingTaskFlag) {
		// Each flag string must match the one given to its AuthTask ("LoadTransfersFlag" is set on
		// toLoader in onCreate). Each branch checks its own loader's hasError first, so a failed
		// request shows that loader's errorMessage instead of being parsed.
		if(callingTaskFlag.equals("AuthFlag")){
			if(fromLoader.hasError)
				DisplayUtils.showMessageDialog(this, fromLoader.errorMessage, errorListener);
			else
				loadAuthorization(result);
		}else if(callingTaskFlag.equals("LoadTransfersFlag")){
			if(toLoader.hasError)
				DisplayUtils.showMessageDialog(this, toLoader.errorMessage, errorListener);
			else
				loadTransfers(result);
		}
		
	}
	
	/**
	 * After the default back handling, Menu is started with FLAG_ACTIVITY_REORDER_TO_FRONT, which
	 * brings an existing Menu in the task forward rather than stacking a new one.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();		
		
        Intent upIntent = new Intent(TransActionFromTo.this, Menu.class);
        
        upIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);	
        
        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        startActivity(upIntent);
	      
	}	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transfer_from_to);	
		
		//** Set the headers height dynamically.
		try{				
			ImageView headerTV = (ImageView)findViewById(R.id.profileheader);
			
			Display display = getWindowManager().getDefaultDisplay();  
			
			// The header height is 72/900 of the screen height, or 72/780 when that result is
			// under 90 pixels. A 1200-pixel screen gives 96 and keeps it; an 800-pixel screen
			// gives 64, so the height becomes 800 * 72 / 780 = 73 after integer division.
			int lstHeight =  (display.getHeight() * 72) / 900;
			
			lstHeight = (lstHeight < 90) ? (display.getHeight() * 72) / 780 : lstHeight;
			
			headerTV.setLayoutParams(new LinearLayout.LayoutParams((int) display.getWidth(),
					lstHeight));
			
			lstHeight =  (display.getHeight() * 72) / 1200;
			
			transferLayout = (RelativeLayout)findViewById(R.id.transferlayout);
			// Kept hidden until populateSpinners runs, so the form is not shown before both
			// account lists have loaded.
			transferLayout.setVisibility(View.GONE);
			
			Calendar cal = Calendar.getInstance();
	        year = cal.get(Calendar.YEAR);
	        month = cal.get(Calendar.MONTH);
	    	day = cal.get(Calendar.DAY_OF_MONTH);
		
			// Builds dd/MM/yyyy from the two helpers; for example, day 5 and Calendar month 2 give
			// "05/03/" followed by the year.
			todayText = formatDay(day) + "/" + formatMonth(month) + "/" + year;
			//*Initialize building blocks.
			accountContainer = (LinearLayout)findViewById(R.id.AccountMNumContainer);
			//** labels
			dateLabel = (TextView)findViewById(R.id.textView3);
			transferButton = (Button)findViewById(R.id.transbtn);
			
		
			this.fromSpinner = (Spinner)findViewById(R.id.FromAccountSpinner);	
			this.toSpinner = (Spinner)findViewById(R.id.ToAccountSpinner);	
			this.descriptionField = (EditText)findViewById(R.id.transdesc);	
			this.amountField = (EditText)findViewById(R.id.transAmount);		
			this.currencySpinner = (Spinner)findViewById(R.id.CurrencySpinner);	
			this.currencyContainer = (LinearLayout)findViewById(R.id.currencyContainer);	
			this.currencyLabel = (TextView) findViewById(R.id.currencyabrvtxt);
			
			Intent caller = getIntent();
	
			this.fromSpinner.setOnItemSelectedListener(new FromAccountSelectListener(this));
			this.toSpinner.setOnItemSelectedListener(new ToAccountSelectListener(this));
			
			
			// The spinner arrays are filled only when this request's result reaches onTaskResult,
			// not during onCreate.
			this.toLoader =  new AuthTask(this, Messages.getMessage(38), true, "LoadTransfersFlag");			
			RequestBuilder builder = new RequestBuilder();
						
			GetTransData request = new GetTransData(builder, AppState.sessionId);	
			toLoader.requestBody =  request.send();
			toLoader.execute();					
			
			transferButton.setOnClickListener(new TransferClickListener(this));
		}catch(Exception ex){
			// Any exception during setup shows message 2, and every step after the failing one is
			// skipped.
			DisplayUtils.showMessageDialog(
					TransActionFromTo.this, Messages.getMessage(2), errorListener);
		}
		
		
	}
	
	/**
	 * Update the currency spinner based on the currencies of the accounts selected.
	 */
final void updateCurrencySpinner(){
		
		try{
			int index;
			// The previous choice is read from the old currencyOptions before it is replaced, so
			// it can be restored by value once the adapter is rebuilt.
			String selectedCurrency = "";
			String fromCurrencyAbv = "";
			String toCurrencyAbv = "";
			
			if(this.currencySpinner.getSelectedItemPosition() != -1){
				index = this.currencySpinner.getSelectedItemPosition();
				selectedCurrency = this.currencyOptions[index];
			}
			
			
			// Position 0 is the prompt, so only positions above 0 name an account, found at index
			// position - 1. A side with no account chosen leaves its currency empty.
			if(this.fromSpinner.getSelectedItemPosition() > 0){
				index = this.fromSpinner.getSelectedItemPosition();
				fromCurrencyAbv =  this.fromAccounts[index - 1].label;
				
			}
			
			
			if(this.toSpinner.getSelectedItemPosition() > 0){
				index =  this.toSpinner.getSelectedItemPosition();
				toCurrencyAbv =  this.toAccounts[index - 1].label;
			}
			
				
			
			//Check for same currency.
			if(fromCurrencyAbv.equals(toCurrencyAbv)){
				
				// Equal currencies include the case where neither side is chosen (both empty). A
				// single option is kept, the spinner is hidden, and a white label takes the
				// spinner's height so the row keeps its size.
				this.currencyOptions =  new String[1];
				currencyOptions[0] =  fromCurrencyAbv;
				
				this.currencySpinner.setVisibility(View.GONE);
				this.currencyLabel.setVisibility(View.VISIBLE);
				this.currencyLabel.setText(fromCurrencyAbv);		
				this.currencyLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  16);
				LinearLayout.LayoutParams gp = (LinearLayout.LayoutParams)this.currencyLabel.getLayoutParams();
				gp.height =  this.currencySpinner.getHeight();
				this.currencyLabel.setLayoutParams(gp);
				this.currencyLabel.setGravity(Gravity.CENTER);
				this.currencyLabel.setTextColor(this.getResources().getColor(R.color.white));
				
			}
			else{				
				
				// When exactly one side is chosen, the currencies differ but one of them is empty,
				// so currencyOptions keeps its earlier contents. The two blocks below then show
				// the chosen side's currency in the label.
				if((!fromCurrencyAbv.equals("")) && (!toCurrencyAbv.equals(""))){
					
					this.currencySpinner.setVisibility(View.VISIBLE);
					this.currencyLabel.setVisibility(View.GONE);
					
					currencyOptions = new String[2];
					currencyOptions[0] =  fromCurrencyAbv;
					currencyOptions[1] =  toCurrencyAbv;					
				}
				
				
				
			}
			if(((this.fromSpinner.getSelectedItemPosition() <= 0) && 
					(this.toSpinner.getSelectedItemPosition() > 0))){
				this.currencySpinner.setVisibility(View.GONE);
				this.currencyLabel.setVisibility(View.VISIBLE);
				this.currencyLabel.setText(toCurrencyAbv);
				this.currencyLabel.setGravity(Gravity.CENTER);
			}			
			
			if((this.fromSpinner.getSelectedItemPosition() > 0) && (this.toSpinner.getSelectedItemPosition() <= 0)){
				this.currencySpinner.setVisibility(View.GONE);
				this.currencyLabel.setVisibility(View.VISIBLE);
				this.currencyLabel.setText(fromCurrencyAbv);	
				this.currencyLabel.setGravity(Gravity.CENTER);
			}
			
			
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, android.R.layout.simple_spinner_item,
					currencyOptions);
			spinnerArrayAdapter
					.setDropDownViewResource(R.layout.mutiline_spinner_drop_down_item);
			this.currencySpinner.setAdapter(spinnerArrayAdapter);
			
			if(currencyOptions.length == 1){
				
			}else if(currencyOptions.length == 2){
				// With two options the earlier choice is restored by value; for example, from USD,
				// to EUR and EUR chosen before selects position 1. If it matches neither, the
				// adapter's default position stays.
				if(selectedCurrency.equals(fromCurrencyAbv)){
					currencySpinner.setSelection(0);
						
				}else if(selectedCurrency.equals(toCurrencyAbv)){
					currencySpinner.setSelection(1);			
				}
			}
			
		}catch(Exception ex){
			
		}
		
		
		
	}
	
	
	/**
	 * validateInput validates input fields.
	 * 
	 * @return {@code true} if data is valid, {@code false} otherwise.
	 */
final boolean validateInput(){
	
	// Checks run in a fixed order and stop at the first failure, each showing one message. The
	// order is: no from account (46), no to account (47), the same account on both sides (45),
	// empty amount (49), an amount equal to zero (43), a non-numeric amount (48), and a blank
	// description (49). Only the final branch sets isValid to true.
	String msg = "";
	boolean isValid = false;
	
		// First check if account type has been chosen.
	if(this.fromSpinner.getSelectedItemPosition() > 0){
		
		KeyValueLabelHint fromItem =  this.fromAccounts[this.fromSpinner.getSelectedItemPosition() - 1];
		
		if(this.toSpinner.getSelectedItemPosition() > 0){
			
			KeyValueLabelHint toItem = this.toAccounts[this.toSpinner.getSelectedItemPosition() -1];
			
			// Two entries count as the same account only when key, label and value all match.
			if(fromItem.key.equals(toItem.key) && fromItem.label.equals(toItem.label) && 
					fromItem.value.equals(toItem.value)){
				
				msg = Messages.getMessage(45);
				MessageHelper.show(msg, this);
				
			}else if(this.amountField.getText().toString().equals("")){
				msg = Messages.getMessage(49);
				MessageHelper.show(msg, this);							
			}
				else if (this.amountField.getText().toString().equals("0")){
				
				// Only the literal "0" is caught here; a form such as "0.00" passes this test and
				// is rejected by the numeric check below.
				msg = Messages.getMessage(43);
				MessageHelper.show(msg, TransActionFromTo.this);
				
			}
			
			
		else{
			//** Ensure amount is not zero.
			
			String amountCandidate = amountField.getText().toString();
			
			try{
				//** Is it numeric?
				Double amount = new Double(amountCandidate);				
				amount = Double.valueOf(amount);
				
				if (amount.doubleValue() == 0){
					msg = Messages.getMessage(43);
					MessageHelper.show(msg, TransActionFromTo.this);
					
					return isValid;
				}
				
			}catch(NumberFormatException nfe){
				msg = Messages.getMessage(48);
				MessageHelper.show(msg, TransActionFromTo.this);				
				return isValid;
			}				
				
			
			// The description is trimmed, so text of only spaces counts as empty.
			String desc = this.descriptionField.getText().toString().trim();
			
			//** Any details? Really?
			if(desc.equals("")){
				msg = Messages.getMessage(49);
				MessageHelper.show(msg, this);
				
			}
			else{
				isValid = true;
			}
		}					
				
		}
		else{
			msg = Messages.getMessage(47);
			MessageHelper.show(msg, this);
		}
	}
	else{
		msg = Messages.getMessage(46);
		MessageHelper.show(msg, this);		
	}
		
	
	return isValid;
}
	
	/**
	 * Populate From-To spinners with account numbers to transfer from.
	 */
	private void populateSpinners(){
				
		// Both spinners show the display arrays, whose position 0 is the prompt. transferLayout is
		// made visible last, so the form appears only after both adapters are set.
		ArrayAdapter<String> fromAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fromDisplayNames);		
		fromAdapter.setDropDownViewResource(R.layout.mutiline_spinner_drop_down_item);
		fromSpinner.setAdapter(fromAdapter);
		
		ArrayAdapter<String> toAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, toDisplayNames);		
		toAdapter.setDropDownViewResource(R.layout.mutiline_spinner_drop_down_item);
		this.toSpinner.setAdapter(toAdapter);
		
		//** Ensure the selected index.		
		this.fromSpinner.setSelection(-1);
		this.toSpinner.setSelection(-1);		
		
		this.transferLayout.setVisibility(View.VISIBLE);	
	}
	
	/**
	 * startTransfer collects data from the screen and 
	 * passes it to the {@link OrderTransfer} activity.
	 */
	public void startTransfer(){
		// Both spinners must be past position 0, as validateInput requires; position 0 gives index
		// -1 and throws. Display names are indexed by spinner position directly, and accounts by
		// position - 1.
		String df, dt, desc, famount, tamount,
				Scurrency, Fcurrency, Tcurrency, toDescription, isExternal;

			//** Collect data to send to transfer.
			Fcurrency = this.fromAccounts[this.fromSpinner.getSelectedItemPosition() - 1].label.trim();
			Tcurrency = this.toAccounts[this.toSpinner.getSelectedItemPosition() -1].label.trim();
			
			// Without a currencyOptions array, the from account's currency is used as the send
			// currency.
			if(currencyOptions != null){
				Scurrency = this.currencyOptions[this.currencySpinner.getSelectedItemPosition()].trim();
			}
			else{
				Scurrency = Fcurrency;
			}
			
			df = this.fromAccounts[this.fromSpinner.getSelectedItemPosition() - 1].key;
	
			dt = this.toAccounts[this.toSpinner.getSelectedItemPosition() -1].key;
			desc = this.descriptionField.getText().toString();
			toDescription = this.toAccounts[this.toSpinner.getSelectedItemPosition() -1].value;
			isExternal = this.toAccounts[this.toSpinner.getSelectedItemPosition() -1].hint;
			famount = "";
			tamount = "";
			
			
			// The amount goes into exactly one of famount and tamount. It goes to the to side only
			// when the chosen currency is the to account's and differs from the from account's.
			// For example, from USD, to EUR with EUR chosen fills tamount and leaves famount
			// empty; the same currency on both sides fills famount.
			if(Scurrency.equals(Fcurrency)){
				famount = this.amountField.getText().toString();
			}
			else if(Scurrency.equals(Tcurrency)){
				tamount = this.amountField.getText().toString();
			}
			else{
				famount = this.amountField.getText().toString();
			}
			
			// PlainAmount carries the typed amount whichever side it was routed to, and the to
			// account's hint is sent as isExternal.
			Intent caller = new Intent(TransActionFromTo.this,  OrderTransfer.class);
			caller.putExtra("FromAccount", df);
			caller.putExtra("FromDisplay", fromDisplayNames[fromSpinner.getSelectedItemPosition()]);
			caller.putExtra("ToAccount", dt);
			caller.putExtra("ToDisplay", toDisplayNames[toSpinner.getSelectedItemPosition()]);
			caller.putExtra("Description", desc);
			caller.putExtra("Famount", famount);
			caller.putExtra("Tamount", tamount);
			caller.putExtra("PlainAmount", this.amountField.getText().toString());
			caller.putExtra("FromCurrency", Fcurrency);
			caller.putExtra("ToCurrency", Tcurrency);
			caller.putExtra("Scurrency", Scurrency);
			caller.putExtra("ToDescription", toDescription);			
			caller.putExtra("isExternal", isExternal);
			
			
			startActivity(caller);
			overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}
	
}
