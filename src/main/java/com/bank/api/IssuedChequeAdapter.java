/*
 * Fills a chequegroup row for each CardSummary of an IssuedChequeList, reusing the recycled view
 * or inflating a new one through the owner's inflater.
 */
package com.bank.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

/**
 * Adapter for CardSummary rows, inflated through the owning IssuedChequeList's inflater.
 */
class IssuedChequeAdapter extends ArrayAdapter {
  final IssuedChequeList owner;
  IssuedChequeAdapter(IssuedChequeList chequeList, Context context, int resource, CardSummary[] groups) {

      super(context, resource, groups);
      owner=chequeList;

  }

  @Override
  public View getView(int position, View resultView, ViewGroup parent)
  {
      View v = resultView;
      // Unlike the ATM adapter, this method has no try/catch, so any exception during binding
      // reaches the caller.
      if (v == null)
      {
          // With a null parent, the layout parameters of the row's root are not resolved against
          // the list.
          v = owner.inflater.inflate(R.layout.chequegroup, null);
      }
      CardSummary cg = new CardSummary();
      cg = (CardSummary) this.getItem(position);
      TextView tv = (TextView)v.findViewById(R.id.chk_group_chkno);
      TextView cd = (TextView)v.findViewById(R.id.chk_group_chk_date);
      TextView ab = (TextView)v.findViewById(R.id.chk_group_abrv);
      TextView amt = (TextView)v.findViewById(R.id.chk_group_amt);
      TextView acct = (TextView)v.findViewById(R.id.AccountNumberValue);

      // Fields map across names: cardName goes to the cheque-number view, amount to the date view,
      // cardType to the abbreviation view, date to the amount view and cardCode to the
      // account-number view.
      tv.setText(cg.cardName);
      cd.setText(cg.amount);
      ab.setText(cg.cardType);
      amt.setText(cg.date);
      acct.setText(cg.cardCode);
      return v;
  }
}
