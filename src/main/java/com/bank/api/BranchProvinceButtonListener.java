/*
 * Button handler on BranchByProvince that opens BranchByCL, bringing a running instance forward,
 * with the fade-in and fade-out transition.
 */
package com.bank.api;

import android.content.Intent;
import android.view.View;

import com.turnkeysystems.bcn.R;

class BranchProvinceButtonListener implements View.OnClickListener {
	
		private final BranchByProvince bp;
		
		BranchProvinceButtonListener(BranchByProvince bp)
		{
			this.bp = bp;
		}
		
	@Override
	public void onClick(View v) {
		Intent localIntent = new Intent(bp, BranchByCL.class);
		  localIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
  		 		 
			
			bp.startActivity(localIntent);
			// Set after startActivity so it applies to this launch.
			bp.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);

		
	}

}
