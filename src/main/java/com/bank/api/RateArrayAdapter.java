package com.bank.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class RateArrayAdapter extends ArrayAdapter<RateEntry> {
	final RatesList list; 
	/**
	 * Constructor
	 * 
	 * @param list the activity that owns this adapter
	 * @param context the context or parent activity
	 * @param textViewResourceId view ids to be used withing this layout
	 * @param objects the array of rate entries
	 */
	RateArrayAdapter (RatesList list, Context context,int textViewResourceId,RateEntry[]  objects) {
		super(context,textViewResourceId,objects);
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
			// A recycled row is reused as is. attachToRoot is false because the list view adds the
			// row itself.
			convertView = list.layoutInflater.inflate(R.layout.list_rate_row, parent, false);
		}

		/*
		 * Recall that the variable position is sent in as an argument to this method.
		 * The variable simply refers to the position of the current object in the list.
		 */

		RateEntry item = new RateEntry();
		item = getItem(position);

		// All four ids must exist in list_rate_row, or setText below throws on a null view.
		TextView abreviation = (TextView) convertView.findViewById(R.id.rate_row_abrv);
		TextView description = (TextView) convertView.findViewById(R.id.rate_row_desc);
		TextView buyAmount = (TextView) convertView.findViewById(R.id.buy_rate_row_amt);
		TextView sellAmount = (TextView) convertView.findViewById(R.id.sell_rate_row_amt);

		abreviation.setText(item.abbreviation);
		description.setText(item.description);
		// A null amount is joined as "BUY: null" or "SELL: null" rather than failing.
		buyAmount.setText("BUY: " + item.buyAmount);
		sellAmount.setText("SELL: " + item.sellAmount);
		
		return convertView;
	}  	
}
