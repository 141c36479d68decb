/*
 * Shows a list of credit cards. onCreate clears AppState.profile and sends a credit-card request
 * with the session id through an AuthTask tagged "cardListFlag". The result comes back through
 * onTaskResult, which either reports the task's error or passes the response to
 * handleCardResponse. That method parses the response into a ResponseStatus and a ContactRecord.
 * On status "S" it fills the list with a CardListAdapter and wires item clicks; on every other
 * outcome it shows a message dialog.
 */
package com.bank.api;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;
import java.util.Arrays;

public class creditcardlistActivity extends ListActivity implements TaskResultCallback {

    AuthTask progressTask;
    CardListAdapter cardAdapter;
    ListView listView;
    CardInfo[] cards;
    /**
     * retryListener is used only for status "T"; errorListener handles every other failure and the
     * empty-list message.
     */
    DialogInterface.OnClickListener retryListener = new CardListMainListener(this);

    DialogInterface.OnClickListener errorListener = new CardListMenuListener(this);

    private void showCardList() {

        try {
            // Arrays.asList throws on a null cards array; the catch only logs the error and leaves
            // no adapter set.
            ArrayList<CardInfo> accountList = new ArrayList<CardInfo>(Arrays.asList(cards));
            cardAdapter = new CardListAdapter(this, this, accountList);
            setListAdapter(cardAdapter);
            listView = getListView();
            listView.setOnItemClickListener(new CardItemClickListener(this));
        } catch (Exception e) {
            Log.d("ERRRRRRRRRR", e.toString());
        }
    }

    private void handleCardResponse(String response) {
        try {
            ResponseStatus br = new ResponseStatus();
            ContactRecord cr = new ContactRecord(br, response);
            // Status is read only when hasError is false. An error flag, an unknown status or any
            // exception all show generic message 2.
            if (false == br.hasError) {
                if (br.status.equals("S")) {
                    cards = cr.contacts;
                    // showCardList still runs after the dialog call, so an empty list is set up
                    // behind the message.
                    if (cards.length == 0) {
                        DisplayUtils.showMessageDialog(this, Messages.getMessage(84), errorListener);
                    }
                    showCardList();
                } else if (br.status.equals("R")) {
                    DisplayUtils.showMessageDialog(this, br.message, errorListener);
                } else if (br.status.equals("T")) {
                    DisplayUtils.showMessageDialog(this, br.message, retryListener);
                } else {
                    DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
                }
            } else {
                DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
            }
        } catch (Exception es) {
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
        }
    }

    @Override
    public void onTaskResult(String response, String flag) {

        // Results with any other flag are ignored.
        if (flag.equals("cardListFlag")) {
            // A task-level error shows the task's own message, and the response is not parsed.
            if (progressTask.hasError) {
                DisplayUtils.showMessageDialog(this, progressTask.errorMessage, errorListener);
            } else {
                handleCardResponse(response);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then Menu is brought to the front with
        // REORDER_TO_FRONT.
        super.onBackPressed();
        Intent intent = new Intent(this, Menu.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
        startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.creditcards);
        try {
            AppState.profile = null;
            progressTask = new AuthTask(this, Messages.getMessage(83), true, "cardListFlag");
            RequestBuilder rb = new RequestBuilder();
            GetCreditCardsRequest getCreditCardsRequest = new GetCreditCardsRequest(rb, AppState.sessionId);
            progressTask.requestBody = getCreditCardsRequest.buildGetCreditCardsPayload();
            progressTask.execute();
        } catch (Exception er) {
            // Any failure while building or starting the request shows generic message 2.
            DisplayUtils.showMessageDialog(this, Messages.getMessage(2), errorListener);
        }
    }
}
