package com.bank.api;

import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds references to the views within a group item row.
 * Used to optimize views using the ViewHolder pattern.
 */
class GroupViewHolder {
    
    /**
     * These fields are assigned from a row's views and then reused for that row.
     */
    TextView title;
    TextView subtitle;
    TextView status;
    TextView count;
    TextView date;
    TextView amount;
    Button button;
    LinearLayout layout;
    TextView accountText;
    TextView currencyText;
    TextView balanceText;
    TextView accountTypeText;
    ImageView arrowImage;
    final BaseExpandableListAdapter owner;
    
    /**
     * The owning adapter is fixed at construction and never reassigned.
     */
    GroupViewHolder(BaseExpandableListAdapter adapter) {
        this.owner = adapter;
    }
}
