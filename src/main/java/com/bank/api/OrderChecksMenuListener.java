/*
 * Dialog button handler that brings an existing Menu to the front, or starts one, without
 * finishing OrderChecks, which therefore stays on the stack behind it.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

class OrderChecksMenuListener implements DialogInterface.OnClickListener {
	final OrderChecks owner;

  OrderChecksMenuListener(OrderChecks _owner) {
	owner = _owner;
  }
 
  @Override
  public void onClick(DialogInterface dlg, int which) {
	Intent i = new Intent(owner, Menu.class);
	i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	owner.startActivity(i);
	owner.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
  }
}
