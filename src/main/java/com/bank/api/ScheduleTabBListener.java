/*
 * Selects the unsettled tab of the schedule screen. The All button's background becomes
 * transparentback, the Unsettled button gets backbtn, and showUnsettled is called last to switch
 * the list.
 */
package com.bank.api;

import android.view.View;

import com.turnkeysystems.bcn.R;

class ScheduleTabBListener implements View.OnClickListener{
	
	final SettlementScheduleList schedule;
	
	
	ScheduleTabBListener(SettlementScheduleList ss){
		
		this.schedule = ss;
		
	}
	
	@Override
	public void onClick(View v){
		
		
		schedule.showAllButton.setBackgroundDrawable(schedule.getResources().getDrawable(R.drawable.transparentback));
		schedule.showUnsettledButton.setBackgroundDrawable(schedule.getResources().getDrawable(R.drawable.backbtn));			
		schedule.showUnsettled();
		
	}//end onClick()
}
