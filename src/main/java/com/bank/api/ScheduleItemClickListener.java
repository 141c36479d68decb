/*
 * Handles taps on the full schedule list. An unsettled row opens RemindersList with its date,
 * amount and the screen's currency abbreviation, while any other row gets an alert saying the bill
 * is settled.
 */
package com.bank.api;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener{
	
	final SettlementScheduleList schedule;
	
	ScheduleItemClickListener(SettlementScheduleList ss){
		
		schedule = ss;
				
	}//end constructor
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		
		
		try{
		
				// The position is looked up in allRows. A bad position or a null status throws
				// and the click is dropped.
				ScheduleItem chosen = schedule.allRows[position];
				String status = chosen.status;
				// Only an exact "U" opens reminders; "S", a blank status or any other value falls
				// through to the alert.
				if(status.equals("U")){
				
					Intent reminderList = new Intent(schedule, RemindersList.class);					
					reminderList.putExtra("Date", chosen.date);
					reminderList.putExtra("Amount", chosen.amount);				
					reminderList.putExtra("Currency_Abv", schedule.currencyAbv);
				
					schedule.startActivity(reminderList);
				}
				else{
					  
					AlertDialog.Builder dialog = new AlertDialog.Builder(schedule);
		            dialog.setMessage("The current bill loan is settled,no need to set schedule for it.");
		            dialog.setCancelable(true);
		            // OK cancels the dialog, and setCancelable(true) also lets the back key close
		            // it.
		            dialog.setPositiveButton("OK", new DismissDialogListener(this));

			        dialog.create().show();
				}
		
		
		} catch(Exception e){}
	}//end onItemClick
}
