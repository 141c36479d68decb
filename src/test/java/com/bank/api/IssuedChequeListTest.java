/*
 * Opens Issued Cheques as demo against the stub server. It checks the list column by column, then
 * the message shown when the server has no cheques for demo.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static com.bank.api.AppTestSupport.column;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class IssuedChequeListTest extends BankServerTest {

	/** Logs in as demo and opens Issued Cheques. */
	static IssuedChequeList openCheques() throws Exception {
		return AppTestSupport.open(IssuedChequeList.class, "getissuedchqs");
	}

	@Test
	public void issuedChequesShowNewestFirst() throws Exception {
		IssuedChequeList cheques = openCheques();
		AppTestSupport.waitUntil(() -> cheques.getListAdapter() != null);
		ListView list = cheques.getListView();
		// Rows follow the date, newest first, not the cheque number, so 00000411 sits between
		// 00001023 and 00001022.
		assertArrayEquals(new String[] { "00001023", "00000411", "00001022", "00001021" },
				column(list, R.id.chk_group_chkno));
		assertArrayEquals(new String[] { "08/12/2026", "02/12/2026", "23/11/2026", "14/11/2026" },
				column(list, R.id.chk_group_chk_date));
		assertArrayEquals(new String[] { "0010100012301", "0010100012303", "0010100012301", "0010100012301" },
				column(list, R.id.AccountNumberValue));
		assertArrayEquals(new String[] { "USD", "LBP", "USD", "USD" }, column(list, R.id.chk_group_abrv));
		// Amounts are shown with thousands separators and two decimals, whatever the currency.
		assertArrayEquals(new String[] { "75.00", "2,300,000.00", "310.50", "1,250.00" },
				column(list, R.id.chk_group_amt));
	}

	@Test
	public void noChequesShowsTheEmptyListMessage() throws Exception {
		// The bank's data without its cheques.
		restartOn(data -> data.replaceAll("(?m)^demo \\| 00101000123\\d\\d \\| \\d{8} .*$", ""));
		IssuedChequeList cheques = openCheques();
		assertEquals("No Issued Cheques Available", AppTestSupport.dialogText());
		// No adapter is set when there is nothing to list.
		assertEquals(null, cheques.getListAdapter());
	}
}
