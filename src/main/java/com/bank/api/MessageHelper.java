/*
 * Shows a one-button alert with a message over the given activity. The button is wired to the
 * shared buttonListener, and the dialog just shown is kept in a static field.
 */
package com.bank.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

public class MessageHelper {
	/**
	 * Holds only the most recently shown dialog.
	 */
	public static AlertDialog dialog;
	
	/**
	 * One listener instance is shared by every dialog that show creates.
	 */
	static DialogInterface.OnClickListener buttonListener = new EmptyClickListener();

	public static void show(String msg, Activity mainApp) {

		// Each call builds a new dialog and overwrites the static field, so an earlier dialog
		// still on screen is no longer referenced here.
		dialog = new AlertDialog.Builder(mainApp).create();
		dialog.setMessage(msg);
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, Messages.getMessage(6), buttonListener);
		dialog.show();
		// Back cannot dismiss the dialog; only its single button closes it.
		dialog.setCancelable(false);
		// getButton returns the button only after show(), so this must follow it.
		Button btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		btn.setHighlightColor(Color.parseColor("#90b1ca"));
}
}
