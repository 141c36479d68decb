/*
 * Opens the rates screen against the test bank server and checks, row by row, the five currencies'
 * codes, names and formatted buy and sell amounts.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static com.bank.api.AppTestSupport.column;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class RatesListTest extends BankServerTest {

	@Test
	public void ratesShowEachCurrencyWithItsBuyAndSellRates() throws Exception {
		RatesList rates = AppTestSupport.open(RatesList.class, "getrates");
		// Columns are read only once the list holds a RateArrayAdapter, the adapter whose rows
		// carry the rates.
		AppTestSupport.waitUntil(() -> rates.getListAdapter() instanceof RateArrayAdapter);
		ListView list = rates.getListView();
		assertArrayEquals(new String[] { "USD", "EUR", "GBP", "CHF", "CAD" }, column(list, R.id.rate_row_abrv));
		assertArrayEquals(new String[] { "US Dollar", "Euro", "Pound Sterling", "Swiss Franc", "Canadian Dollar" },
				column(list, R.id.rate_row_desc));
		// Each amount carries its BUY or SELL prefix, a comma between thousands and two decimals.
		assertArrayEquals(new String[] { "BUY: 1,501.00", "BUY: 1,631.25", "BUY: 1,884.10", "BUY: 1,680.50", "BUY: 1,094.20" },
				column(list, R.id.buy_rate_row_amt));
		assertArrayEquals(new String[] { "SELL: 1,514.00", "SELL: 1,652.50", "SELL: 1,908.40", "SELL: 1,702.00",
				"SELL: 1,110.75" }, column(list, R.id.sell_rate_row_amt));
	}
}
