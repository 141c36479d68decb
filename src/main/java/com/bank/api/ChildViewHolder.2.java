package com.bank.api;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one child row's views in the row's tag, so views are looked up only when a new row is
 * inflated.
 */
class ChildViewHolder {
    final AccountListAdapter adapter;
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

    ChildViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }
}
