/*
 * Stores a child row's text views and layout so the adapter can update a recycled row without
 * calling findViewById again.
 */
package com.bank.api;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views for one transaction child row, kept in the row's tag.
 */
class TransactionChildViewHolder {
	final TransactionListAdapter adapter;
	
	TransactionChildViewHolder(TransactionListAdapter ctx){
		adapter = ctx;
	}
	TextView dateText;
	TextView refText;
	TextView creditText;
	TextView debitText;
	TextView currencyText;
	LinearLayout layout;
}
