/*
 * Exercises ChallengeQ, the screen that asks a security question, a captcha or both before a
 * service or the menu opens. Each test reaches the screen and answers wrongly, then dismisses the
 * refusal to trigger the retry. It then answers rightly to reach the next screen. The third test
 * rewrites the server data so that one service asks both.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bank.api.AppTestSupport.answer;
import static com.bank.api.AppTestSupport.message;
import static com.bank.api.AppTestSupport.text;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest extends BankServerTest {

	@Test
	public void questionBeforeAServiceRetriesOnAWrongAnswerAndOpensItOnTheRightOne() throws Exception {
		ChallengeQ challenge = AppTestSupport.open(ChallengeQ.class, "More Services", "getfacilities");
		TextView question = challenge.findViewById(R.id.ChallengeQ);
		assertEquals("What was the make of your first car?", question.getText().toString());
		// The getfacilities challenge asks only the question, so the captcha field stays hidden.
		assertEquals(View.INVISIBLE, challenge.findViewById(R.id.CaptchaA).getVisibility());
		// A touch in touch mode, where no field holds focus, leaves the screen up.
		challenge.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
		AppTestSupport.waitUntil(() -> challenge.getWindow().getCurrentFocus() == null);
		challenge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));

		answer(challenge, "bicycle", "");
		AlertDialog refused = AppTestSupport.messageDialog();
		assertTrue(message(refused).contains("not correct"));
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The retry asks the server again and shows its new challenge, answers cleared.
		question.setText("");
		AppTestSupport.waitUntil(() -> question.getText().length() > 0);
		assertEquals("", text(challenge, R.id.ChallengeA));

		// The answer is capitalised here, while other tests answer falcon; both are accepted.
		answer(challenge, "Falcon", "");
		AppTestSupport.next(challenge, BillLoansList.class);
	}

	@Test
	public void loginQuestionLeadsToTheMenuAndItsRetryAsksTheLoginCheckAgain() throws Exception {
		ChallengeQ challenge = AppTestSupport.next(AppTestSupport.submitLogin("rana", "Rana2024"), ChallengeQ.class);
		TextView question = challenge.findViewById(R.id.ChallengeQ);
		assertEquals("What is the name of your first school?", question.getText().toString());
		answer(challenge, "hillside", "");
		// Dismissing this refusal retries the login check rather than a service's check.
		AppTestSupport.messageDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		question.setText("");
		AppTestSupport.waitUntil(() -> question.getText().length() > 0);
		answer(challenge, "Lakeside", "");
		AppTestSupport.next(challenge, Menu.class);
	}

	@Test
	public void questionAndCaptchaTogetherNeedBothAnswersAndSendBoth() throws Exception {
		// The same data, with the rates service asking both the question and the captcha.
		restartOn(data -> data.replace("[challenges]\n", "[challenges]\ndemo | getrates | 1 | 1\n"));
		ChallengeQ challenge = AppTestSupport.open(ChallengeQ.class, "getrates");
		assertEquals(View.VISIBLE, challenge.findViewById(R.id.ChallengeA).getVisibility());
		assertEquals(View.VISIBLE, challenge.findViewById(R.id.CaptchaA).getVisibility());
		// The captcha image is set as a bitmap drawable holding a decoded bitmap.
		assertNotNull(((BitmapDrawable) ((ImageView) challenge.findViewById(R.id.CaptchaImage)).getDrawable()).getBitmap());

		answer(challenge, "falcon", "");
		// A blank captcha gives 23 and the three-character 7K4 gives 56; only the full 7k4px opens
		// the rates.
		assertEquals(Messages.getMessage(23), AppTestSupport.lastMessage());
		answer(challenge, "falcon", "7K4");
		assertEquals(Messages.getMessage(56), AppTestSupport.lastMessage());
		answer(challenge, "falcon", "7k4px");
		AppTestSupport.next(challenge, RatesList.class);
	}
}
