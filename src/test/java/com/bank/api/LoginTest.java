/*
 * Signs in through the Login screen against the stub server and follows what comes after. It
 * covers the menu's services and submenu, the per-task handling of replies, a refused password and
 * logging out.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends BankServerTest {

	@Test
	public void rightPasswordReachesTheMenuWithTheUsersServices() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		assertArrayEquals(new String[] { "accountlist", "getrates", "getissuedchqs", "getchqbkdata",
				"More Services", "Logout" }, menu.pageNames);
		assertEquals("My Accounts", menu.pageLabels[0]);
		AppTestSupport.tapMenu(menu, "More Services");
		assertArrayEquals(new String[] { "gettransdata", "getfacilities", "getCreditCards", "redefineprofile" },
				menu.pageNames);
		// Back from the submenu restores the top entries, where getrates is.
		menu.onBackPressed();
		AppTestSupport.tapMenu(menu, "getrates");
		AppTestSupport.next(menu, RatesList.class);
		// The download on the way brought the server's branches into the local database.
		BranchDatabase db = new BranchDatabase(menu);
		assertEquals(2.0f, db.getDbVersion(), 0);
		db.close();
	}

	@Test
	public void eachRequestRepliesUnderItsOwnTaskAndReleasesItsConnection() throws Exception {
		Login login = AppTestSupport.submitLogin("demo", "Demo1234");
		// A task made before the sign-in replies does not change how that reply is handled.
		new AuthTask(login, "", false, "other");
		AppTestSupport.menuFrom(login);
		// The client's connections are shut down once the reply is read.
		HttpRoute route = new HttpRoute(new HttpHost("127.0.0.1", AppTestSupport.PORT));
		// A shut-down connection manager throws IllegalStateException when asked for a connection,
		// so the lambda must throw for the test to pass.
		assertThrows(IllegalStateException.class, () -> login.authTask.httpClient.getConnectionManager()
				.requestConnection(route, null).getConnection(1, TimeUnit.SECONDS));
	}

	@Test
	public void wrongPasswordShowsTheServersRefusal() throws Exception {
		AppTestSupport.submitLogin("demo", "wrong");
		assertTrue(AppTestSupport.dialogText().contains("password"));
	}

	@Test
	public void logoutAsksThenReturnsToTheHomeScreen() throws Exception {
		Menu menu = AppTestSupport.login("demo", "Demo1234");
		menu.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button is the one that logs out here.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A one-element array lets the lambda keep the intent it polls for.
		Intent[] home = new Intent[1];
		AppTestSupport.waitUntil(() -> (home[0] = shadowOf(menu).getNextStartedActivity()) != null);
		assertEquals(MainScreen.class.getName(), home[0].getComponent().getClassName());
		// The menu finishes as well as starting the home screen.
		assertTrue(menu.isFinishing());
	}
}
