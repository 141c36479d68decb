/*
 * Lets the user choose between the last ten transactions and transactions from a start date, then
 * opens AccountTransactions with that choice. onCreate reads the account, currency, type and any
 * earlier criteria and dates from the intent, then selects the matching spinner entry and sets the
 * date picker. openTransactions turns the spinner position into criteria "0" or "1" and, for "1",
 * a dd/MM/yyyy start date taken from the picker. onBackPressed returns to AccountList or
 * AccountTransactions depending on whether transactions were available.
 */
package com.bank.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.turnkeysystems.bcn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * TransactionCriteria collects criteria data for searching the account transactions list.
 */
public class TransactionCriteria extends Activity implements TaskResultCallback {
	
	String[] criteriaOptions;
	Spinner criteriaSpinner;
    DatePicker datePicker;
    LinearLayout dateContainer;
    Button reloadButton;
    
    String  accountNumber;   
    String minimumDate;
    String criteria;
    String fromDateText;
    int transactionsAvailable;
    String currency;
    String accountType;
    
    int year;
    int month;
    int day;
    
    Date minDate;
    Date fromDate;
	
    int parsedYear, parsedDay, parsedMonth;
    
	DatePicker.OnDateChangedListener dateChangedListener = new DateRangeListener(this);

	DialogInterface.OnClickListener reloadListener = new OpenAccountTransactionsListener(this);
	
