/*
 * Click handler for the BranchesList list: it looks up the tapped BranchRecord in branch.branches
 * and opens BranchDetails, passing every field of that record as an extra under the keys the other
 * branch handlers also use.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.turnkeysystems.bcn.R;

class BranchesItemListener implements AdapterView.OnItemClickListener  {
		
		private final BranchesList branch;
		
		BranchesItemListener(BranchesList branch)
		{
			this.branch = branch;
		}

		@Override
		public void onItemClick(AdapterView parent, View v, int position, long id) {
			
			// Any exception, such as an index out of range, is swallowed and nothing opens.
			try
			{
				// Indexes branch.branches by tap position, so that array must keep the same order
				// as the adapter rows.
				BranchRecord selectedBranch = branch.branches[position];
				
				Intent branchesIntent = new Intent(branch, BranchDetails.class);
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
				branchesIntent.putExtra("distance", selectedBranch.distance);
				
				branch.startActivity(branchesIntent);
				// Comes after startActivity so the fade animations apply to this launch.
				branch.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

			}
			catch(Exception err)
			{

			}
		}
		
	}
