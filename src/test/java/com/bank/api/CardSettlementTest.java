/*
 * Drives card settlement through its screens against the stub bank server that the base class
 * runs. openCards lays out the card list, openCard taps a row and waits for the form, fill sets
 * account, currency and amount, and quote submits and waits for the confirmation. Each helper
 * takes the screen the previous one returned, so they run in that order. The tests then check the
 * quote's fields, the save (through ChallengeQ or direct), the balances the server holds
 * afterwards, and the refusals from the server and from the form itself.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bank.api.AppTestSupport.text;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.turnkeysystems.bcn.R;

/** Job 17: settling a credit card from an account, from the Credit Cards menu entry. */
@RunWith(RobolectricTestRunner.class)
public class CardSettlementTest extends BankServerTest {

	/** Logs in as demo and opens the card list with its rows laid out. */
	static creditcardlistActivity openCards() throws Exception {
		creditcardlistActivity list = AppTestSupport.open(creditcardlistActivity.class, "More Services", "getCreditCards");
		AppTestSupport.waitUntil(() -> list.cardAdapter != null);
		// Rows exist as child views only after the shadow lays them out; without this, getChildAt
		// in openCard and in the first test would return null.
		shadowOf(list.getListView()).populateItems();
		return list;
	}

	/** Taps the card row and waits for the settlement form with its accounts. */
	static prepareCardSettlement openCard(creditcardlistActivity list, int row) throws Exception {
		ListView cards = list.getListView();
		// The row index serves as both position and id, and the view passed is the laid-out child,
		// so openCards must have populated the list first.
		cards.performItemClick(cards.getChildAt(row), row, row);
		prepareCardSettlement form = AppTestSupport.next(list, prepareCardSettlement.class);
		AppTestSupport.waitUntil(() -> form.transferLayout.getVisibility() == View.VISIBLE);
		return form;
	}

	/** Picks the account, then the currency when a choice is offered, and types the amount. */
	static void fill(prepareCardSettlement form, int account, int currency, String amount) throws Exception {
		form.fromAccountSpinner.setSelection(account);
		AppTestSupport.waitUntil(() -> true);
		form.currencySpinner.setSelection(currency);
		AppTestSupport.waitUntil(() -> true);
		form.amountField.setText(amount);
	}

	/** Goes on to the quote and waits for it. */
	static confirmCardsSetllmentActivity quote(prepareCardSettlement form) throws Exception {
		form.submitButton.performClick();
		confirmCardsSetllmentActivity confirm = AppTestSupport.next(form, confirmCardsSetllmentActivity.class);
		AppTestSupport.waitUntil(() -> confirm.orderLayout.getVisibility() == View.VISIBLE);
		return confirm;
	}

	@Test
	public void settlingACardAfterQuestionAndCaptchaLowersItsBalance() throws Exception {
		creditcardlistActivity list = openCards();
		View row = list.getListView().getChildAt(0);
		assertEquals("4017220011113456", text(row, R.id.txtCardNo));
		assertEquals("NADIA HADDAD", text(row, R.id.txtCardName));
		assertEquals("31/08/2028", text(row, R.id.txtCardDate));
		assertEquals("VISA CLASSIC USD", text(row, R.id.txtCardType));
		prepareCardSettlement form = openCard(list, 0);
		assertEquals("VISA CLASSIC", form.cardTypeText.getText().toString());
		fill(form, 1, 0, "200");
		confirmCardsSetllmentActivity confirm = quote(form);
		assertEquals("200 USD", confirm.settlementAmountText.getText().toString());
		assertEquals("4017220011113456", confirm.cardNumText.getText().toString());

		confirm.submitButton.performClick();
		ChallengeQ challenge = AppTestSupport.next(confirm, ChallengeQ.class);
		AppTestSupport.answer(challenge, "falcon", "7k4px");
		assertEquals(Messages.getMessage(87), AppTestSupport.dialogText());
		// The card owes 1,240.60 USD, as the refusal test shows; less the 200 settled, that gives
		// 1,040.60.
		assertEquals(1040.60, server.cardBalance("4017220011113456"), 0.001);
		assertEquals(12250.75, server.balance("0010100012301"), 0.001);
	}

