/*
 * OrderTransfer is not finished here, so it leaves the stack only if CLEAR_TOP finds a MainScreen
 * below it.
 */
package com.bank.api;

import android.content.DialogInterface;
import android.content.Intent;

import com.turnkeysystems.bcn.R;

/**
 * Sends the user back to the main screen. */
class OrderTransferListener implements DialogInterface.OnClickListener {
  final OrderTransfer owner;

  OrderTransferListener(OrderTransfer owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dlg, int which) {
    Intent i = new Intent(owner, MainScreen.class);
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    owner.startActivity(i);
    owner.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
  }
}
