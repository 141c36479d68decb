package com.bank.api;

import android.view.View;

import com.turnkeysystems.bcn.R;

/**
 * Swaps the two tab backgrounds, then shows the list of all rows. ScheduleTabBListener does the mirror
 * image.
 */
class ScheduleTabAListener implements View.OnClickListener{
	
	final SettlementScheduleList schedule;
	
	
	ScheduleTabAListener(SettlementScheduleList ss){
		
		this.schedule = ss;
		
	}
	
	@Override
	public void onClick(View v){
		

		
		schedule.showUnsettledButton.setBackgroundDrawable(schedule.getResources().getDrawable(R.drawable.transparentback));
		schedule.showAllButton.setBackgroundDrawable(schedule.getResources().getDrawable(R.drawable.backbtn));
		schedule.showAll();
		
	}//end onClick()
}
