/*
 * Click handler on BranchDetails that opens BranchMapView for the branch being shown, copying each
 * field of branch.branch into extras under the same keys the branch lists send to BranchDetails.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;

import com.turnkeysystems.bcn.R;

class BranchDetailsMapListener implements View.OnClickListener  {
		
		private final BranchDetails branch;
		
		BranchDetailsMapListener(BranchDetails branch)
		{
			this.branch = branch;
		}

		@Override
		public void onClick(View v) {
				
			// Any exception inside is swallowed and the click then does nothing.
			try
			{
				Intent branchesIntent = new Intent(branch, BranchMapView.class);
				branchesIntent.putExtra("brc_code", branch.branch.brcCode);
				branchesIntent.putExtra("brc_dsc", branch.branch.brcDsc);
				branchesIntent.putExtra("brc_dsc_a", branch.branch.brcDscA);
				branchesIntent.putExtra("address_1", branch.branch.address1);
				branchesIntent.putExtra("address_2", branch.branch.address2);
				branchesIntent.putExtra("tel_1", branch.branch.tel1);
				branchesIntent.putExtra("tel_2", branch.branch.tel2);
				branchesIntent.putExtra("fax", branch.branch.fax);
				branchesIntent.putExtra("email", branch.branch.email);
				branchesIntent.putExtra("province", branch.branch.province);
				branchesIntent.putExtra("district", branch.branch.district);
				branchesIntent.putExtra("latitude", branch.branch.latitude);
				branchesIntent.putExtra("longitude", branch.branch.longitude);
				branchesIntent.putExtra("distance", branch.branch.distance);
				// Unlike the list handlers, this one adds the "Activity" extra with the value
				// "BranchActivity" on top of the branch fields.
				branchesIntent.putExtra("Activity", "BranchActivity");
				
				branch.startActivity(branchesIntent);
				// Applied after startActivity so the fade animations cover the move to the map.
				branch.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

			}
			catch(Exception err)
			{

			}
		}
		
	}