	@Test
	public void settlingInTheCardCurrencyWithoutACheckIsSentDirectly() throws Exception {
		// Drops demo's confirmCardTrx line from the server data, so the confirm button saves
		// without the ChallengeQ step that the first test goes through.
		restartWithout("demo | confirmCardTrx |");
		prepareCardSettlement form = openCard(openCards(), 1);
		fill(form, 1, 1, "100");
		confirmCardsSetllmentActivity confirm = quote(form);
		assertEquals("100 EUR", confirm.settlementAmountText.getText().toString());
		// The converted line shows the same 100 in EUR with two decimals, and the rate container
		// is visible.
		assertEquals("EUR 100.00", confirm.toAmountText.getText().toString());
		assertEquals(View.VISIBLE, confirm.rateContainer.getVisibility());

		confirm.submitButton.performClick();
		AppTestSupport.waitUntil(() -> confirm.returnButton.getVisibility() == View.VISIBLE);
		assertEquals(Messages.getMessage(87), AppTestSupport.lastMessage());
		assertEquals(315.00, server.cardBalance("5230880022227890"), 0.001);
		assertEquals(12343.01, server.balance("0010100012301"), 0.001);
	}

	@Test
	public void aTimedOutSaveShowsTheServerMessageAndGoesBackToTheStart() throws Exception {
		restartWithout("demo | confirmCardTrx |");
		prepareCardSettlement form = openCard(openCards(), 0);
		fill(form, 1, 0, "50");
		confirmCardsSetllmentActivity confirm = quote(form);
		// A fresh task tagged CardsSaveFlag is put in place and its result is delivered by hand,
		// so no request reaches the server. The leading T is read as the status and the rest as
		// the message shown.
		confirm.cardsSaveTask = new AuthTask(confirm, "", false, "CardsSaveFlag");
		confirm.onTaskResult(AppTestSupport.reply("TYour session has expired."), "CardsSaveFlag");
		assertEquals("Your session has expired.", AppTestSupport.lastMessage());
		AppTestSupport.started(confirm, MainScreen.class);
	}

	@Test
	public void serverRefusesMoreThanTheCardOwes() throws Exception {
		prepareCardSettlement form = openCard(openCards(), 0);
		fill(form, 1, 0, "2000");
		form.submitButton.performClick();
		confirmCardsSetllmentActivity confirm = AppTestSupport.next(form, confirmCardsSetllmentActivity.class);
		String refusal = AppTestSupport.dialogText();
		// 2000 is more than the 1,240.60 the card owes. The confirmation screen opens but keeps
		// its order layout hidden, and the balance is untouched.
		assertTrue(refusal, refusal.contains("outstanding balance of 1,240.60 USD"));
		assertEquals(View.GONE, confirm.orderLayout.getVisibility());
		assertEquals(1240.60, server.cardBalance("4017220011113456"), 0.001);
	}

	@Test
	public void formRefusesNoAccountAndBadAmounts() throws Exception {
		prepareCardSettlement form = openCard(openCards(), 0);
		form.submitButton.performClick();
		assertEquals(Messages.getMessage(50), AppTestSupport.lastMessage());
		// Each pair is an amount and the expected message number: blank gives 49, zero in either
		// form gives 89, and text that is not a number gives 48.
		String[][] cases = { { "", "49" }, { "0", "89" }, { "0.00", "89" }, { "abc", "48" } };
		// An account is chosen first so that the later clicks get past the no-account check that
		// gave message 50.
		fill(form, 1, 0, "");
		for (String[] c : cases) {
			form.amountField.setText(c[0]);
			form.submitButton.performClick();
			// The amount is the assertion message, so a failure names its case.
			assertEquals(c[0], Messages.getMessage(Integer.parseInt(c[1])), AppTestSupport.lastMessage());
		}
		// None of the refusals leaves the form.
		assertNull(shadowOf(form).getNextStartedActivity());
	}
}
