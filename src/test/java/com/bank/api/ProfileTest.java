/*
 * Runs the profile and password screens against the stub server, reached through the logins that
 * lead to them. newuser goes to DefineProfile1, expired and reset go to ChangePass, and demo's
 * menu entry offers EditProfile or ChangePass. Small helpers type into fields by id, pick entries
 * from a question button's list dialog and press OK. Each test checks the screen's own refusals
 * before the save, the message number after it, and that the saved answers or password hold at the
 * next login. The last test parses question lists directly.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bank.api.AppTestSupport.reply;
import static com.bank.api.AppTestSupport.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.turnkeysystems.bcn.R;

/** Security questions and password: DefineProfile1, ChangePass and EditProfile against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BankServerTest {

	/** Opens a question button's list and chooses the entry at index. */
	private static void pick(Activity screen, int button, int index) {
		// The button opens a list dialog, and the latest shown dialog is taken to be that one, so
		// no other dialog may open in between; the item is clicked by position with no row view.
		screen.findViewById(button).performClick();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(null, index, index);
	}

	/** Fills the old, new and confirm fields of the change-password screen and saves. */
	private static void changePassword(ChangePass change, String old, String fresh) {
		type(change, R.id.oldpasstxt, old);
		type(change, R.id.newpasstxt, fresh);
		// The confirmation gets the same new password, so the local match check passes.
		type(change, R.id.confirmpasstxt, fresh);
		change.findViewById(R.id.passwordsavebtn).performClick();
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** Presses the shown dialog's OK button. */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Logs in and answers the security question the server asks, which must be the given one. */
	private static Menu loginAnswering(String user, String password, String question, String answer) throws Exception {
		ChallengeQ challenge = AppTestSupport.next(AppTestSupport.submitLogin(user, password), ChallengeQ.class);
		assertEquals(question, text(challenge, R.id.ChallengeQ));
		AppTestSupport.answer(challenge, answer, "");
		return AppTestSupport.menuFrom(challenge);
	}

	/** Fills the three answers of a profile screen and presses its save button. */
	private static void answer(Activity screen, int save, String a1, String a2, String a3) {
		type(screen, R.id.ans1txt, a1);
		type(screen, R.id.ans2txt, a2);
		type(screen, R.id.ans3txt, a3);
		screen.findViewById(save).performClick();
	}

	@Test
	public void firstLoginDefinesTheQuestionsTheNextLoginAsks() throws Exception {
		DefineProfile1 profile = AppTestSupport.next(AppTestSupport.submitLogin("newuser", "Welcome1"),
				DefineProfile1.class);
		AppTestSupport.waitUntil(() -> profile.questionsContainer.getVisibility() == View.VISIBLE);
		// Entries are shown numbered; index 2 on the first button shows entry 03.
		assertEquals("01- What is the name of your first school?", text(profile, R.id.q1spinner));
		pick(profile, R.id.q1spinner, 2);
		assertEquals("03- In which town were you born?", text(profile, R.id.q1spinner));
		pick(profile, R.id.q3spinner, 3);
		// The third list is picked at index 3, and the second keeps its default.
		answer(profile, R.id.profilesavebtn, "Tripoli", "Haddad", "tennis");
		assertEquals(Messages.getMessage(16), AppTestSupport.dialogText());
		ok();
		AppTestSupport.menuFrom(profile);

		// The next login asks the first question chosen above, without its number, and accepts the
		// answer in lower case.
		loginAnswering("newuser", "Welcome1", "In which town were you born?", "tripoli");
	}

	@Test
	public void expiredPasswordIsChangedAndTheNewOneLogsIn() throws Exception {
		ChangePass change = AppTestSupport.next(AppTestSupport.submitLogin("expired", "Expired1"), ChangePass.class);
		changePassword(change, "Expired1", "Fresh2025");
		// Message 61 confirms the change, and after OK the flow goes on to the menu.
		assertEquals(Messages.getMessage(61), AppTestSupport.dialogText());
		ok();
		AppTestSupport.menuFrom(change);

		AppTestSupport.submitLogin("expired", "Expired1");
		// The old password is now refused with the server's text.
		assertTrue(AppTestSupport.dialogText().contains("password"));
		AppTestSupport.login("expired", "Fresh2025");
	}

	@Test
	public void menuEntryOffersToUpdateTheQuestionsOrChangeThePassword() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		AppTestSupport.tapMenu(menu, "More Services");
		AppTestSupport.tapMenu(menu, "redefineprofile");
		// The entry opens a two-button choice rather than a screen.
		AlertDialog choice = AppTestSupport.messageDialog();
		Button update = choice.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Update Profile Questions", update.getText().toString());
		assertEquals("Change Current Password", choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		update.performClick();

		EditProfile edit = AppTestSupport.next(menu, EditProfile.class);
		AppTestSupport.waitUntil(() -> edit.questionsContainer.getVisibility() == View.VISIBLE);
		// demo's current questions come preselected
		assertEquals("02- What was the make of your first car?", text(edit, R.id.q1spinner));
		assertEquals("02- What was the name of your first pet?", text(edit, R.id.q2spinner));
		assertEquals("01- What is your favourite colour?", text(edit, R.id.q3spinner));
		// The question picked here is the one the login at the end is asked.
		pick(edit, R.id.q1spinner, 3);
		// answers are checked trimmed: blank is missing, " abc " too short
		answer(edit, R.id.editprofilesavebtn, "   ", "pepper", "green");
		assertEquals(Messages.getMessage(23), AppTestSupport.dialogText());
		answer(edit, R.id.editprofilesavebtn, " abc ", "pepper", "green");
		// Three characters after trimming are refused; four, as in Dune, pass.
		assertEquals(Messages.getMessage(56), AppTestSupport.dialogText());
		answer(edit, R.id.editprofilesavebtn, "Dune", "pepper", "green");
		assertEquals(Messages.getMessage(16), AppTestSupport.dialogText());
		ok();
		// the Menu below comes back to the front
		AppTestSupport.started(edit, Menu.class);

		// The other choice: change the password from the menu
		AppTestSupport.tapMenu(menu, "redefineprofile");
		// The negative button of the same choice leads to ChangePass.
		AppTestSupport.messageDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ChangePass change = AppTestSupport.next(menu, ChangePass.class);
		changePassword(change, "Demo1234", "Demo5678");
		assertEquals(Messages.getMessage(61), AppTestSupport.dialogText());
		ok();
		AppTestSupport.started(change, Menu.class);

		// The new password logs in and the new first question guards the bills and loans
		Menu again = AppTestSupport.login("demo", "Demo5678");
		AppTestSupport.tapMenu(again, "More Services");
		AppTestSupport.tapMenu(again, "getfacilities");
		ChallengeQ challenge = AppTestSupport.next(again, ChallengeQ.class);
		assertEquals("What is your favourite book?", text(challenge, R.id.ChallengeQ));
	}

	@Test
	public void passwordIsCheckedHereAndByTheServer() throws Exception {
		ChangePass change = AppTestSupport.next(AppTestSupport.submitLogin("expired", "Expired1"), ChangePass.class);
		type(change, R.id.oldpasstxt, "Expired1");
		type(change, R.id.newpasstxt, "Fresh2025");
		change.findViewById(R.id.passwordsavebtn).performClick();
		// A missing confirmation gives 59.
		assertEquals(Messages.getMessage(59), AppTestSupport.dialogText());
		type(change, R.id.confirmpasstxt, "Fresh2026");
		change.findViewById(R.id.passwordsavebtn).performClick();
		// A confirmation that differs gives 60.
		assertEquals(Messages.getMessage(60), AppTestSupport.dialogText());
		// the confirmation must match in case too
		type(change, R.id.confirmpasstxt, "fresh2025");
		change.findViewById(R.id.passwordsavebtn).performClick();
		assertEquals(Messages.getMessage(60), AppTestSupport.dialogText());
		type(change, R.id.oldpasstxt, "Fresh2025");
		type(change, R.id.confirmpasstxt, "Fresh2025");
		change.findViewById(R.id.passwordsavebtn).performClick();
		// With matching new passwords the local checks pass, and the server's refusal of the old
		// password is shown as sent.
		assertEquals("The current password is not correct.", AppTestSupport.dialogText());
		// Back before logging in logs out
		change.onBackPressed();
		AppTestSupport.next(change, MainScreen.class);
	}

	/** The first touch puts the screen in touch mode, where no field holds focus; the screen stays. */
	@Test
	public void touchWithNoFieldFocusedKeepsThePasswordScreen() throws Exception {
		ChangePass change = AppTestSupport.next(AppTestSupport.submitLogin("expired", "Expired1"), ChangePass.class);
		change.getWindow().getDecorView().getViewRootImpl().touchModeChanged(true);
		// Idling the main looper lets the touch-mode change clear focus before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(change.getWindow().getCurrentFocus());
		change.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertFalse(change.isFinishing());
	}

	@Test
	public void resetPasswordLeadsToTheProfileWhoseAnswersAreChecked() throws Exception {
		ChangePass change = AppTestSupport.next(AppTestSupport.submitLogin("reset", "Reset123"), ChangePass.class);
		changePassword(change, "Reset123", "Again456");
		// A reset password leads to the profile questions instead of the menu.
		DefineProfile1 profile = AppTestSupport.next(change, DefineProfile1.class);
		AppTestSupport.waitUntil(() -> profile.questionsContainer.getVisibility() == View.VISIBLE);
		answer(profile, R.id.profilesavebtn, "Beirut", "", "chess");
		// A blank answer gives 23, the three-character Abu gives 56, and Rex1 is accepted with 16.
		assertEquals(Messages.getMessage(23), AppTestSupport.dialogText());
		answer(profile, R.id.profilesavebtn, "Beirut", "Abu", "chess");
		assertEquals(Messages.getMessage(56), AppTestSupport.dialogText());
		answer(profile, R.id.profilesavebtn, "Beirut", "Rex1", "chess");
		assertEquals(Messages.getMessage(16), AppTestSupport.dialogText());
		ok();
		AppTestSupport.menuFrom(profile);
		// The new password then logs in.
		AppTestSupport.login("reset", "Again456");
	}

	@Test
	public void questionListsGroupByKeyAndCarryTheCurrentChoices() {
		// After a three-digit count, each entry is a one-character list key, a two-character value
		// and a 120-character label. Key 1 entries land in first and key 2 entries in second, so
		// School and Car share first.
		String entries = "003" + "1" + "11" + DisplayUtils.padRight("School?", 120) + "2" + "21"
				+ DisplayUtils.padRight("Pet?", 120) + "1" + "12" + DisplayUtils.padRight("Car?", 120);
		ResponseStatus r = new ResponseStatus();
		// The three chosen values follow the entries, two characters each, and blanks give an
		// empty string.
		GroupRecord g = new GroupRecord(r, reply("S" + entries + "12" + "  " + "31"));
		assertEquals(2, g.first.size());
		assertEquals("Car?", ((KeyValueLabel) g.first.get(1)).label);
		assertEquals("21", ((KeyValueLabel) g.second.get(0)).value);
		assertEquals("12", g.firstChosen);
		assertEquals("", g.secondChosen);
		assertEquals("31", g.thirdChosen);
		// a fourth list is dropped
		StringBuilder four = new StringBuilder("S004");
		for (int k = 1; k <= 4; k++) {
			// Entry k has key k and value k then 1, so the third list holds 31.
			four.append(k).append(k).append('1').append(DisplayUtils.padRight("Question " + k, 120));
		}
		BucketRecord lists = new BucketRecord(new ResponseStatus(), reply(four.toString()));
		// These are four one-entry lists with keys 1 to 4; the key 4 entry goes into none of the
		// three.
		assertEquals(3, lists.first.size() + lists.second.size() + lists.third.size());
		assertEquals("31", ((KeyValueLabel) lists.third.get(0)).value);
	}
}
