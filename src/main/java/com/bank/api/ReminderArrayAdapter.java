package com.bank.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class ReminderArrayAdapter extends ArrayAdapter {
	final RemindersList list; 
	/**
	 * Constructor
	 * 
	 * @param list the activity that owns this adapter
	 * @param context the context or parent activity
	 * @param textViewResourceId view ids to be used withing this layout
	 * @param reminders the reminder time labels
	 */
	ReminderArrayAdapter(RemindersList list, Context context,int textViewResourceId,String[] reminders) {
		super(context,textViewResourceId,reminders);
		this.list = list;
	}

	/**
	 * This function is used to display the items in the array
	 * in a list control
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup  parent) {

		// first check to see if the view is null. if so, we have to inflate it.

		if (convertView == null) {
			// A recycled row is reused as is. New rows come from reminderrow without being
			// attached to the parent.
			convertView = list.layoutInflater.inflate(R.layout.reminderrow, parent, false);
		}

		TextView reminderTime = (TextView) convertView.findViewById(R.id.Remindertime);
		// The text is read from the activity's reminderOptions, not from this adapter's array, so
		// both must share length and order.
		reminderTime.setText(list.reminderOptions[position]);
		
		return convertView;
	}  	
}
