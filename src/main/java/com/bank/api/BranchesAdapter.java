/*
 * Array adapter that shows each BranchRecord of a BranchesList screen as a listrow with its name
 * and distance in kilometres; each step is guarded so a failure returns the row as built so far.
 */
package com.bank.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class BranchesAdapter extends ArrayAdapter {
		
		private final BranchesList branch;
	
		
		BranchesAdapter(BranchesList branch, Context context, int textviewId, BranchRecord[] branches) {

			super(context, textviewId, branches);
			this.branch = branch;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;	
			
			if (row == null) {
				try
				{
					row = (View) branch.inflater.inflate(R.layout.listrow, parent, false);

				}
				catch(Exception err)
				{
					return row;
				}
				
			}
			
			BranchRecord currentBranch = new BranchRecord();

			try
			{
				// getItem replaces the placeholder record; if it fails the row keeps its recycled
				// text.
				currentBranch = (BranchRecord) getItem(position);
			}
			catch (Exception err)
			{
				return row;

			}
			
			
			
			float distanceFloat = 0;
			float distanceKm;
			try
			{
				distanceFloat = currentBranch.distance[0];
				// Metres to kilometres with two decimals: 1500 shows as "1.50 km "; a null or
				// empty distance array shows 0.00.
				distanceKm = distanceFloat/1000;


			}
			catch(Exception err)
			{
				err.printStackTrace();
				distanceKm = 0;
			}
			
			try
			{
				TextView brName = (TextView) row.findViewById(R.id.brname);
				TextView distance = (TextView) row.findViewById(R.id.distance);
				
				brName.setText(currentBranch.brcDsc);
				distance.setText(String.format("%.2f", distanceKm) + " km "  );
			}
			catch(Exception err)
			{
				return row;
			}
			
			

			
			return row;
		}	
		
	};
