/*
 * Checks the app's start without signing in: the splash clip leading to MainScreen and its
 * buttons, the website button's intent, login when the branch database file is gone, and the
 * notice a tablet-size screen gets. The class has no server base class; only the test that goes to
 * Login starts a server.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bankstub.BankServer;
import com.turnkeysystems.bcn.R;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherPlaysTheClipThenReachesMainScreenWithItsButtons() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		VideoView video = splash.findViewById(R.id.videoview);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		MainScreen main = AppTestSupport.next(splash, MainScreen.class);
		// A later launch goes straight to the main screen.
		AppTestSupport.started(Robolectric.buildActivity(SplashScreen.class).setup().get(), MainScreen.class);
		for (int id : new int[] { R.id.BankLogin, R.id.BranchLocator, R.id.ATMLocator, R.id.Website }) {
			assertNotNull(main.findViewById(id));
		}
		((Button) main.findViewById(R.id.Website)).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(AppConfig.websiteUrl, web.getDataString());
	}

	@Test
	public void loginGoesOnWhenTheBranchDatabaseFileIsMissing() throws Exception {
		BankServer server = AppTestSupport.startDevice();
		try {
			MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
			// The file is deleted after MainScreen is set up, so the login path meets a missing
			// file.
			RuntimeEnvironment.getApplication().getDatabasePath(AppConfig.dbName).delete();
			main.findViewById(R.id.BankLogin).performClick();
			AppTestSupport.next(main, Login.class);
		} finally {
			// Stopped in finally, since no base class shuts this server down.
			server.stop();
		}
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-mdpi")
	public void tabletGetsTheNoticeInstead() {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		assertNull(main.findViewById(R.id.BankLogin));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
