package com.bank.api;

import android.view.View;
import android.widget.AdapterView;

	/**
	 * Item-click listener for the rates list that indexes the activity's rates array by the tapped
	 * position.
	 */
	class RatesListItemClick implements AdapterView.OnItemClickListener  {

		final RatesList list;
		RatesListItemClick (RatesList list) {
			this.list = list;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			// Any exception, such as an out-of-range position, is caught and ignored.
			try {
				RateEntry entrySelected = list.rates[position];
			} catch (Exception e) {
			}
		}
	};