	/**
	 * formatMonth chooses the corresponding tag to
	 * specify the month format.
	 * 
	 * @param month the index of the month.
	 * @return the month tag based on index.
	 */
	public String formatMonth(int month){
		
		// A zero-based month becomes two digits plus one, so 0 becomes "01". 11 and any value
		// outside 0 to 10 give "12".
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
	 * openTransactions passes criteria to 
	 * the {@link AccountTransactions} activity to retrieve and display transactions.
	 */
	public void openTransactions(){
		Intent caller =  new Intent(TransactionCriteria.this, AccountTransactions.class);
		String currentDate;
		
		caller.putExtra("AccountNumber", this.accountNumber);
		
		
		// Position 1 is "From Starting Date": the picker's date becomes both minimumDate and the
		// isFromDate extra. For example, day 5 in picker month 2 gives "05/03/" plus the year.
		// Position 0 sends criteria "0" with no date extra.
		if(this.criteriaSpinner.getSelectedItemPosition() == 1){
			currentDate =  formatDay(this.datePicker.getDayOfMonth()) + "/" + formatMonth(this.datePicker.getMonth()	 ) + "/" + this.datePicker.getYear();
			criteria = "1";
			minimumDate = currentDate;
			caller.putExtra("isFromDate", this.minimumDate);
		}
		else{
			criteria =  "0";			
		}
		
		caller.putExtra("Criteria", criteria);
		caller.putExtra("Currency", currency);
		caller.putExtra("AccountType", accountType);
		caller.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(caller);
		

	}
	
	/**
	 * Format the day selected.
	 * 
	 * @param day the current day.
	 * @return the formatted day.
	 */
	public String formatDay(int day){
		
		// Pads 0 to 9 to two digits, so 5 becomes "05"; larger days keep their own digits.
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
	
	/**
	 * Every task result is ignored.
	 */
	@Override
	public void onTaskResult(String result, String callingTaskFlag) {
		
			
		
	}
	
	@Override
	public void onBackPressed() {
      // transactionsAvailable defaults to 1 when the extra is missing, so only an explicit 0 sends
      // Back to AccountList. Otherwise AccountTransactions is reordered to the front. super is
      // never called, so this screen is not finished and stays in the task.
      if(transactionsAvailable == 0){
    	  
          Intent intent = new Intent(TransactionCriteria.this, AccountList.class);
          
          intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          
          startActivity(intent);
          overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
          
          
      }    	
      else{
    	  
    	  Intent caller = new Intent(TransactionCriteria.this, AccountTransactions.class);
			
			caller.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			startActivity(caller);
			overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
			
      }      
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.transactions_criteria);
		
		try{
			Calendar cal = Calendar.getInstance();
	        year = cal.get(Calendar.YEAR);
	        month = cal.get(Calendar.MONTH);
	    	day = cal.get(Calendar.DAY_OF_MONTH);
			
	    	this.criteriaOptions = new String[2];
			
			// Spinner positions 0 and 1 map to criteria "0" and "1" in both onCreate and
			// openTransactions, so the order of these entries must stay fixed.
			this.criteriaOptions[0] = "Last Ten Transactions";
			this.criteriaOptions[1] = "From Starting Date";
			
			this.criteriaSpinner = (Spinner)findViewById(R.id.criteriaSpinner);
			this.reloadButton = (Button) findViewById(R.id.btnRelaod);
			this.dateContainer =  (LinearLayout)findViewById(R.id.datepickercontainer);
			this.datePicker = (DatePicker) findViewById(R.id.datePicker1);	
			
			Intent caller = getIntent();
			
			this.accountNumber = caller.getStringExtra("AccountNumber");
			this.minimumDate = caller.getStringExtra("MinmumDate");
			this.criteria =  caller.getStringExtra("Criteria");
			this.fromDateText =  caller.getStringExtra("isFromDate");
			
			this.transactionsAvailable = caller.getIntExtra("isTransactionsAvailable", 1);
			
			this.currency = caller.getStringExtra("Currency");
			this.accountType = caller.getStringExtra("AccountType");
			
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					TransactionCriteria.this,
					android.R.layout.simple_spinner_item, 
					this.criteriaOptions);
			spinnerArrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			this.criteriaSpinner.setAdapter(spinnerArrayAdapter);
			
			
			// Criteria "1" enables the picker and selects position 1, and "0" disables it and
			// selects position 0. Any other value leaves both as the layout set them.
			if(criteria.equals("0")){
				this.datePicker.setEnabled(false);
				this.criteriaSpinner.setSelection(0);
			}else if(criteria.equals("1")){
				this.datePicker.setEnabled(true);
				this.criteriaSpinner.setSelection(1);
			}
			
			//** Set up listeners.
			this.criteriaSpinner.setOnItemSelectedListener(new AccountSpinnerListener(this));
			
			try {
				// Both strings are read as dd/MM/yyyy, the format openTransactions writes.
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
				
				if(this.minimumDate != null){
					this.minDate = sdf.parse(this.minimumDate);
				}
							
				if(this.fromDateText != null){
					
					this.fromDate = sdf.parse(this.fromDateText);
				}
				
			} catch (ParseException e) {

			}
			
			
	         if(this.minimumDate != null){
		         // The minimum date is split on "/" into day, month and year. The month is lowered
		         // by one because DatePicker months are zero-based, so "03" becomes 2.
		         String[] dt = this.minimumDate.split("/");		            
		         this.parsedDay = Integer.parseInt(dt[0]);
		         this.parsedMonth = Integer.parseInt(dt[1]) - 1;
		         this.parsedYear = Integer.parseInt(dt[2]);	         	         
	         }	         
	         
			// The picker starts at today with the change listener attached. updateDate then moves
			// it to the first one present of the from date, the minimum date, or today.
			this.datePicker.init(this.year, this.month, day, this.dateChangedListener);	
			
			if(this.fromDateText != null){
				String[] dt = this.fromDateText.split("/");		            
		         int fDay = Integer.parseInt(dt[0]);
		         int fMonth = Integer.parseInt(dt[1]) - 1;
		         int fYear = Integer.parseInt(dt[2]);	    
		         
		         this.datePicker.updateDate(fYear, fMonth, fDay);
				
			}
			else{
				 if(this.minimumDate != null){
						 this.datePicker.updateDate(this.parsedYear, this.parsedMonth, this.parsedDay);
			         }
				 else{
					 this.datePicker.updateDate(year, month, day);
				 }					
			}
			
			this.reloadButton.setOnClickListener(new SubmitClickListener(this));
								
		}catch(Exception ex){
			
		}
	}
	
	
}
