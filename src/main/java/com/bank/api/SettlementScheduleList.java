package com.bank.api;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

/**
 * SettlementScheduleList displays settlement schedule information for a loan/bill.
 */
public class SettlementScheduleList extends
		ListActivity implements TaskResultCallback {
	/**
	 * Every ListView operation in this class goes through this field, so it must be set in
	 * onCreate before either show method runs.
	 */
	private ListView lv;
	public LayoutInflater inflater;
	
	AuthTask loader;
	
	/**
	 * Both arrays are filled together from one parsed response, and the two show methods read them
	 * directly. They are empty until then, so a tab shows no rows.
	 */
	ScheduleItem[] allRows = new ScheduleItem[0];
	ScheduleItem[] unsettledRows = new ScheduleItem[0];
	
	Button showAllButton;
	Button showUnsettledButton;
	
	String billLoanNum;
	String billLoanSubNum;
	String branchCode;
	String currencyAbv;
	String flag;
	
	/**
	 * showAll displays list for all records
	 */
	final void showAll(){
		// The click listener is swapped with the adapter so that a tap is handled for the list
		// currently shown.
		this.lv.setOnItemClickListener(this.allItemClickListener);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);			

		// All rows use ScheduleAdapter and unsettled rows use ScheduleAdapterGone, over the
		// same row layout.
		ScheduleAdapter scheduleAdapter = new ScheduleAdapter(this, this,
				R.layout.schedulerow, allRows);
		
		this.setListAdapter(scheduleAdapter);
	}		
	
	
	View.OnClickListener allClickListener = new ScheduleTabAListener(this);
	
	/**
	 * loadSchedules parses information from the service response
	 * @param result
	 */
	private void loadSchedules(String result){
		try{
			ResponseStatus status = new ResponseStatus();
			ScheduleParser parser = new ScheduleParser(status, result);
			
			// Only status "S" loads rows and shows the list of all rows first. "T" closes through
			// homeListener, while "R", any other status and a parse error close through
			// menuListener.
			if (!status.hasError) {
				if (status.status.equals("S")) {
					allRows = parser.items;
					unsettledRows = parser.openItemArray;
					showAll();
				} else if (status.status.equals("R")) {
					DisplayUtils.showMessageDialog(SettlementScheduleList.this, status.message, menuListener);
				} else if (status.status.equals("T")) {
					DisplayUtils.showMessageDialog(SettlementScheduleList.this, status.message, homeListener);
				}
				else{
					DisplayUtils.showMessageDialog(SettlementScheduleList.this, Messages.getMessage(2), menuListener);
				}
			}else{
				DisplayUtils.showMessageDialog(SettlementScheduleList.this, status.errorMessage, menuListener);
			}
		}catch(Exception ex){
			
		}
	}
	
	
	/**
	 * showUnsettled displays list for unsettled records
	 */
	final void showUnsettled(){
		this.lv.setOnItemClickListener(this.unsettledItemClickListener);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);			

		ScheduleAdapterGone scheduleAdapter = new ScheduleAdapterGone(this, this,
				R.layout.schedulerow, unsettledRows);
		
		this.setListAdapter(scheduleAdapter);
	}		
	

	View.OnClickListener unsettledClickListener = new ScheduleTabBListener(this);
	
	AdapterView.OnItemClickListener allItemClickListener = new ScheduleItemClickListener(this);
	
	AdapterView.OnItemClickListener unsettledItemClickListener = new ReminderOpenClickListener(this);
	
	DialogInterface.OnClickListener menuListener = new ScheduleMenuListener(this);		    	
	
	DialogInterface.OnClickListener homeListener = new ScheduleHomeListener(this);		    	

	@Override
	public void onTaskResult(String result, String callingTaskFlag) {

		// This flag must match the one given to the AuthTask in onCreate.
		if (callingTaskFlag.equals("facilsched")) {
			if (loader.hasError)
				DisplayUtils.showMessageDialog(this, loader.errorMessage, menuListener);
			else {
				loadSchedules(result);
			}
		}

	}
	
	/**
	 * Override the onBackPressed method to apply the fade transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.splash_fadein,
				R.anim.splash_fadeout);
	}
		
	
	/**
	 * onCreate reads the selected loan/bill from the intent, sets up the buttons
	 * and the list, and calls background task to load data from server.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent caller = getIntent();
		billLoanNum = caller.getStringExtra("Bill_Loan_Num");
		billLoanSubNum = caller.getStringExtra("Bill_Loan_Sub_Num");
		branchCode = caller.getStringExtra("Branch_Code");
		currencyAbv =  caller.getStringExtra("Currency_Abv");
		flag = caller.getStringExtra("Flag");
		// requestWindowFeature has to run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.viewschedule);

		this.showAllButton = findViewById(R.id.btnShowallsettled);
		this.showAllButton.setOnClickListener(this.allClickListener);
		
		this.showUnsettledButton = (Button)findViewById(R.id.btnShowunsettled);
		showUnsettledButton.setOnClickListener(this.unsettledClickListener);
		
		// As a ListActivity, this relies on the viewschedule layout holding the ListView that
		// getListView returns.
		this.lv = getListView();
		this.lv.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		this.lv.setDividerHeight(1);
		
		// The "facilsched" flag is the one onTaskResult checks before parsing the result.
		this.loader = new AuthTask(this, Messages.getMessage(78), true, "facilsched");
		RequestBuilder builder = new RequestBuilder();
		FacilSchedRequest request = new FacilSchedRequest(builder, billLoanNum, billLoanSubNum, AppState.sessionId, branchCode, flag);
		loader.requestBody = request.buildFacilSchedPayload();
		loader.execute();		
	}
	
	

}
