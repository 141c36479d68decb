/*
 * Button handler on ChangePass whose click runs changepass.savePassword and nothing else.
 */
package com.bank.api;

import android.view.View;

class ChangePassClickListener implements View.OnClickListener {
		
		private final ChangePass changepass;
		
		ChangePassClickListener(ChangePass changepass)
		{
			this.changepass = changepass;
		}
		
		@Override
		public void onClick(View v) {
			changepass.savePassword();
		}
	}
