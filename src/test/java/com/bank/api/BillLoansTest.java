/*
 * Covers bills and loans, reached from the demo menu through a security question. The tests check
 * the facility list, its expandable details and a facility's instalment schedule with its All and
 * Unsettled tabs. They also check the calendar reminder for an unsettled instalment and the
 * failures when the server is stopped mid-path. The helpers chain into each other:
 * openCarLoanSchedule builds on openBills and tapRow. The last test calls CardParser and
 * ScheduleParser directly on fixed-width replies to pin their field layout and their error
 * statuses.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bank.api.AppTestSupport.reply;
import static com.bank.api.AppTestSupport.text;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class BillLoansTest extends BankServerTest {

	/** Logs in as demo, taps Bills and Loans, answers the security question and waits for the list. */
	private static BillLoansList openBills() throws Exception {
		// The last tapped row starts the security question screen, not the list.
		ChallengeQ challenge = AppTestSupport.open(ChallengeQ.class, "More Services", "getfacilities");
		// The captcha is left empty.
		AppTestSupport.answer(challenge, "falcon", "");
		BillLoansList bills = AppTestSupport.next(challenge, BillLoansList.class);
		ExpandableListView list = bills.findViewById(R.id.BillLoansListView);
		// The list is filled only after the facilities reply arrives.
		AppTestSupport.waitUntil(() -> list.getExpandableListAdapter() != null);
		return bills;
	}

	/** Taps the list row at the flat position and returns the rows now shown. */
	private static ListView tapRow(ListView list, int position) {
		// Laying out rows first makes sure the tapped child exists.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, position);
		// Expanding or collapsing changes the rows, so they are laid out again for the caller.
		shadowOf(list).populateItems();
		return list;
	}

	/** Expands the car loan and opens its schedule on the All tab. */
	private static SettlementScheduleList openCarLoanSchedule() throws Exception {
		BillLoansList bills = openBills();
		ListView list = tapRow(bills.findViewById(R.id.BillLoansListView), 0);
		// With the car loan expanded, flat row 1 is its detail row, which holds the View Schedule
		// button.
		list.getChildAt(1).findViewById(R.id.btnViewSchedule).performClick();
		SettlementScheduleList schedule = AppTestSupport.next(bills, SettlementScheduleList.class);
		AppTestSupport.waitUntil(() -> schedule.getListAdapter() != null);
		// Lays out the schedule rows so tests can read children without doing it themselves.
		shadowOf(schedule.getListView()).populateItems();
		return schedule;
	}

	private static String row(View row) {
		// Joins sequence, date and amount with single spaces.
		return text(row, R.id.tv_Seq) + " " + text(row, R.id.tv_Date) + " " + text(row, R.id.tv_Amount);
	}

	@Test
	public void listShowsTheFacilitiesAndTheDetailsOfTheOpenOne() throws Exception {
		BillLoansList bills = openBills();
		ExpandableListView list = bills.findViewById(R.id.BillLoansListView);
		shadowOf(list).populateItems();
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		View car = list.getChildAt(0);
		assertEquals("Car loan", text(car, R.id.tvFacility));
		// The currency text is trimmed before comparing, so padding around it does not matter.
		assertEquals("USD", text(car, R.id.txtCurrency).trim());
		assertEquals("12,000.00", text(car, R.id.txtAmount));
		assertEquals("1,800.00", text(list.getChildAt(1), R.id.txtAmount));

		// Tapping flat row 0 expands the car loan, so its details are the next row.
		View details = tapRow(list, 0).getChildAt(1);
		assertEquals("15/01/2026", text(details, R.id.valueSD));
		assertEquals("15/10/2026", text(details, R.id.valueLPD));
		assertEquals("2,160.00", text(details, R.id.valueRemainingBal));
		assertEquals("7.25%", text(details, R.id.valueDebitRate));
		assertEquals("Orig. Gross Amt.", text(details, R.id.grossAmtLabel));
		assertEquals("3,780.00", text(details, R.id.grossAmtTextView));

		// Opening the bill closes the car loan, so View Schedule belongs to the bill.
		details = tapRow(list, 2).getChildAt(2);
		assertFalse(list.isGroupExpanded(0));
		assertEquals("N/A", text(details, R.id.valueDebitRate));
		assertEquals("Gross Amt.", text(details, R.id.grossAmtLabel));
		assertEquals("1,200.00", text(details, R.id.valueRemainingBal));
		details.findViewById(R.id.btnViewSchedule).performClick();
		SettlementScheduleList schedule = AppTestSupport.next(bills, SettlementScheduleList.class);
		AppTestSupport.waitUntil(() -> schedule.getListAdapter() != null);
		// The schedule screen receives the bill's number, so the button served the open group.
		assertEquals("000120045002", schedule.billLoanNum);
		assertEquals(3, schedule.getListAdapter().getCount());
	}

	@Test
	public void scheduleShowsAllInstalmentsThenTheUnsettledOnes() throws Exception {
		SettlementScheduleList schedule = openCarLoanSchedule();
		ListView list = schedule.getListView();
		// All seven instalments are shown on the All tab.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("1 15/08/2026 540.00", row(list.getChildAt(0)));
		View mark = list.getChildAt(0).findViewById(R.id.Img_Status);
		assertEquals(View.VISIBLE, mark.getVisibility());
		assertEquals(R.drawable.checkmark, shadowOf(mark.getBackground()).getCreatedFromResId());

		// A settled row needs no reminder.
		tapRow(list, 0);
		assertTrue(AppTestSupport.dialogText().contains("settled"));
		// A settled row only shows a dialog and starts no reminder screen.
		assertNull(shadowOf(schedule).getNextStartedActivity());

		schedule.findViewById(R.id.btnShowunsettled).performClick();
		shadowOf(list).populateItems();
		// Of seven instalments, the first three are settled, so four remain, starting at sequence
		// 4.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("4 15/11/2026 540.00", row(list.getChildAt(0)));
		assertEquals("7 15/02/2027 540.00", row(list.getChildAt(3)));

		schedule.findViewById(R.id.btnShowallsettled).performClick();
		// The count comes from the adapter, so no layout is needed after switching back.
		assertEquals(7, list.getAdapter().getCount());
	}

	/** The bank cannot be reached when the list opens: the failure is shown. */
	@Test
	public void billsThatCannotBeLoadedAreReported() throws Exception {
		ChallengeQ challenge = AppTestSupport.open(ChallengeQ.class, "More Services", "getfacilities");
		AppTestSupport.answer(challenge, "falcon", "");
		// Only the intent is taken here, so the server can be stopped before the list screen's
		// load runs.
		Intent bills = AppTestSupport.started(challenge, BillLoansList.class);
		server.stop();
		Robolectric.buildActivity(BillLoansList.class, bills).setup();
		// The test only requires that some message dialog appears. Its text is not checked.
		AppTestSupport.messageDialog();
	}

	/** The bank cannot be reached when the schedule opens: after the error both tabs show no rows. */
	@Test
	public void tabsOfAScheduleThatCannotBeLoadedShowNoRows() throws Exception {
		BillLoansList bills = openBills();
		ListView list = tapRow(bills.findViewById(R.id.BillLoansListView), 0);
		// Stopped after the list has loaded but before the schedule screen fetches its rows.
		server.stop();
		list.getChildAt(1).findViewById(R.id.btnViewSchedule).performClick();
		SettlementScheduleList schedule = AppTestSupport.next(bills, SettlementScheduleList.class);
		// The error is dismissed before the tabs are tried.
		AppTestSupport.messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		schedule.findViewById(R.id.btnShowunsettled).performClick();
		assertEquals(0, schedule.getListAdapter().getCount());
		schedule.findViewById(R.id.btnShowallsettled).performClick();
		assertEquals(0, schedule.getListAdapter().getCount());
	}

	/** The device has one account; "1 Day Before" ends the event at the instalment's due date. */
	@Test
	public void reminderOpensTheCalendarInsertForTheUnsettledPayment() throws Exception {
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		// Exactly one account is registered, so the reminder has a single account to fill in.
		shadowOf(accounts).addAccount(new Account("nadia@example.com", "com.google"));
		SettlementScheduleList schedule = openCarLoanSchedule();
		schedule.findViewById(R.id.btnShowunsettled).performClick();
		// On the Unsettled tab, row 1 is the second unsettled instalment, sequence 5.
		tapRow(schedule.getListView(), 1);
		RemindersList reminders = AppTestSupport.next(schedule, RemindersList.class);

		ListView options = reminders.getListView();
		shadowOf(options).populateItems();
		// The seventh option, at index 6, is "1 Day Before".
		assertEquals("1 Day Before", text(options.getChildAt(6), R.id.Remindertime));
		tapRow(options, 6);
		Intent insert = shadowOf(reminders).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
		assertEquals("Unsettled Amount is:540.00  USD\nDue Date: 15/12/2026",
				insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
		// Midnight of the due day in the default time zone, which the end time must match exactly.
		long due = new GregorianCalendar(2026, Calendar.DECEMBER, 15).getTimeInMillis();
		assertEquals(due, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
		// The start is one day earlier: due minus 86,400,000 ms.
		assertEquals(due - 24 * 60 * 60 * 1000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertEquals("nadia@example.com", insert.getStringExtra(Intent.EXTRA_EMAIL));
	}

	@Test
	public void parsersReadTheRepliesAndTheirRefusals() {
		// A single fixed-width facility record of 190 characters, with field widths 3, 12, 2, 40,
		// 3, 24, 10, 10, 1, 13, 24, 24 and 24.
		String facility = String.format("%-3s%-12s%-2s%-40s%-3s%-24s%-10s%-10s%-1s%-13s%-24s%-24s%-24s", "101",
				"000120045001", "01", "Car loan", "USD", "12,000.00", "15/01/2026", "", "1", "0.00", "2,160.00",
				"5,000.00", "3,780.00");
		ResponseStatus status = new ResponseStatus();
		// "S" followed by a count of 001 matches the one record supplied.
		CardRecord card = new CardParser(status, reply("S001" + facility)).cards[0];
		assertEquals("N/A", card.limitPercent);
		// The twelfth field is joined with the currency code, and the last field becomes the note.
		assertEquals("5,000.00 USD", card.cardCurrency);
		assertEquals("000120045001", card.billLoanNum);
		assertEquals("3,780.00", card.note);

		status = new ResponseStatus();
		// The header claims two records but only one follows, which the parser flags as an error.
		new CardParser(status, reply("S002" + facility));
		assertTrue(status.hasError);
		status = new ResponseStatus();
		// A bare "R" reply gets message 55.
		new CardParser(status, reply("R"));
		assertEquals(Messages.getMessage(55), status.message);
		status = new ResponseStatus();
		// An empty input, not even JSON, leaves the status at "R".
		new CardParser(status, "");
		assertEquals("R", status.status);

		// A schedule record is 46 characters: sequence 6, date 10, amount 24, one-letter status,
		// one letter, then 4 characters of balance.
		String settled = String.format("%-6s%-10s%-24s%s%s%-4s", "1", "15/08/2026", "540.00", "S", "A", "0");
		String open = String.format("%-6s%-10s%-24s%s%s%-4s", "2", "15/09/2026", "540.00", "U", "A", "-5");
		status = new ResponseStatus();
		// The header is "S" plus a six-digit count of 2.
		ScheduleParser schedule = new ScheduleParser(status, reply("S000002" + settled + open));
		assertEquals(2, schedule.items.length);
		// Only the "U" record goes into openItemArray, and items keeps both.
		assertEquals(1, schedule.openItemArray.length);
		assertEquals("2", schedule.openItemArray[0].sequence);
		// The balance stays text with its padding removed, sign included.
		assertEquals("-5", schedule.openItemArray[0].balance);
		status = new ResponseStatus();
		// After "T" the rest of the reply is the message to show.
		new ScheduleParser(status, reply("TYour session has expired."));
		assertEquals("Your session has expired.", status.message);
	}
}
