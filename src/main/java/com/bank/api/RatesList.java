/*
 * Shows exchange rates in a list. onCreate fills rates with fifteen entries that share one object,
 * styles the dividers and sends a request tagged GetRates. A successful reply, parsed by
 * AccountListParser, replaces rates, and showRates then sets the inflater, the click listener and
 * a RateArrayAdapter. Errors and unknown statuses show a dialog that returns to the menu, and "T"
 * returns to the main screen.
 */
package com.bank.api;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

public class RatesList extends ListActivity implements TaskResultCallback {

    AdapterView.OnItemClickListener itemClickListener = new RatesListItemClick(RatesList.this);
    DialogInterface.OnClickListener menuListener = new RatesListToMenuClick(RatesList.this);
    DialogInterface.OnClickListener mainScreenListener = new RatesListToMainScreenClick(RatesList.this);


    private ListView listView;
    /**
     * Public and set in showRates before the adapter is built, since the adapter receives this
     * activity.
     */
    public LayoutInflater layoutInflater;

    // Will contain the rates as they are downloaded from the endpoint
    RateEntry[] rates;
    AuthTask ratesTask;

    /**
     * Every one of the 15 slots references the same RateEntry, so a change to one element shows in
     * all of them. rates is non-null from onCreate until a reply replaces it.
     */
    private void populatePlaceholderRates() {

        RateEntry entry = new RateEntry();
        entry.abbreviation = "USD";
        entry.description = "123456";

        rates = new RateEntry[15];

        for (int i=0; i<15; i++) {

            rates[i] = entry;
        }
    }

    private void handleRatesResponse(String result) {
        try {
            ResponseStatus status = new ResponseStatus();
            AccountListParser parser = new AccountListParser(status, result);

            if (status.hasError)
                DisplayUtils.showMessageDialog(RatesList.this, status.errorMessage, menuListener);
            else if (status.status.equals("S")) {

                // The parsed array replaces the initial one in full before showRates binds it.
                rates = parser.rates;

                showRates();
            } else if (status.status.equals("R"))
                DisplayUtils.showMessageDialog(RatesList.this, status.message, menuListener);
            else if (status.status.equals("T"))
                DisplayUtils.showMessageDialog(RatesList.this, status.message, mainScreenListener);
            else
                DisplayUtils.showMessageDialog(RatesList.this, Messages.getMessage(2), menuListener);
        } catch (Exception e) {
            DisplayUtils.showMessageDialog(RatesList.this, Messages.getMessage(2), menuListener);
        }
    }

    /**
     * RateArrayAdapter, built with this inflater, is the list's adapter.
     */
    private void showRates() {
        listView.setOnItemClickListener(itemClickListener);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        setListAdapter(new RateArrayAdapter(this, RatesList.this, R.layout.list_rate_row, rates));
    }

    @Override
    public void onTaskResult(String result, String tag) {

        // Only the GetRates tag is handled, and other tags are ignored.
        if (tag.equals("GetRates")) {

            if (ratesTask.hasError)
                DisplayUtils.showMessageDialog(RatesList.this, ratesTask.errorMessage, menuListener);
            else
                handleRatesResponse(result);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen, and the fade is applied to that exit.
        super.onBackPressed();

        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rateslist);

        listView = this.getListView();

        populatePlaceholderRates();

        // A transparent 1-pixel divider separates rows without a visible line.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(1);

        ratesTask = new AuthTask(RatesList.this,
                Messages.getMessage(27), true, "GetRates");
        RequestBuilder builder = new RequestBuilder();
        GetRatesRequest getRatesRequest = new GetRatesRequest(builder, AppState.sessionId);
        ratesTask.requestBody = getRatesRequest.buildGetRatesPayload();
        ratesTask.execute();
    }
}
