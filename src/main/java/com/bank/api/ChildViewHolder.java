package com.bank.api;

import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
    TextView accountDescText;
    TextView ibanText;
    TextView balanceText;
    TextView drRateText;
    TextView crRateText;
    TextView limitText;
    TextView maturityDateText;
    LinearLayout itemContainer;
    Button viewStatementButton;
    Button orderStatementButton;
    final BaseExpandableListAdapter owner;
    
    /**
     * The owning adapter is fixed at construction, like in GroupViewHolder.
     */
    ChildViewHolder(BaseExpandableListAdapter adapter) {
        this.owner = adapter;
    }
}
