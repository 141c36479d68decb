/*
 * Checks the home-screen news widget: the first item with its website button and launcher, the
 * seven-second rotation that stops at the last item, and how the feed reader treats an incomplete
 * entry, an unreadable file or a missing one. WidgetHost makes an update sent for the whole
 * provider reach each widget id. That way the widget made by createWidget shows what the provider
 * sends, and newsText reads it from there.
 */
package com.bank.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import com.turnkeysystems.bcn.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest extends BankServerTest {
	static final String FIRST = "Central and Harbour Gate branches now open on Saturdays";

	/** The home screen: an update sent for the provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Passing the update on by id is what lets getViewFor see each provider-wide update.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	Application app;
	ShadowAppWidgetManager host;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		host = shadowOf(AppWidgetManager.getInstance(app));
	}

	@Test
	public void updateShowsTheFirstNewsItemWithItsLinkAndOpensTheApp() throws Exception {
		// The home screen adds the widget and asks it to update.
		int id = host.createWidget(BcnWidget.class, R.layout.widget_layout);
		// The news arrives after the widget is created, so the test waits for it.
		AppTestSupport.waitUntil(() -> newsText(id).startsWith(FIRST));
		View widget = host.getViewFor(id);
		// The first item's description runs past 150 characters, so the website button shows.
		assertEquals(View.VISIBLE, widget.findViewById(R.id.websiteBtn).getVisibility());
		widget.findViewById(R.id.websiteBtn).performClick();
		Intent web = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The button views the item's link; the launcher area starts SplashScreen.
		assertEquals("https://example.com/news/branch-hours", web.getDataString());
		widget.findViewById(R.id.widgetAppLauncher).performClick();
		assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void itemsTurnEverySevenSecondsUntilTheLastAndOnlyLongOnesOfferTheWebsite() throws Exception {
		int id = host.createWidget(BcnWidget.class, R.layout.widget_layout);
		AppTestSupport.waitUntil(() -> newsText(id).startsWith(FIRST));
		// At 6900 ms the first item still shows; 100 ms more makes 7 seconds and brings the
		// second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
		assertTrue(newsText(id).startsWith(FIRST));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("Never share your card PIN or the codes we send you, not even with bank staff.", newsText(id));
		// A description of 150 characters or fewer hides the website button.
		assertEquals(View.GONE, host.getViewFor(id).findViewById(R.id.websiteBtn).getVisibility());
		// Seven seconds more bring the third and last item; 21 further seconds, three turns'
		// worth, leave it shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		String last = "Savings accounts in euro now earn 1.25% a year, paid monthly.";
		assertEquals(last, newsText(id));
		// The last item stays: the rotation does not wrap around.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertEquals(last, newsText(id));
	}

	@Test
	public void feedKeepsTheEntriesBeforeOneLackingAFieldAndAFailedReadGivesNone() throws Exception {
		File feed = File.createTempFile("feed", ".json");
		Files.writeString(feed.toPath(), "[{\"Title\":\"A\",\"Link\":\"http://a/\",\"Description\":\"first\"},"
				+ "{\"Title\":\"B\",\"Description\":\"no link\"},"
				+ "{\"Title\":\"C\",\"Link\":\"http://c/\",\"Description\":\"third\"}]");
		List items = new WidgetFeedFetcher(null, feed.toURI().toString()).fetchFeedItems();
		// Reading stops at B, which lacks a Link, so only A is kept and the complete C is dropped.
		assertEquals(1, items.size());
		FeedItem item = (FeedItem) items.get(0);
		assertEquals("A|http://a/|first", item.title + "|" + item.link + "|" + item.description);
		Files.writeString(feed.toPath(), "<html>not a feed</html>");
		// Content that is not a feed gives an empty list rather than an exception, and so does the
		// missing file below.
		assertEquals(0, new WidgetFeedFetcher(null, feed.toURI().toString()).fetchFeedItems().size());
		feed.delete();
		assertEquals(0, new WidgetFeedFetcher(null, feed.toURI().toString()).fetchFeedItems().size());
	}

	private String newsText(int id) {
		// Reads the widget's current views on each call, so it sees the latest update.
		return AppTestSupport.text(host.getViewFor(id), R.id.NewsFeedtxt);
	}
}
