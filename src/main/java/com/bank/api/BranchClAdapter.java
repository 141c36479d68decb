/*
 * Array adapter that shows each BranchRecord of a BranchByCL screen as a listrow with its name and
 * its distance in kilometres.
 */
package com.bank.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class BranchClAdapter extends ArrayAdapter {
		
		private final BranchByCL bc;
	
	
		
		BranchClAdapter(BranchByCL bc, Context context, int textviewId, BranchRecord[] branches) {

			super(context, textviewId, branches);
			this.bc = bc;
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// row is the effectively recycled object 
			View row = convertView;	
			
			// A new row is inflated only when no recycled view is handed in.
			if (row == null) {
				row = bc.inflater.inflate(R.layout.listrow, parent, false);
						
			}
			
			BranchRecord currentBranch = new BranchRecord();

			currentBranch = (BranchRecord) getItem(position);
			
			float distanceFloat = 0;
			float distanceKm;
			try
			{
				distanceFloat = currentBranch.distance[0];
				// distance[0] is in metres, so 1500 becomes 1.5 and prints as "1.5 km "; a null or
				// empty distance array falls to the catch and shows 0.0.
				distanceKm = distanceFloat/1000;

			}
			catch(Exception err)
			{
				err.printStackTrace();
				distanceKm = 0;
			}
			

			
			TextView brName = (TextView) row.findViewById(R.id.brname);
			TextView distance = (TextView) row.findViewById(R.id.distance);
			brName.setText(currentBranch.brcDsc);
			distance.setText(String.format("%.1f", distanceKm) + " km "  );
			
			return row;
		}	
		
	};
