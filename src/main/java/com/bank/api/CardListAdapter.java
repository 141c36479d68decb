package com.bank.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;

/**
 * Renders CardInfo items into creditcardrow rows, using the activity for the layout inflater.
 */
public class CardListAdapter extends ArrayAdapter{
  
  final creditcardlistActivity activity;
	
  public CardListAdapter(creditcardlistActivity ctx, Context context, 
  	ArrayList resource) {
      super(context, 0, resource);
      activity = ctx;
      
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
      
	  // Get the data item for this position
      CardInfo cardInfo = (CardInfo)getItem(position);    
      // Check if an existing view is being reused, otherwise inflate the view
      if (convertView == null) {
         // Inflates only when no recycled row is offered. Recycled rows are refilled below.
         convertView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.creditcardrow, parent, false);
      }
      // Lookup view for data population
      TextView txtCardNo = (TextView) convertView.findViewById(R.id.txtCardNo);
      // Views are looked up on every call, with no holder cache.
      TextView txtCardName = (TextView) convertView.findViewById(R.id.txtCardName);
      TextView txtCardDate = (TextView) convertView.findViewById(R.id.txtCardDate);
      TextView txtCardType = (TextView) convertView.findViewById(R.id.txtCardType);
      // Populate the data into the template view using the data object
      try {
            txtCardNo.setText(cardInfo.cardNumber);
            txtCardName.setText(cardInfo.cardName);
            txtCardDate.setText(cardInfo.cardDate);
            // Type and card currency are joined by one space, so type "A" and currency "B" give "A B".
            // String.valueOf turns a null type into "null".
            txtCardType.setText(String.valueOf(cardInfo.cardType) + " " + cardInfo.cardCurrency);       
            }
      catch(Exception e) {}
  return convertView;
  }
  
  
}
