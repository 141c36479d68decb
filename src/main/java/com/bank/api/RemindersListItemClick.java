/*
 * Item-click listener that turns the tapped row's reminder label into an offset in milliseconds
 * and passes it to the activity's setReminderOffset. The count is parsed from the first one or two
 * characters of the label, then scaled by the unit of the matching branch.
 */
package com.bank.api;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class RemindersListItemClick implements AdapterView.OnItemClickListener  {

	final RemindersList list;
	RemindersListItemClick (RemindersList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		try {
			int reminderTimeMilli = 0;
			TextView reminderTimeView = ((TextView) v.findViewById(R.id.Remindertime));
			String selectedTime = reminderTimeView.getText().toString();
			// Matching is on the exact label text; a label not listed here leaves the offset
			// unchanged, and "None" sets it to zero.
			if(selectedTime.equals("None")) {
				list.setReminderOffset(0);
			// Minutes 
			}else if(selectedTime.equals("5 Minutes Before")) {
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,1)) * 60000;
				list.setReminderOffset(reminderTimeMilli);
			}else if(selectedTime.equals("15 Minutes Before")) {
				// For "15 Minutes Before", substring(0,2) gives "15", so the offset is 15 × 60000
				// = 900000 ms.
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,2)) * 60000;
				list.setReminderOffset(reminderTimeMilli);
			}else if(selectedTime.equals("30 Minutes Before")) {
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,2)) * 60000;
				list.setReminderOffset(reminderTimeMilli);
			// Hours
			}else if(selectedTime.equals("1 Hour Before")) {
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,1)) * 60000 * 60;
				list.setReminderOffset(reminderTimeMilli);
			}else if(selectedTime.equals("2 Hours Before")) {
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,1)) * 60000 * 60;
				list.setReminderOffset(reminderTimeMilli);
			// Days
			}else if(selectedTime.equals("1 Day Before")) {
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,1)) * 60000 * 24 * 60;
				list.setReminderOffset(reminderTimeMilli);
			}else if(selectedTime.equals("2 Days Before")) {
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,1)) * 60000 * 24 * 60;
				list.setReminderOffset(reminderTimeMilli);
			// Week
			}else if(selectedTime.equals("1 Week Before")) {
				// 1 × 60000 × 7 × 24 × 60 = 604800000 ms, well under the int limit of 2147483647.
				reminderTimeMilli = Integer.parseInt(selectedTime.substring(0,1)) * 60000 * 7 * 24 * 60;
				list.setReminderOffset(reminderTimeMilli);
			}

		} catch (Exception e) {
		}


	}

}
