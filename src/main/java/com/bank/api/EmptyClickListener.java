/*
 * Dialog button handler that does nothing, so the button only dismisses its dialog.
 */
package com.bank.api;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick (final DialogInterface dialog, final int which) {
	}
}
