/*
 * Click handler for the province list: it stores the tapped row's province and district codes in
 * AppState, then opens BranchesList directly for province "001" or BranchByDistrict for any other
 * province.
 */
package com.bank.api;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.turnkeysystems.bcn.R;

class BranchProvinceItemListener implements AdapterView.OnItemClickListener  {
			
		private final BranchByProvince bp;
		
		BranchProvinceItemListener(BranchByProvince bp)
		{
			this.bp = bp;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
			String provinceCode = null;
			
			try
			{
				
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				cursor.moveToPosition(position);
				
				// Column 1 holds the province code and column 2 the district code.
				provinceCode = cursor.getString(1);
				AppState.districtCode = cursor.getString(2);
				
				AppState.provinceCode = provinceCode;
				
				// A null province code makes equals throw, and the catch ends the click with no
				// navigation.
				if(AppState.provinceCode.equals("001")){
					bp.loadSelectedDistrict();

					Intent branchesIntent = new Intent(bp, BranchesList.class);
					branchesIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					branchesIntent.putExtra("provincecode", AppState.provinceCode);
					branchesIntent.putExtra("districtcode", AppState.districtCode);
					bp.startActivity(branchesIntent);
					bp.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

				}
				else{
					

					Intent branchesIntent = new Intent(bp, BranchByDistrict.class);
					// The chosen province goes as "provinceselected"; AppState.provinceCode also
					// holds it for BranchDistrictItemListener.
					branchesIntent.putExtra("provinceselected", provinceCode);
					bp.startActivity(branchesIntent);
				}
				
				bp.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);
			}
			catch(Exception err)
			{
				return;
			}
		}
		
	}
