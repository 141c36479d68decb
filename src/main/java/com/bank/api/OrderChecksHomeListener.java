/*
 * Dialog button handler that sends OrderChecks back to MainScreen with CLEAR_TOP and a fade, then
 * finishes OrderChecks so it is not left on the stack.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class OrderChecksHomeListener implements DialogInterface.OnClickListener {
	final OrderChecks owner;

  OrderChecksHomeListener(OrderChecks _owner) {
	owner = _owner;
  }
 
  @Override
  public void onClick(DialogInterface dlg, int which) {
	Intent i = new Intent(owner, MainScreen.class);
	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	owner.startActivity(i);
	owner.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	owner.finish();
  }
}
