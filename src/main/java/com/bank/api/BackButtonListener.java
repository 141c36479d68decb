/*
 * On a click, swaps the background drawables of the AccountList's next and back buttons, then has
 * the owner rebuild its account items.
 */
package com.bank.api;

import android.view.View;

import com.turnkeysystems.bcn.R;

class BackButtonListener implements View.OnClickListener {
  final AccountList owner;

	BackButtonListener(AccountList owner) {
			this.owner=owner;
	}

	@Override
		public void onClick(View v) {
			owner.nextButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.backbtn));
			owner.backButton.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.transparentback));
			owner.rebuildAccountItems();
		}

}
