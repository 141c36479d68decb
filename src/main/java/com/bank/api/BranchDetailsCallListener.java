package com.bank.api;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.turnkeysystems.bcn.R;

class BranchDetailsCallListener implements View.OnClickListener  {
		
		private final BranchDetails branch;
		
		BranchDetailsCallListener(BranchDetails branch)
		{
			this.branch = branch;
		}

		@Override
		public void onClick(View v) {
				
			try
			{
				Uri callUri = Uri.parse("tel:" + branch.branch.tel1);
			 	// ACTION_CALL dials immediately and needs the CALL_PHONE permission. Without it
			 	// startActivity throws, and a message is shown.
			 	Intent callIntent = new Intent(Intent.ACTION_CALL, callUri);
			 	branch.overridePendingTransition(R.anim.splash_fadein,R.anim.splash_fadeout);
			 	branch.startActivity(callIntent);
			}
			catch(Exception err)
			{
				MessageHelper.show(Messages.getMessage(2), branch);
			}
		}
		
	}
