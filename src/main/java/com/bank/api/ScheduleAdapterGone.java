/*
 * Binds schedule rows the same way, except the status icon is hidden with GONE, so rows without an
 * icon give up that space. It shows sequence, date and amount and sets the unsettled or checkmark
 * icon.
 */
package com.bank.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

class ScheduleAdapterGone extends ArrayAdapter{

	final SettlementScheduleList screen;
	ScheduleAdapterGone(SettlementScheduleList s, Context context, int layoutResourceId, ScheduleItem[] rows){
		super(context, layoutResourceId, rows);
		
		screen = s;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
		View listLayout = convertView;
    	
    	ScheduleItem data = new ScheduleItem();
		
		
		String status = "";
		
				
        if(listLayout == null){
			
			LayoutInflater inflater = screen.inflater;
		
			listLayout = inflater.inflate(R.layout.schedulerow, parent, false); 
	 	}
		
	
		data = (ScheduleItem)getItem(position);
		status = data.status;
		
		TextView seqText = (TextView)listLayout.findViewById(R.id.tv_Seq);
		TextView dateText = (TextView)listLayout.findViewById(R.id.tv_Date);
		TextView amountText = (TextView)listLayout.findViewById(R.id.tv_Amount);
		ImageView image = (ImageView)listLayout.findViewById(R.id.Img_Status);
		
		seqText.setText(data.sequence);
		dateText.setText(data.date);
		amountText.setText(data.amount);
		// Hidden on every bind because convertView may carry a previous row's visible icon.
		image.setVisibility(View.GONE);
		
		if(data.type.equals("A")){
		
			try{
			
				// Removing commas lets "2,500" parse as 2500; only a negative result shows the
				// unsettled marker, and a parse failure is swallowed.
				int balance = Integer.parseInt(data.balance.replace(",", ""));
				
				if(balance < 0){
					
					image.setVisibility(View.VISIBLE);					
					image.setBackgroundResource(R.drawable.unsettled);
				}
			
		
			} catch(Exception e){}
		}
		
		// Runs after the balance check, so the checkmark replaces any unsettled marker on a
		// settled row.
		if(status.equals("S")){
		
			image.setVisibility(View.VISIBLE);			
			image.setBackgroundResource(R.drawable.checkmark);
			
		}
		
        return listLayout; 
    }//end getView(
}
