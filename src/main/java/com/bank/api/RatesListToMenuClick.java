/*
 * Dialog button handler that brings Menu to the front with REORDER_TO_FRONT and a fade, leaving
 * the rates list on the stack, unlike the main-screen handler's CLEAR_TOP.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

	class RatesListToMenuClick implements DialogInterface.OnClickListener  {

		final RatesList list;
		RatesListToMenuClick (RatesList list) {
			this.list = list;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which) {

			Intent intent = new Intent(list, Menu.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			list.startActivity(intent);
			list.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
		}

	}
