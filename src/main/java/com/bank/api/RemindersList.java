/*
 * Offers reminder offsets for an unsettled payment. onCreate reads the due date, amount and
 * currency code from the intent, then binds the nine offset labels through ReminderArrayAdapter.
 * Item clicks go to RemindersListItemClick. setReminderOffset opens the calendar insert screen for
 * an event that ends at the due date and begins the given number of milliseconds earlier.
 */
package com.bank.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RemindersList extends ListActivity implements TaskResultCallback {

    /**
     * Bound in this order by setupList, so a list position is also the index into this array.
     */
    String[] reminderOptions = { "None", "5 Minutes Before", "15 Minutes Before",
            "30 Minutes Before", "1 Hour Before", "2 Hours Before", "1 Day Before",
            "2 Days Before", "1 Week Before"};

    /**
     * Read from the "Date" extra. setReminderOffset parses it as dd/MM/yyyy and throws
     * ParseException if it does not match.
     */
    String dueDate;
    String amount;
    String currencyCode;

    AdapterView.OnItemClickListener itemClickListener = new RemindersListItemClick(RemindersList.this);
    DialogInterface.OnClickListener menuListener = new RemindersListToMenuClick(RemindersList.this);
    DialogInterface.OnClickListener mainScreenListener = new RemindersListToMainScreenClick(RemindersList.this);


    private ListView listView;
    public LayoutInflater layoutInflater;

    AuthTask ratesTask;

    private void setupList() {
        listView.setOnItemClickListener(itemClickListener);
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        setListAdapter(new ReminderArrayAdapter(this, RemindersList.this, R.layout.reminderrow, reminderOptions));
    }

    /**
     * Names every device account, however many there are, and ends the event at dueDate
     * (dd/MM/yyyy), beginning the offset before it. The intent opens the calendar app's insert
     * screen with the fields filled in, and the user confirms it there.
     */
    public void setReminderOffset(int millisBefore) throws ParseException {
        AccountManager am = AccountManager.get(this);
        Account[] accounts = am.getAccounts();
        // The names are joined by newlines, with none before the first: accounts "a" and "b" give
        // "a\nb", and no accounts leave the string empty.
        String accountEmails = "";
        for (Account account : accounts)
            accountEmails += (accountEmails.isEmpty() ? "" : "\n") + account.name;

        Calendar itemcal = Calendar.getInstance();
        // The parsed date is midnight at the start of the due day in the device's default time
        // zone, and that instant becomes the event end.
        itemcal.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(dueDate));

        // A null extra appears as "null" in the description text.
        Intent i1 = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, itemcal.getTimeInMillis() - millisBefore)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, itemcal.getTimeInMillis())
                .putExtra(CalendarContract.Events.TITLE, "Unsettled Payment")
                .putExtra(CalendarContract.Events.DESCRIPTION, "Unsettled Amount is:" + amount + " " + currencyCode + "\n"
                        + "Due Date: " + dueDate)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, "  ")
                .putExtra(CalendarContract.Events.AVAILABILITY, 1)
                .putExtra(CalendarContract.Events.HAS_ALARM, 1)
                .putExtra(Intent.EXTRA_EMAIL, accountEmails);
        startActivity(i1);
    }

    @Override
    public void onTaskResult(String result, String tag) {

        // Only a task error is acted on. A successful result under this tag is not processed.
        if (tag.equals("GetRates")) {

            if (ratesTask.hasError)
                DisplayUtils.showMessageDialog(RemindersList.this, ratesTask.errorMessage, menuListener);

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // The extras are stored before any view work, because setReminderOffset reads them when an
        // item is chosen.
        dueDate = intent.getStringExtra("Date");
        amount = intent.getStringExtra("Amount");
        currencyCode = intent.getStringExtra("Currency_Abv");

        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.reminder);

        listView = this.getListView();

        setupList();

        // A transparent 1-pixel divider separates rows without a visible line, the same as in
        // RatesList.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        listView.setDividerHeight(1);

    }
}
