package com.bank.api;

import android.view.View;

/**
 * Puts "1" into the chequebook quantity field when it loses focus empty.
 */
class QuantityFocusListener implements View.OnFocusChangeListener {
	final OrderChecks owner;

	QuantityFocusListener(OrderChecks _owner) {
		owner = _owner;
	}

	@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only checked on losing focus. Whitespace-only text is not empty and is kept.
			if (!hasFocus)
			{
				String qtxt = owner.chequeCountField.getText().toString();
				if (qtxt.equals("")) {
					owner.chequeCountField.setText("1");
				}
			}
		}
}
