package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import bankstub.BankServer;
import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class RatesListTest {
	BankServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startDevice();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The text of the view with the given id in each shown row. */
	static String[] column(ListView list, int id) {
		shadowOf(list).populateItems();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts.toArray(new String[0]);
	}

	@Test
	public void ratesShowEachCurrencyWithItsBuyAndSellRates() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		AppTestSupport.tapMenu(menu, "getrates");
		RatesList rates = AppTestSupport.next(menu, RatesList.class);
		AppTestSupport.waitUntil(() -> rates.getListAdapter() instanceof RateArrayAdapter);
		ListView list = rates.getListView();
		assertArrayEquals(new String[] { "USD", "EUR", "GBP", "CHF", "CAD" }, column(list, R.id.rate_row_abrv));
		assertArrayEquals(new String[] { "US Dollar", "Euro", "Pound Sterling", "Swiss Franc", "Canadian Dollar" },
				column(list, R.id.rate_row_desc));
		assertArrayEquals(new String[] { "BUY: 1,501.00", "BUY: 1,631.25", "BUY: 1,884.10", "BUY: 1,680.50", "BUY: 1,094.20" },
				column(list, R.id.buy_rate_row_amt));
		assertArrayEquals(new String[] { "SELL: 1,514.00", "SELL: 1,652.50", "SELL: 1,908.40", "SELL: 1,702.00",
				"SELL: 1,110.75" }, column(list, R.id.sell_rate_row_amt));
	}
}
