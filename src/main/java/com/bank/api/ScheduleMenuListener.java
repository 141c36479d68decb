/*
 * Dialog button handler that jumps from the schedule screen to Menu. REORDER_TO_FRONT brings an
 * existing Menu instance forward instead of stacking a new one, and a fade animation covers the
 * switch.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class ScheduleMenuListener implements DialogInterface.OnClickListener{

	final SettlementScheduleList schedule;
	ScheduleMenuListener(SettlementScheduleList ss){
		
		schedule = ss;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id){
		
		Intent intent = new Intent(schedule, Menu.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		schedule.startActivity(intent);
		schedule.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		
	}
}
