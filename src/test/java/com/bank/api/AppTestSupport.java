/*
 * Stands in for the device in the tests. It starts the stub bank server, retrying while the port
 * is busy, and points the app's two database classes at the test's own folder through reflection.
 * It also sets a device id and clears the static login state. Most helpers rest on waitUntil,
 * which drains the main looper until a condition holds, and on started/next, which take the next
 * started screen's intent and build that screen. That gives tests a chain: open a screen, act,
 * then wait for the next screen or dialog. The read helpers pull texts from views, list rows and
 * dialogs.
 */
package com.bank.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import com.turnkeysystems.bcn.R;
import config.AppConfig;

/**
 * Plays the device for the tests: the stub bank server at the configured port, the databases
 * folder, the device id, and the waits for server replies and started screens.
 */
public class AppTestSupport {

	/**
	 * Taken from the app's own server URL so the stub listens where the app connects. URI.getPort
	 * gives -1 when the URL has no explicit port.
	 */
	static final int PORT = java.net.URI.create(AppConfig.url).getPort();

	/** Starts the stub bank server on fresh data and prepares the device. */
	static BankServer startDevice() throws Exception {
		prepareDevice();
		// Another test run on this machine may hold the port for a while.
		long deadline = System.currentTimeMillis() + 120000;
		while (true) {
			try {
				return BankServer.start(PORT);
			} catch (java.io.UncheckedIOException e) {
				// Only a bind failure is retried. Any other I/O failure, or a bind failure after
				// the deadline, is rethrown at once.
				if (!(e.getCause() instanceof java.net.BindException) || System.currentTimeMillis() > deadline) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	/** Points the database folder at this test's app folder and sets the device id. */
	static void prepareDevice() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The app's databases folder lies in a new temporary folder for each test.
		String dir = context.getDatabasePath(AppConfig.dbName).getParent() + "/";
		new File(dir).mkdirs();
		// Both classes keep the path in a static field named databasePath. Setting it with a null
		// target writes that static, and it must happen before any screen opens a database.
		for (Class<?> k : new Class<?>[] { DatabaseCopyHelper.class, BranchDatabase.class }) {
			Field f = k.getDeclaredField("databasePath");
			f.setAccessible(true);
			f.set(null, dir);
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed id, so whatever the app derives from the device id is the same in every test.
		shadowOf(tm).setDeviceId("356938035643809");
		// These statics outlive a test, so they are cleared to keep one test's session from
		// leaking into the next.
		AppState.userCode = "";
		AppState.sessionId = "";
	}

	/** Runs the main looper until the condition holds, while tasks talk to the server. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Fifteen seconds is the limit for any single wait.
		long deadline = System.currentTimeMillis() + 15000;
		while (true) {
			// Running the queued main-thread work delivers the results that background tasks
			// posted back to the UI.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			// The short sleep gives background threads time to reach the server between checks.
			Thread.sleep(20);
		}
	}

	/** Waits for the screen that from starts next and checks it, without bringing it up. */
	static Intent started(Activity from, Class<?> expected) throws InterruptedException {
		// A one-element array lets the lambda hand the intent back out. getNextStartedActivity
		// takes each started intent off the queue, so each call sees the next one.
		Intent[] started = new Intent[1];
		waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		// The check compares class names, so a wrong screen fails with the name of the screen that
		// did start.
		if (!started[0].getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("started " + started[0].getComponent().getClassName());
		}
		return started[0];
	}

	/** Waits for the screen that from starts next, and brings it up. */
	static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
		// The intent is passed on so the new screen sees the same extras the app sent.
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** Brings up the Menu that from starts and waits for its services. */
	static Menu menuFrom(Activity from) throws InterruptedException {
		Menu menu = next(from, Menu.class);
		// The menu's page names are filled only after its services reply, so tapping rows before
		// that would find none.
		waitUntil(() -> menu.pageNames != null);
		return menu;
	}

	/** From the home screen's Bank Login through the version check and key to the Login screen. */
	static Login openLogin() throws Exception {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.findViewById(R.id.BankLogin).performClick();
		return next(main, Login.class);
	}

	/** Signs in as the given user and presses the login button. */
	static Login submitLogin(String user, String password) throws Exception {
		Login login = openLogin();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.loginbutton).performClick();
		return login;
	}

	/** Logs in as the given user and waits for the menu's services. */
	static Menu login(String user, String password) throws Exception {
		return menuFrom(submitLogin(user, password));
	}

	/** Logs in as demo, taps the given menu rows in turn and brings up the screen the last one starts. */
	static <T extends Activity> T open(Class<T> screen, String... rows) throws Exception {
		// Every caller of open() starts from a fresh demo login.
		Menu menu = login("demo", "Demo1234");
		for (String code : rows) {
			tapMenu(menu, code);
		}
		return next(menu, screen);
	}

	/** Taps the menu row whose tag is the given service code. */
	static void tapMenu(Menu menu, String code) {
		ListView list = menu.getListView();
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Rows are matched by their tag, not their text. Position and id are both passed as
			// the row index.
			if (code.equals(list.getChildAt(i).getTag())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		// Reached when no laid-out row carries the tag.
		throw new AssertionError("no menu row " + code);
	}

	/** Types the answers into the challenge screen and presses Submit. */
	static void answer(ChallengeQ challenge, String question, String captcha) {
		((EditText) challenge.findViewById(R.id.ChallengeA)).setText(question);
		((EditText) challenge.findViewById(R.id.CaptchaA)).setText(captcha);
		challenge.findViewById(R.id.Submit).performClick();
	}

	/** Waits for a dialog other than a task's progress dialog and returns it. */
	static AlertDialog messageDialog() throws InterruptedException {
		// ProgressDialog is itself an AlertDialog, so without the exclusion a task's progress
		// dialog would be returned.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog)
				&& ShadowDialog.getLatestDialog().isShowing());
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Waits for a dialog (not a progress dialog) and returns its message. */
	static String dialogText() throws InterruptedException {
		return message(messageDialog());
	}

	/** The message the dialog shows. */
	static String message(AlertDialog dialog) {
		// android.R.id.message is the TextView in which an AlertDialog shows its message.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** The message the app showed last through MessageHelper. */
	static String lastMessage() {
		return message(MessageHelper.dialog);
	}

	/** The text of the view with the given id under root. */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the screen's view with the given id. */
	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of the view with the given id in each shown row that has it. */
	static String[] column(ListView list, int id) {
		// Only laid-out rows are children, so rows scrolled out of view are not read.
		shadowOf(list).populateItems();
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(id);
			// Group rows and child rows share the list, and only those holding the id are read.
			// That is how an expanded detail row is picked out.
			if (t != null) {
				texts.add(t.getText().toString());
			}
		}
		return texts.toArray(new String[0]);
	}

	/** A server reply carrying the given text, as the app's services send it. */
	static String reply(String text) {
		// The reply text goes under the single key um_process_msgResult.
		return new JSONObject(Map.of("um_process_msgResult", text)).toString();
	}
}
