/*
 * Drives the transfer screens against the test bank server and checks both what they show and the
 * balances the server holds afterwards. A valid request from the form starts an OrderTransfer
 * quote. Its submit leads to a ChallengeQ, or, once restartWithout has run, straight to success on
 * the quote itself. Refusals surface as a dialog or as the last message. The last test feeds
 * fixed-width replies to the two parsers directly.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bank.api.AppTestSupport.reply;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 15: a transfer from the Transfers menu entry, own or third party, quoted then confirmed. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends BankServerTest {

	/** Logs in as demo and opens the transfer form with its account lists loaded. */
	static TransActionFromTo openForm() throws Exception {
		TransActionFromTo form = AppTestSupport.open(TransActionFromTo.class, "More Services", "gettransdata");
		AppTestSupport.waitUntil(() -> form.transferLayout.getVisibility() == View.VISIBLE);
		return form;
	}

	/** Picks the accounts at these spinner positions and types the amount and description. */
	static void fill(TransActionFromTo form, int from, int to, String amount, String description) throws Exception {
		form.fromSpinner.setSelection(from);
		// Waiting on a condition that is already true lets the form handle this selection before
		// the next one is made, and the same-account refusal depends on that handling.
		AppTestSupport.waitUntil(() -> true);
		form.toSpinner.setSelection(to);
		AppTestSupport.waitUntil(() -> true);
		form.amountField.setText(amount);
		form.descriptionField.setText(description);
	}

	@Test
	public void ownTransferInAnotherCurrencyMovesTheMoneyAfterTheQuestion() throws Exception {
		TransActionFromTo form = openForm();
		// Position 0 of each spinner is the empty choice, so accounts start at 1.
		assertEquals("0010100012301 - Current Account - USD", form.fromDisplayNames[1]);
		fill(form, 1, 2, "100", "Savings");
		form.transferButton.performClick();
		OrderTransfer quote = AppTestSupport.next(form, OrderTransfer.class);
		AppTestSupport.waitUntil(() -> quote.orderLayout.getVisibility() == View.VISIBLE);
		assertEquals("0010100012301", quote.fromAccountText.getText().toString());
		assertEquals("Current Account - USD", quote.fromAccountDetail.getText().toString());
		assertEquals("Savings Account - EUR", quote.toAccountDetailText.getText().toString());
		assertEquals("100.00 USD", quote.amountDebitedText.getText().toString());
		assertEquals("90.83 EUR", quote.amountTextAlt.getText().toString());

		quote.submitButton.performClick();
		ChallengeQ challenge = AppTestSupport.next(quote, ChallengeQ.class);
		AppTestSupport.answer(challenge, "falcon", "");
		assertEquals(Messages.getMessage(40), AppTestSupport.dialogText());
		// 12450.75 − 100.00 = 12350.75, and savings goes from 8200.00 to 8290.83, which is the
		// 90.83 EUR quoted.
		assertEquals(12350.75, server.balance("0010100012301"), 0.001);
		assertEquals(8290.83, server.balance("0010100012302"), 0.001);
	}

	@Test
	public void thirdPartyTransferIsConfirmedThenSentWithoutACheck() throws Exception {
		// Without this server entry, submitting the quote completes the transfer with no challenge
		// step.
		restartWithout("demo | confirmtrans |");
		TransActionFromTo form = openForm();
		assertEquals("EXT - 0010200045601 - Rana Khoury - USD", form.toDisplayNames[4]);
		fill(form, 1, 4, "250", "Rent share");
		form.transferButton.performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button must start nothing; only the negative button goes on to the quote.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
		form.transferButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		OrderTransfer quote = AppTestSupport.next(form, OrderTransfer.class);
		AppTestSupport.waitUntil(() -> quote.orderLayout.getVisibility() == View.VISIBLE);
		assertEquals("EXT- Rana Khoury USD", quote.toAccountDetailText.getText().toString());
		assertEquals("1.25", quote.feesText.getText().toString());
		quote.submitButton.performClick();
		// Success now shows on the quote itself: the return button, the success label and message
		// 40 as the last message rather than a dialog.
		AppTestSupport.waitUntil(() -> quote.returnButton.getVisibility() == View.VISIBLE);
		assertEquals(Messages.getMessage(40), AppTestSupport.lastMessage());
		assertEquals(View.VISIBLE, quote.successLabel.getVisibility());
		// The 1.25 fee comes on top: 12450.75 − 250.00 − 1.25 = 12199.50, while the payee gains
		// the full 250, from 3100.00 to 3350.00.
		assertEquals(12199.50, server.balance("0010100012301"), 0.001);
		assertEquals(3350.00, server.balance("0010200045601"), 0.001);
	}

	@Test
	public void serverRefusesMoreThanTheAccountHolds() throws Exception {
		TransActionFromTo form = openForm();
		fill(form, 2, 1, "9000", "Too much");
		form.transferButton.performClick();
		// The quote starts even when the server refuses; the refusal comes as a dialog while the
		// order layout stays hidden.
		OrderTransfer quote = AppTestSupport.next(form, OrderTransfer.class);
		String refusal = AppTestSupport.dialogText();
		assertTrue(refusal, refusal.startsWith("Insufficient funds"));
		assertEquals(View.GONE, quote.orderLayout.getVisibility());
		assertEquals(8200.00, server.balance("0010100012302"), 0.001);
	}

	@Test
	public void formRefusesMissingAccountsSameAccountAndBadAmounts() throws Exception {
		TransActionFromTo form = openForm();
		form.transferButton.performClick();
		// With neither account chosen the form gives 46; with the to spinner left at 0 it gives
		// 47.
		assertEquals(Messages.getMessage(46), AppTestSupport.lastMessage());
		fill(form, 1, 0, "10", "x");
		form.transferButton.performClick();
		assertEquals(Messages.getMessage(47), AppTestSupport.lastMessage());
		// Choosing the from account as the to account is refused on selection with 45, and the to
		// spinner resets to 0.
		form.toSpinner.setSelection(1);
		AppTestSupport.waitUntil(() -> true);
		assertEquals(Messages.getMessage(45), AppTestSupport.lastMessage());
		assertEquals(0, form.toSpinner.getSelectedItemPosition());
		// Each case is amount, description and message number: an empty amount or a blank
		// description gives 49, a non-numeric amount 48, and zero 43.
		String[][] cases = { { "", "x", "49" }, { "abc", "x", "48" }, { "0", "x", "43" }, { "10", "  ", "49" } };
		fill(form, 1, 2, "", "");
		for (String[] c : cases) {
			form.amountField.setText(c[0]);
			form.descriptionField.setText(c[1]);
			form.transferButton.performClick();
			assertEquals(c[0], Messages.getMessage(Integer.parseInt(c[2])), AppTestSupport.lastMessage());
		}
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void quoteAndAccountListsAreReadByPosition() {
		// After S the quote is fixed-width: fees in 24 characters, a currency, the alternate
		// amount in 24, a currency, the amount in 24, a currency and the rate in 16. The fields
		// keep their padding, hence the trims.
		String quote = "S" + DisplayUtils.padRight("1.25", 24) + "USD" + DisplayUtils.padRight("250.00", 24) + "EUR"
				+ DisplayUtils.padRight("229.50", 24) + "USD" + DisplayUtils.padRight("0.918000", 16);
		SummaryParser s = new SummaryParser(new ResponseStatus(), reply(quote));
		assertEquals("1.25", s.summary.fees.trim());
		assertEquals("250.00", s.summary.altAmount.trim());
		assertEquals("229.50", s.summary.amount.trim());
		assertEquals("0.918000", s.summary.rate.trim());
		ResponseStatus refused = new ResponseStatus();
		new SummaryParser(refused, reply("RNo rate"));
		assertEquals("No rate", refused.message);
		ResponseStatus timedOut = new ResponseStatus();
		new SummaryParser(timedOut, reply("TSession expired"));
		assertEquals("Session expired", timedOut.message);
		ResponseStatus shortReply = new ResponseStatus();
		// S1.25 ends inside the first field, so hasError is set.
		new SummaryParser(shortReply, reply("S1.25"));
		assertTrue(shortReply.hasError);

		String account = DisplayUtils.padRight("0011", 24) + DisplayUtils.padRight("Mine", 30) + "USD";
		String other = DisplayUtils.padRight("0022", 24) + DisplayUtils.padRight("Someone", 30) + "EUR";
		TransactionListParser lists = new TransactionListParser(new ResponseStatus(),
				reply("S001" + account + "002" + account + "0" + other + "1"));
		assertEquals("0011 - Mine - USD", lists.firstLabels[0]);
		assertEquals("0011 - Mine - USD", lists.secondLabels[0]);
		assertEquals("EXT - 0022 - Someone - EUR", lists.secondLabels[1]);
		assertEquals("1", lists.secondItems[1].hint);
	}
}
