/*
 * Adjusts the chequebook quantity field after each edit: "0" becomes "1" and any number above 4
 * becomes "4".
 */
package com.bank.api;

import android.text.Editable;
import android.text.TextWatcher;

class QuantityWatcher implements TextWatcher {
	final OrderChecks owner;

	QuantityWatcher(OrderChecks _owner) {
		owner = _owner;
	}

	@Override
		public void afterTextChanged(Editable text) {
			String qtxt = owner.chequeCountField.getText().toString();
			if (qtxt.equals("0")) {
				owner.chequeCountField.setText("1");
				return;
			}
			try {
				// Text that is not an integer, such as "" or "-", throws and stays as typed. "00"
				// parses to 0 and is also left unchanged.
				int q = Integer.parseInt(qtxt);
				if (q > 4) {
					owner.chequeCountField.setText("4");
				}
			} catch (Exception e) {
			}
		}

	@Override
		public void beforeTextChanged(CharSequence text, int start, int before, int after) {
		}

	@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
		}
}
