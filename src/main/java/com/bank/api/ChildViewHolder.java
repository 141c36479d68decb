package com.bank.api;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds references to the views within a child item row.
 * Used to optimize views using the ViewHolder pattern.
 */
class ChildViewHolder {
    
    TextView date;
    TextView time;
    TextView title;
    TextView subtitle;
    TextView status;
    TextView amount;
    ImageView icon;
    final BillLoansAdapter owner;
    
    /**
     * The owning adapter is fixed at construction, like in GroupViewHolder.
     */
    ChildViewHolder(BillLoansAdapter adapter) {
        this.owner = adapter;
    }
}
