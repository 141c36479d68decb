package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

	/**
	 * Dialog button handler that returns to MainScreen with CLEAR_TOP, so activities above an
	 * existing MainScreen, the rates list among them, are closed; a fade transition follows.
	 */
	class RatesListToMainScreenClick implements DialogInterface.OnClickListener  {

		final RatesList list;
		RatesListToMainScreenClick (RatesList list) {
			this.list = list;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent intent = new Intent(list, MainScreen.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			list.startActivity(intent);
			list.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		}

	}
