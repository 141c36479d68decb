package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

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
		assertEquals("My Accounts", menu.pageIds[0]);
		AppTestSupport.tapMenu(menu, "More Services");
		assertArrayEquals(new String[] { "gettransdata", "getfacilities", "getCreditCards", "redefineprofile" },
				menu.pageNames);
		menu.onBackPressed();
		AppTestSupport.tapMenu(menu, "getrates");
		AppTestSupport.next(menu, RatesList.class);
		// The download on the way brought the server's branches into the local database.
		BranchDatabase db = new BranchDatabase(menu);
		assertEquals(2.0f, db.getDbVersion(), 0);
		db.close();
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
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent[] home = new Intent[1];
		AppTestSupport.waitUntil(() -> (home[0] = shadowOf(menu).getNextStartedActivity()) != null);
		assertEquals(MainScreen.class.getName(), home[0].getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
