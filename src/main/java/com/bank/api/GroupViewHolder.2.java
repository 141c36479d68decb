package com.bank.api;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Same caching for group rows, stored in the group view's tag.
 */
class GroupViewHolder {
    final AccountListAdapter adapter;
    TextView accountText;
    TextView currencyText;
    TextView balanceText;
    TextView accountTypeText;
    ImageView arrowImage;

    GroupViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }
}
