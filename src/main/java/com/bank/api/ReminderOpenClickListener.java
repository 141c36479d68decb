/*
 * Handles taps on the unsettled-only schedule list by opening RemindersList, passing the row's
 * date and amount and the screen's currency abbreviation as extras.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ReminderOpenClickListener implements AdapterView.OnItemClickListener{
	
	final SettlementScheduleList schedule;
	
	ReminderOpenClickListener(SettlementScheduleList ss){
		
		schedule = ss;
				
	}//end constructor
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id){
		
		
		try{
		
			// Indexes unsettledRows, so a position past its end throws and the tap is ignored.
			ScheduleItem chosen = schedule.unsettledRows[position];
			
			Intent reminderList = new Intent(schedule, RemindersList.class);			
			reminderList.putExtra("Date", chosen.date);
			reminderList.putExtra("Amount", chosen.amount);
			reminderList.putExtra("Currency_Abv", schedule.currencyAbv);
			
			schedule.startActivity(reminderList);
		
		}catch(Exception e){}
		
	}//end onItemClick
}
