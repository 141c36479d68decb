package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
	BankServer server;

	@Before
	public void setUp() throws Exception {
		server = AppTestSupport.startDevice();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Types the answers into the challenge screen and presses Submit. */
	static void answer(ChallengeQ challenge, String question, String captcha) {
		((EditText) challenge.findViewById(R.id.ChallengeA)).setText(question);
		((EditText) challenge.findViewById(R.id.CaptchaA)).setText(captcha);
		challenge.findViewById(R.id.Submit).performClick();
	}

	/** Waits for a message dialog (not the progress dialog) and returns it. */
	static AlertDialog messageDialog() throws InterruptedException {
		AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static String text(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void questionBeforeAServiceRetriesOnAWrongAnswerAndOpensItOnTheRightOne() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		AppTestSupport.tapMenu(menu, "More Services");
		AppTestSupport.tapMenu(menu, "getfacilities");
		ChallengeQ challenge = AppTestSupport.next(menu, ChallengeQ.class);
		TextView question = challenge.findViewById(R.id.ChallengeQ);
		assertEquals("What was the make of your first car?", question.getText().toString());
		assertEquals(View.INVISIBLE, challenge.findViewById(R.id.CaptchaA).getVisibility());

		answer(challenge, "bicycle", "");
		AlertDialog refused = messageDialog();
		assertTrue(text(refused).contains("not correct"));
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The retry asks the server again and shows its new challenge, answers cleared.
		question.setText("");
		AppTestSupport.waitUntil(() -> question.getText().length() > 0);
		assertEquals("", ((EditText) challenge.findViewById(R.id.ChallengeA)).getText().toString());

		answer(challenge, "Falcon", "");
		AppTestSupport.next(challenge, BillLoansList.class);
	}

	@Test
	public void loginQuestionLeadsToTheMenuAndItsRetryAsksTheLoginCheckAgain() throws Exception {
		ChallengeQ challenge = AppTestSupport.next(AppTestSupport.submitLogin("rana", "Rana2024"), ChallengeQ.class);
		TextView question = challenge.findViewById(R.id.ChallengeQ);
		assertEquals("What is the name of your first school?", question.getText().toString());
		answer(challenge, "hillside", "");
		messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		question.setText("");
		AppTestSupport.waitUntil(() -> question.getText().length() > 0);
		answer(challenge, "Lakeside", "");
		AppTestSupport.next(challenge, Menu.class);
	}

	@Test
	public void questionAndCaptchaTogetherNeedBothAnswersAndSendBoth() throws Exception {
		AppTestSupport.prepareDevice();
		server.stop();
		// The same data, with the rates service asking both the question and the captcha.
		Path data = Files.createTempFile("bank-data", ".txt");
		Files.writeString(data, Files.readString(Path.of("stubs/server/bank-data.txt"))
				.replace("[challenges]\n", "[challenges]\ndemo | getrates | 1 | 1\n"));
		server = BankServer.start(AppTestSupport.PORT, data);
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		AppTestSupport.tapMenu(menu, "getrates");
		ChallengeQ challenge = AppTestSupport.next(menu, ChallengeQ.class);
		assertEquals(View.VISIBLE, challenge.findViewById(R.id.ChallengeA).getVisibility());
		assertEquals(View.VISIBLE, challenge.findViewById(R.id.CaptchaA).getVisibility());
		assertNotNull(((BitmapDrawable) ((ImageView) challenge.findViewById(R.id.CaptchaImage)).getDrawable()).getBitmap());

		answer(challenge, "falcon", "");
		assertEquals(Messages.getMessage(23), text(MessageHelper.dialog));
		answer(challenge, "falcon", "7K4");
		assertEquals(Messages.getMessage(56), text(MessageHelper.dialog));
		answer(challenge, "falcon", "7k4px");
		AppTestSupport.next(challenge, RatesList.class);
	}
}
