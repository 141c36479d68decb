package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankstub.BankServer;
import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class IssuedChequeListTest {
	BankServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs in as demo and opens Issued Cheques. */
	static IssuedChequeList openCheques() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		AppTestSupport.tapMenu(menu, "getissuedchqs");
		return AppTestSupport.next(menu, IssuedChequeList.class);
	}

	@Test
	public void issuedChequesShowNewestFirst() throws Exception {
		server = AppTestSupport.startDevice();
		IssuedChequeList cheques = openCheques();
		AppTestSupport.waitUntil(() -> cheques.getListAdapter() != null);
		ListView list = cheques.getListView();
		assertArrayEquals(new String[] { "00001023", "00000411", "00001022", "00001021" },
				RatesListTest.column(list, R.id.chk_group_chkno));
		assertArrayEquals(new String[] { "08/12/2026", "02/12/2026", "23/11/2026", "14/11/2026" },
				RatesListTest.column(list, R.id.chk_group_chk_date));
		assertArrayEquals(new String[] { "0010100012301", "0010100012303", "0010100012301", "0010100012301" },
				RatesListTest.column(list, R.id.AccountNumberValue));
		assertArrayEquals(new String[] { "USD", "LBP", "USD", "USD" }, RatesListTest.column(list, R.id.chk_group_abrv));
		assertArrayEquals(new String[] { "75.00", "2,300,000.00", "310.50", "1,250.00" },
				RatesListTest.column(list, R.id.chk_group_amt));
	}

	@Test
	public void noChequesShowsTheEmptyListMessage() throws Exception {
		// The bank's data without its cheques.
		String data = Files.readString(Path.of("stubs/server/bank-data.txt"));
		Path file = Files.createTempFile("bank-data", ".txt");
		Files.writeString(file, data.replaceAll("(?m)^demo \\| 00101000123\\d\\d \\| \\d{8} .*$", ""));
		AppTestSupport.prepareDevice();
		server = BankServer.start(AppTestSupport.PORT, file);
		IssuedChequeList cheques = openCheques();
		assertEquals("No Issued Cheques Available", AccountListTest.replyMessage());
		assertEquals(null, cheques.getListAdapter());
	}
}
