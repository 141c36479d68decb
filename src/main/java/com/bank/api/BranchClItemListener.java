/*
 * Click handler for the BranchByCL list: it takes the tapped BranchRecord from bc.branches and
 * opens BranchDetails with every field of that record copied into intent extras.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.turnkeysystems.bcn.R;

class BranchClItemListener implements AdapterView.OnItemClickListener  {
		
		private final BranchByCL bc;
		
		BranchClItemListener(BranchByCL bc)
		{
			this.bc = bc;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
			try
			{
				// The tap position indexes bc.branches directly, so its order must match the
				// adapter's rows.
				BranchRecord selectedBranch = bc.branches[position];
				
				Intent branchesIntent = new Intent(bc, BranchDetails.class);
				branchesIntent.putExtra("brc_code", selectedBranch.brcCode);
				branchesIntent.putExtra("brc_dsc", selectedBranch.brcDsc);
				branchesIntent.putExtra("brc_dsc_a", selectedBranch.brcDscA);
				branchesIntent.putExtra("address_1", selectedBranch.address1);
				branchesIntent.putExtra("address_2", selectedBranch.address2);
				branchesIntent.putExtra("tel_1", selectedBranch.tel1);
				branchesIntent.putExtra("tel_2", selectedBranch.tel2);
				branchesIntent.putExtra("fax", selectedBranch.fax);
				branchesIntent.putExtra("email", selectedBranch.email);
				branchesIntent.putExtra("province", selectedBranch.province);
				branchesIntent.putExtra("district", selectedBranch.district);
				branchesIntent.putExtra("latitude", selectedBranch.latitude);
				branchesIntent.putExtra("longitude", selectedBranch.longitude);
				// distance is sent as the whole float array.
				branchesIntent.putExtra("distance", selectedBranch.distance);
				
				bc.startActivity(branchesIntent);
				// Called after startActivity so the fade animations apply to this transition.
				bc.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

			}
			catch(Exception err)
			{
				// Any failure, such as a position past the array end, ends the click with no
				// screen change.
				return;
			}
		}
		
	}
