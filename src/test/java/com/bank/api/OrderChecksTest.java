/*
 * Orders cheque books as demo through OrderChecks against the stub server. openForm waits for the
 * form. The first test fills and submits it, gets past the captcha-only ChallengeQ after one wrong
 * code, and checks the order the server recorded. The others check the refusals the form makes
 * before any order is sent, including when the local branch table is empty.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bank.api.AppTestSupport.answer;
import static com.bank.api.AppTestSupport.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.turnkeysystems.bcn.R;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OrderChecksTest extends BankServerTest {

	/** Logs in as demo, opens Order Checks and waits for its form. */
	static OrderChecks openForm() throws Exception {
		OrderChecks order = AppTestSupport.open(OrderChecks.class, "getchqbkdata");
		AppTestSupport.waitUntil(() -> order.findViewById(R.id.checkbookpage).getVisibility() == View.VISIBLE);
		return order;
	}

	@Test
	public void orderAfterTheCaptchaIsRecordedAtTheChosenBranch() throws Exception {
		OrderChecks order = openForm();
		Spinner accounts = order.findViewById(R.id.AccountSpinner);
		Spinner branches = order.findViewById(R.id.chkbkCollectedAtSpinner);
		// The prompt row, then demo's two current accounts.
		assertEquals(3, accounts.getCount());
		assertTrue(accounts.getItemAtPosition(1).toString().startsWith("0010100012301"));
		// Branches from the local database, by name.
		assertEquals("Cedar Street Branch", branches.getItemAtPosition(0));
		accounts.setSelection(1);
		((Spinner) order.findViewById(R.id.chkbksizeSpinner)).setSelection(1);
		((EditText) order.findViewById(R.id.chkbknum)).setText("2");
		branches.setSelection(1);
		order.findViewById(R.id.chkorderbtn).performClick();

		ChallengeQ challenge = AppTestSupport.next(order, ChallengeQ.class);
		// This service asks only for the captcha, so the question field stays hidden.
		assertEquals(View.INVISIBLE, challenge.findViewById(R.id.ChallengeA).getVisibility());
		// A wrong code gets the retry, which asks the order's check again.
		answer(challenge, "", "AAAAA");
		AppTestSupport.messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EditText captcha = challenge.findViewById(R.id.CaptchaA);
		// Typing x first lets the wait see the retry clear the field.
		captcha.setText("x");
		AppTestSupport.waitUntil(() -> captcha.getText().length() == 0);
		answer(challenge, "", "7k4px");
		AlertDialog done = AppTestSupport.messageDialog();
		assertEquals(Messages.getMessage(35), message(done));
		assertEquals(1, server.orders().size());
		// The recorded line holds the user, the account at position 1 and the typed quantity 2. It
		// then holds 25, from the size spinner's second entry, and Central Branch, the branch at
		// position 1.
		assertTrue(server.orders().get(0).startsWith("chequebook|demo|0010100012301|2|25|Central Branch|"));
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Dismissing the success message returns to the menu.
		AppTestSupport.next(challenge, Menu.class);
	}

	@Test
	public void badQuantityOrNoAccountIsRefusedBeforeAnyRequest() throws Exception {
		OrderChecks order = openForm();
		EditText quantity = order.findViewById(R.id.chkbknum);
		order.findViewById(R.id.chkorderbtn).performClick();
		assertEquals(Messages.getMessage(57), AppTestSupport.lastMessage());

		((Spinner) order.findViewById(R.id.AccountSpinner)).setSelection(2);
		quantity.setText("");
		order.findViewById(R.id.chkorderbtn).performClick();
		// With an account chosen, an empty quantity gives 69.
		assertEquals(Messages.getMessage(69), AppTestSupport.lastMessage());
		// Out of range quantities are brought back within 1 to 4.
		quantity.setText("7");
		// The clamp applies as the text changes, with no focus change needed.
		assertEquals("4", quantity.getText().toString());
		quantity.setText("0");
		assertEquals("1", quantity.getText().toString());
		quantity.setText("");
		// An empty field is left alone while typing and becomes 1 only when focus leaves it.
		quantity.getOnFocusChangeListener().onFocusChange(quantity, false);
		assertEquals("1", quantity.getText().toString());
		// None of these reached the server.
		assertTrue(server.orders().isEmpty());
	}

	/** With no branch on the device to collect the books at, the order is refused with a message. */
	@Test
	public void orderWithNoBranchToCollectAtIsReported() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath(AppConfig.dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// The delete has to come after login, because the login download is what fills this table.
		db.delete("imobile_branch", null, null);
		db.close();
		AppTestSupport.tapMenu(menu, "getchqbkdata");
		OrderChecks order = AppTestSupport.next(menu, OrderChecks.class);
		AppTestSupport.waitUntil(() -> order.findViewById(R.id.checkbookpage).getVisibility() == View.VISIBLE);
		((Spinner) order.findViewById(R.id.AccountSpinner)).setSelection(1);
		order.findViewById(R.id.chkorderbtn).performClick();
		// Message 2 is shown and nothing is sent.
		assertEquals(Messages.getMessage(2), AppTestSupport.dialogText());
		assertTrue(server.orders().isEmpty());
	}
}
