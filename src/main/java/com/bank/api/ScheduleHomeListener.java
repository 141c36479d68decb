/*
 * Dialog button handler that leaves the schedule screen for MainScreen. CLEAR_TOP reuses an
 * existing MainScreen in the task and closes the activities above it, and the fade pair replaces
 * the default switch animation.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ScheduleHomeListener implements DialogInterface.OnClickListener{
    
	final SettlementScheduleList schedule;
	
	ScheduleHomeListener(SettlementScheduleList ss){
	    
	    schedule = ss;
	}

	@Override
	public void onClick(DialogInterface dialog, int id){
	  
	       Intent intent = new Intent(schedule, MainScreen.class);
	       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       schedule.startActivity(intent);
	       
	       schedule.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}
	
	
}
