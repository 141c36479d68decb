/*
 * Stores the tapped card in the shared AppState.profile, then opens the card settlement screen
 * with a fade transition.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.turnkeysystems.bcn.R;

class CardItemClickListener implements AdapterView.OnItemClickListener{
	final creditcardlistActivity activity;
	
	CardItemClickListener(creditcardlistActivity ctx){
		activity = ctx;
	}
	@Override
	public void onItemClick(AdapterView adapter, View view, int position, long id) {
		try 
        { 
         		// The row position indexes activity.cards directly; any exception here is caught
         		// and ignored, which leaves the user on the list.
         		AppState.profile = activity.cards[position];
         		Intent nextIntent = new Intent(activity, prepareCardSettlement.class);
         		activity.startActivity(nextIntent);
         		activity.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout); 
         		
        } 
		catch (Exception e) {
				
    	} 
		
	}
}
