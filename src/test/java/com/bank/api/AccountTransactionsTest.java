/*
 * Drives the account transactions screen from the account list, and also feeds it canned statement
 * replies directly. The helpers open the criteria screen, pick a start date and come back to a new
 * transactions screen, then read the paging buttons' enabled states. The first test runs against
 * the stub server through login and the account list. The other tests build the screen with an
 * empty account number and call loadTransactions with a reply built by reply(). That reply is a
 * fixed-width text whose page size and transaction count the test chooses.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.bank.api.AppTestSupport.column;
import static com.bank.api.AppTestSupport.text;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class AccountTransactionsTest extends BankServerTest {

	/** Waits for the transactions screen's list. */
	static ExpandableListView transactions(AccountTransactions trx) throws Exception {
		// The list loads its rows after a server round trip, so its adapter is still null when the
		// screen first comes up.
		ExpandableListView view = trx.findViewById(R.id.transactionsexpandableListView);
		// Returning before the adapter is set would make every column() read an empty list.
		AppTestSupport.waitUntil(() -> view.getExpandableListAdapter() != null);
		return view;
	}

	/** Picks "From Starting Date" with the given date on the criteria screen and reloads. */
	static AccountTransactions fromDate(AccountTransactions trx, int year, int month, int day) throws Exception {
		trx.findViewById(R.id.Criteriabtn).performClick();
		// next() waits for the criteria screen to be started and then builds it, so the click must
		// come first.
		TransactionCriteria criteria = AppTestSupport.next(trx, TransactionCriteria.class);
		((Spinner) criteria.findViewById(R.id.criteriaSpinner)).setSelection(1);
		((DatePicker) criteria.findViewById(R.id.datePicker1)).updateDate(year, month, day);
		// Reload starts a new transactions screen rather than refreshing the old one, so callers
		// must use the returned screen.
		criteria.findViewById(R.id.btnRelaod).performClick();
		return AppTestSupport.next(criteria, AccountTransactions.class);
	}

	/** Enabled state of First, Previous, Next and Last. */
	static boolean[] paging(AccountTransactions trx) {
		// The order of these ids fixes the order of the flags, which every assertArrayEquals on
		// paging() relies on.
		int[] ids = { R.id.First, R.id.previousbtn, R.id.nextbtn, R.id.lastbtn };
		boolean[] on = new boolean[4];
		for (int i = 0; i < 4; i++) {
			on[i] = trx.findViewById(ids[i]).isEnabled();
		}
		return on;
	}

	@Test
	public void lastTenThenFromADatePageByPage() throws Exception {
		AccountList list = AccountListTest.openAccounts();
		ExpandableListView accounts = list.findViewById(R.id.expandableListView);
		accounts.expandGroup(0);
		// Lays out the rows so that child 1 exists: row 0 is the first account group and row 1 is
		// its expanded detail row.
		org.robolectric.Shadows.shadowOf(accounts).populateItems();
		accounts.getChildAt(1).findViewById(R.id.viewstmtbtn).performClick();
		AccountTransactions trx = AppTestSupport.next(list, AccountTransactions.class);
		ExpandableListView view = transactions(trx);
		assertEquals("Last 10 Transactions", text(trx, R.id.transactionCriteria));
		String[] dates = column(view, R.id.group_posting_date);
		assertEquals(10, dates.length);
		assertEquals("10/12/26", dates[0]);
		assertEquals("-27.80", column(view, R.id.group_trans_amount)[0]);
		// With ten transactions the whole statement fits on one page, so all four paging buttons
		// are disabled.
		assertArrayEquals(new boolean[] { false, false, false, false }, paging(trx));
		// Only the expanded group's detail row carries these ids, so each column() below yields
		// exactly one value.
		view.expandGroup(2);
		assertArrayEquals(new String[] { "SAL2612010001" }, column(view, R.id.groupTransactionRef));
		assertArrayEquals(new String[] { "3,200.00" }, column(view, R.id.creditAmounttxtview));
		assertArrayEquals(new String[] { "N/A" }, column(view, R.id.debitAmounttxtview));
		assertArrayEquals(new String[] { "USD" }, column(view, R.id.currencyAbrvtxtview));

		// From 5 September: 13 transactions, 10 on the first page and 3 on the last.
		trx = fromDate(trx, 2026, 8, 5);
		// fromDate returns a fresh screen, so the list must be looked up again.
		view = transactions(trx);
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		assertEquals("From 05/09/2026 to " + today, text(trx, R.id.transactionCriteria));
		assertEquals(10, column(view, R.id.group_posting_date).length);
		// Thirteen transactions with ten per page give two pages. On the first page First and
		// Previous are off, and Next and Last are on.
		assertArrayEquals(new boolean[] { false, false, true, true }, paging(trx));
		// The same list object is reused after paging, so paging refills the current list instead
		// of starting a screen.
		trx.findViewById(R.id.nextbtn).performClick();
		assertArrayEquals(new String[] { "20/09/26", "12/09/26", "05/09/26" }, column(view, R.id.group_posting_date));
		assertArrayEquals(new String[] { "Electricity bill", "ATM withdrawal", "Card purchase Grocer" },
				column(view, R.id.group_trans_desc));
		assertArrayEquals(new boolean[] { true, true, false, false }, paging(trx));
		trx.findViewById(R.id.previousbtn).performClick();
		assertEquals("10/12/26", column(view, R.id.group_posting_date)[0]);
		trx.findViewById(R.id.lastbtn).performClick();
		assertEquals(3, column(view, R.id.group_posting_date).length);
		trx.findViewById(R.id.First).performClick();
		// First returns to a full page of ten.
		assertEquals(10, column(view, R.id.group_posting_date).length);

		// Nothing since today: the range's own message.
		LocalDate now = LocalDate.now();
		// DatePicker months count from zero, so the month value is lowered by one. The returned
		// screen is not needed because the dialog is read directly.
		fromDate(trx, now.getYear(), now.getMonthValue() - 1, now.getDayOfMonth());
		assertEquals("No Accounts Transactions Available.", AppTestSupport.dialogText());
	}

	/** A statement reply of n transactions, newest first, with the given page size. */
	static String reply(int pageSize, int n) {
		// The header is "S", then the page size left-aligned in 3 characters, a 10-character date,
		// and the count as 6 zero-padded digits. For example, reply(10, 20) starts with "S10 " and
		// ends its header with "000020".
		StringBuilder sb = new StringBuilder("S" + String.format("%-3d", pageSize) + "01/01/2026" + String.format("%06d", n));
		// Counting down from n puts the newest transaction first. Each record is 128 characters:
		// date 10, description 25, reference 30, amount 24, "D "/"C " 2, date 10, 24 and currency
		// 3.
		for (int i = n; i >= 1; i--) {
			String date = String.format("%02d/03/2026", i);
			sb.append(date).append(String.format("%-25s", "Item " + i)).append(String.format("%-30s", "REF" + i))
					.append(String.format("%-24s", i + ".00")).append(i % 2 == 0 ? "D " : "C ").append(date)
					.append(String.format("%-24s", "0.00")).append("USD");
		}
		// Wrapped in the JSON the services send, so loadTransactions parses it as it would a
		// server reply.
		return AppTestSupport.reply(sb.toString());
	}

	@Test
	public void pagesOfAStatementWhoseLengthIsAMultipleOfThePageSize() throws Exception {
		AppTestSupport.prepareDevice();
		Intent intent = new Intent().putExtra("AccountNumber", "").putExtra("Currency", "USD");
		// setup() runs the create, start and resume steps so the views exist before
		// loadTransactions is called.
		AccountTransactions trx = Robolectric.buildActivity(AccountTransactions.class, intent).setup().get();
		ExpandableListView view = trx.findViewById(R.id.transactionsexpandableListView);
		// Twenty items at ten per page give two full pages: Item 20 to Item 11, then Item 10 to
		// Item 1.
		trx.loadTransactions(reply(10, 20));
		assertArrayEquals(new boolean[] { false, false, true, true }, paging(trx));
		trx.findViewById(R.id.nextbtn).performClick();
		String[] second = column(view, R.id.group_trans_desc);
		assertEquals(10, second.length);
		// The second page starts with Item 10, the eleventh newest of twenty.
		assertEquals("Item 10", second[0]);
		assertArrayEquals(new boolean[] { true, true, false, false }, paging(trx));
		trx.findViewById(R.id.First).performClick();
		// Because 20 is a multiple of 10, the last page is the full second page, not an empty
		// third one.
		trx.findViewById(R.id.lastbtn).performClick();
		assertEquals("Item 1", column(view, R.id.group_trans_desc)[9]);
		// Even items are debits: a minus sign and the amount in the debit column.
		assertEquals("-10.00", column(view, R.id.group_trans_amount)[0]);
		view.expandGroup(0);
		// Item 10 is even, so its amount lands in the debit column and the credit column shows
		// N/A.
		assertArrayEquals(new String[] { "10.00" }, column(view, R.id.debitAmounttxtview));
		assertArrayEquals(new String[] { "N/A" }, column(view, R.id.creditAmounttxtview));

		// No transactions: the last-ten message.
		trx.loadTransactions(reply(10, 0));
		// This wording differs from the date-range message checked earlier, which tells the two
		// empty cases apart.
		assertEquals("No Account Transactions Available.", AppTestSupport.dialogText());
	}

	@Test
	public void aStatementWithoutAPageSizeShowsAnError() throws Exception {
		AppTestSupport.prepareDevice();
		Intent intent = new Intent().putExtra("AccountNumber", "").putExtra("Currency", "USD");
		AccountTransactions trx = Robolectric.buildActivity(AccountTransactions.class, intent).setup().get();
		// A page size of 0 in the header must end in an error dialog rather than a paged list.
		trx.loadTransactions(reply(0, 5));
		assertEquals(Messages.getMessage(2), AppTestSupport.dialogText());
	}
}
