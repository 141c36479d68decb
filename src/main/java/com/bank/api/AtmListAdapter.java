/*
 * Binds each CardDetails entry of a ListOfAtms to an atm_list_row view. It reuses the recycled
 * view when one is given and otherwise inflates a new one through the owner's inflater.
 */
package com.bank.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class AtmListAdapter extends ArrayAdapter {
  final ListOfAtms owner;

  AtmListAdapter(ListOfAtms owner, Context context, int resource, CardDetails[] atms) {

      super(context, resource, atms);
      this.owner=owner;

  }

  @Override
  public View getView(int position, View resultView, ViewGroup parent)
  {
      View v = resultView;
      // Any failure while inflating or binding is swallowed, and the method returns whatever view
      // it holds at that point, which is null if inflation failed.
      try{
	  if (v == null)
      {
          v = owner.inflater.inflate(R.layout.atm_list_row, parent,false);
      }
	  
      // The new CardDetails is replaced at once by the item at position.
      CardDetails ci = new CardDetails();
      ci = (CardDetails) this.getItem(position);
      TextView desc = (TextView)v.findViewById(R.id.AtmDesctv);
      TextView typetv = (TextView)v.findViewById(R.id.AtmTypetv);
      TextView disabled = (TextView)v.findViewById(R.id.Atmdisabledtv);
      TextView distanceText =(TextView)v.findViewById(R.id.atmdistancetv);
 
      desc.setText(ci.cardName);
      typetv.setText(ci.cardTypeCode);
      // The distance view shows cardTypeLabel.
      distanceText.setText(ci.cardTypeLabel);
	   
	 }catch(Exception er){}
	  
	  return v;
  }
}
