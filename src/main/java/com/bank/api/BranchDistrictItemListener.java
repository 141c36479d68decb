/*
 * Click handler for the BranchByDistrict list: it saves the tapped row's district code in AppState
 * and opens BranchesList with that code and the stored province code as extras.
 */
package com.bank.api;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.turnkeysystems.bcn.R;

class BranchDistrictItemListener implements AdapterView.OnItemClickListener  {
		
		private final BranchByDistrict bd;
		
		BranchDistrictItemListener(BranchByDistrict bd)
		{
			this.bd = bd;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
			try
			{
				// The list is cursor-backed. Column 2 of the tapped row becomes the global
				// districtCode.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				// Positions the cursor on the tapped row so getString reads that row's columns.
				cursor.moveToPosition(position);
				
				AppState.districtCode = cursor.getString(2);


				Intent branchesIntent = new Intent(bd, BranchesList.class);
				// A running BranchesList is brought forward rather than started again.
				branchesIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// provincecode comes from the provinceCode stored earlier by
				// BranchProvinceItemListener.
				branchesIntent.putExtra("districtcode", AppState.districtCode);
				branchesIntent.putExtra("provincecode", AppState.provinceCode);
				bd.startActivity(branchesIntent);
				bd.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

			}
			catch(Exception err)
			{
				// Failures end the click without navigation.
				return;
			}
		}
		
	}
