/*
 * Opens BranchMapView for the ATM row the user taps, passing fields of the chosen CardDetails as
 * intent extras and naming the caller as "ATMActivity".
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.turnkeysystems.bcn.R;

class AtmItemClickListener implements AdapterView.OnItemClickListener {
  final ListOfAtms atmList;

	AtmItemClickListener(ListOfAtms atms) {
			atmList=atms;
	}


       @Override
       public void onItemClick(AdapterView adapter, View view, int position, long id) {
		   // Any exception, such as a position outside the atms array, is swallowed and the tap
		   // does nothing.
		   try {
			   // The list position indexes atmList.atms directly, so the array must stay in the
			   // same order as the adapter's items.
			   CardDetails selectedChannel = atmList.atms[position];

			   Intent redirect = new Intent(atmList, BranchMapView.class);

			   redirect.putExtra("brc_code", selectedChannel.cardNumber);
			   redirect.putExtra("brc_dsc", selectedChannel.cardName);
			   // The latitude and longitude extras carry availableBalance and creditLimit.
			   redirect.putExtra("latitude", selectedChannel.availableBalance);
			   redirect.putExtra("longitude", selectedChannel.creditLimit);

			   redirect.putExtra("distance", selectedChannel.limits);

			   redirect.putExtra("Activity", "ATMActivity");

			   atmList.startActivity(redirect);
			   atmList.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		   }catch(Exception e){}

	}
}
