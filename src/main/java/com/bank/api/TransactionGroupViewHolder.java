/*
 * Keeps the header's date, amount and description texts, its two images and its layout, plus the
 * owning adapter. All of these are assigned by the adapter after inflating the row.
 */
package com.bank.api;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views for one group header row, reused when the list recycles the view.
 */
class TransactionGroupViewHolder {
	final TransactionListAdapter adapter;
	
	TransactionGroupViewHolder(TransactionListAdapter ctx){
		adapter = ctx;
	}
	TextView postingDateText;
	ImageView arrowImage;
	ImageView negImage;
	TextView amountText;
	TextView descText;
	LinearLayout headerLayout;
}
