/*
 * Robolectric tests of the My Accounts screen, run against the server that BankServerTest
 * provides. openAccounts starts AccountList and waits for its adapter. Each test then compares the
 * visible text of a row field across all rows, using AppTestSupport.column. The tests cover the
 * list and its expanded details, an overdrawn balance after restartOn edits the server data, and a
 * statement order that the server records.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.bank.api.AppTestSupport.column;

import android.app.AlertDialog;
import android.widget.ExpandableListView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest extends BankServerTest {

	/** Logs in as demo and opens My Accounts, waiting for the list. */
	static AccountList openAccounts() throws Exception {
		AccountList list = AppTestSupport.open(AccountList.class, "accountlist");
		ExpandableListView view = list.findViewById(R.id.expandableListView);
		// Polls until the adapter is set, so the assertions never read the list before it is
		// filled.
		AppTestSupport.waitUntil(() -> view.getExpandableListAdapter() != null);
		return list;
	}

	@Test
	public void accountListShowsEachAccountAndItsDetails() throws Exception {
		ExpandableListView view = openAccounts().findViewById(R.id.expandableListView);
		assertArrayEquals(new String[] { "0010100012301", "0010100012302", "0010100012303", "0010100012304" },
				column(view, R.id.group_Account));
		assertArrayEquals(new String[] { "+12,450.75", "+8,200.00", "+15,000,000.00", "+25,000.00" },
				column(view, R.id.group_balance));
		assertArrayEquals(new String[] { "USD", "EUR", "LBP", "USD" }, column(view, R.id.group_Currency));
		// The current account: available balance is balance plus limit; a zero rate and no maturity show N/A.
		view.expandGroup(0);
		assertArrayEquals(new String[] { "LB62 0099 0010 0000 0101 0001 2301" }, column(view, R.id.groupIBAN));
		// Worked: balance 12,450.75 plus the 2,000.00 limit gives 14,450.75.
		assertArrayEquals(new String[] { "+14,450.75" }, column(view, R.id.groupBalance));
		assertArrayEquals(new String[] { "12.50 %" }, column(view, R.id.groupDRRate));
		assertArrayEquals(new String[] { "N/A" }, column(view, R.id.groupcrrate));
		assertArrayEquals(new String[] { "2,000.00" }, column(view, R.id.groupLimit));
		assertArrayEquals(new String[] { "N/A" }, column(view, R.id.groupMaturityDate));
		// Expanding the term deposit closes the current account's details.
		view.expandGroup(3);
		assertArrayEquals(new String[] { "Term Deposit" }, column(view, R.id.groupAccountDesc));
		assertArrayEquals(new String[] { "3.50 %" }, column(view, R.id.groupcrrate));
		assertArrayEquals(new String[] { "N/A" }, column(view, R.id.groupLimit));
		assertArrayEquals(new String[] { "30/06/2027" }, column(view, R.id.groupMaturityDate));
	}

	@Test
	public void anOverdrawnAccountShowsItsBalanceAsADebitAndWhatIsLeftOfItsLimit() throws Exception {
		// Editing the balance cell changes only the first USD account. restartOn runs before
		// openAccounts so that the changed data is what gets served.
		restartOn(data -> data.replace("| USD | 12450.75 |", "| USD | -500.00 |"));
		ExpandableListView view = openAccounts().findViewById(R.id.expandableListView);
		assertEquals("-500.00", column(view, R.id.group_balance)[0]);
		view.expandGroup(0);
		// -500.00 plus the 2,000.00 limit leaves 1,500.00 available, shown with a plus sign.
		assertArrayEquals(new String[] { "+1,500.00" }, column(view, R.id.groupBalance));
	}

	@Test
	public void orderStatementForAPeriodIsRecordedByTheBank() throws Exception {
		ExpandableListView view = openAccounts().findViewById(R.id.expandableListView);
		view.expandGroup(1);
		// populateItems lays out the rows so that getChildAt works. Index 2 is the row just after
		// group 1's header, which is its first child.
		shadowOf(view).populateItems();
		view.getChildAt(2).findViewById(R.id.orderstmtbtn).performClick();
		AlertDialog periods = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 3 of the period list is the one the expected order line records as 12.
		shadowOf(periods).clickOnItem(3);
		assertEquals("Statement is Successfully ordered", AppTestSupport.dialogText());
		// The expected order line is pipe-separated and ends with today's date in dd/MM/yyyy form,
		// so the check holds on any day.
		assertEquals(List.of("statement|demo|0010100012302|12|" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))),
				server.orders());
	}
}
