/*
 * Each test places the device with place(), which gives the chosen providers a last-known fix, and
 * opens a locator from a freshly built home screen through locate(). The local helpers read a text
 * per list row, tap rows with their real item ids, and read view texts only when the view is
 * visible. They also reach the map fragment's map and read the first row of an SQL query as
 * strings. The order is fixed: the fix must exist before the home screen is built, or the locator
 * refuses to open, as the server-down test shows.
 */
package com.bank.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.turnkeysystems.bcn.R;
import config.AppConfig;

/**
 * The branch and ATM finder from the home screen's locator buttons: the version check and the
 * download into the local database, the lists nearest first, a branch's details, the call and the
 * map. The device stands by the Harbour Gate branch, so nearest-first differs from the data's order.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchFinderTest extends BankServerTest {

	@Test
	public void provinceThenDistrictListsItsBranchesNearestFirst() throws Exception {
		BranchByProvince provinces = locate(R.id.BranchLocator, BranchByProvince.class);
		// Provinces come in the data's order, not by distance.
		assertEquals(List.of("Capital", "North Coast", "Mountain"), rows(provinces.getListView(), R.id.contactTextView));
		// Row 1 is the North Coast province, which opens a district list.
		tap(provinces.getListView(), 1);
		BranchByDistrict districts = AppTestSupport.next(provinces, BranchByDistrict.class);
		assertEquals(List.of("Harbour District", "Pine Bay"), rows(districts.getListView(), R.id.contactTextView));
		// Row 0 is Harbour District, whose only branch is Hillside.
		tap(districts.getListView(), 0);
		BranchesList hillside = AppTestSupport.next(districts, BranchesList.class);
		assertEquals(List.of("Hillside Branch"), rows(hillside.getListView(), R.id.brname));
		// The capital province skips the district list.
		tap(provinces.getListView(), 0);
		BranchesList capital = AppTestSupport.next(provinces, BranchesList.class);
		assertEquals(List.of("Harbour Gate Branch", "Central Branch"), rows(capital.getListView(), R.id.brname));
		// This screen shows distances with two decimals and a trailing space.
		assertEquals(List.of("0.11 km ", "1.52 km "), rows(capital.getListView(), R.id.distance));
	}

	@Test
	public void sortingListsAllBranchesNearestFirst() throws Exception {
		BranchByProvince provinces = locate(R.id.BranchLocator, BranchByProvince.class);
		provinces.findViewById(R.id.Sorting).performClick();
		BranchByCL all = AppTestSupport.next(provinces, BranchByCL.class);
		assertEquals(List.of("Harbour Gate Branch", "Central Branch", "Cedar Street Branch", "Riverside Branch",
				"Hillside Branch", "North Gate Branch"), rows(all.getListView(), R.id.brname));
		// The all-branches list rounds the same distance to one decimal.
		assertEquals("0.1 km ", rows(all.getListView(), R.id.distance).get(0));
	}

	@Test
	public void branchDetailsCallsAndShowsTheBranchOnTheMap() throws Exception {
		BranchByProvince provinces = locate(R.id.BranchLocator, BranchByProvince.class);
		provinces.findViewById(R.id.Sorting).performClick();
		BranchByCL all = AppTestSupport.next(provinces, BranchByCL.class);
		// Row 0 is the nearest branch.
		tap(all.getListView(), 0);
		BranchDetails details = AppTestSupport.next(all, BranchDetails.class);
		assertEquals("Harbour Gate Branch", text(details, R.id.BranchTitle));
		assertEquals("4 Quay Street", text(details, R.id.Address1tv));
		assertEquals("Port District", text(details, R.id.Address2tv));
		assertEquals("01-200200", text(details, R.id.Tel1tv));
		assertEquals("01-200209", text(details, R.id.Faxtv));
		assertEquals("harbour@example.com", text(details, R.id.Emailtv));
		details.findViewById(R.id.Call).performClick();
		Intent call = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number dialled is the branch's first telephone number.
		assertEquals("tel:01-200200", call.getDataString());
		details.findViewById(R.id.MapShow).performClick();
		GoogleMap map = map(AppTestSupport.next(details, BranchMapView.class));
		MarkerOptions marker = map.getMarkers().get(0);
		assertEquals("Harbour Gate Branch", marker.title);
		assertEquals(33.9012, marker.position.latitude, 1e-9);
		assertEquals(35.5143, marker.position.longitude, 1e-9);
		// The camera fits the device and the branch.
		LatLngBounds bounds = map.getCameraUpdate().bounds;
		assertEquals(33.9012, bounds.southwest.latitude, 1e-9);
		assertEquals(33.9020, bounds.northeast.latitude, 1e-9);
		assertTrue(map.isMyLocationEnabled());
	}

	@Test
	public void homeScreenKeepsOneLocationListenerAndTakesTheNewestFix() throws Exception {
		// GPS is on, but its first fix comes only after the home screen has shown.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled but has no fix yet when the home screen is built.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<MainScreen> home = Robolectric.buildActivity(MainScreen.class).setup();
		// The fix arrives after the screen is set up, so the screen must pick it up through its
		// listener.
		place(33.9020, 35.5150, LocationManager.GPS_PROVIDER);
		home.get().findViewById(R.id.BranchLocator).performClick();
		AppTestSupport.next(home.get(), BranchByProvince.class);
		// A set removes repeat registrations of the same listener object, so size 1 means one
		// listener, however often it was added.
		assertEquals(1, new HashSet<Object>(shadowOf(lm).getLocationUpdateListeners()).size());
		// Back home after moving by the Airport Road Mall ATM, the ATMs are measured from there.
		place(33.8511, 35.4966, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER);
		// Pausing and resuming makes the screen read the location again before the next tap.
		home.pause().resume();
		home.get().findViewById(R.id.ATMLocator).performClick();
		ListOfAtms atms = AppTestSupport.next(home.get(), ListOfAtms.class);
		assertEquals("Airport Road Mall ATM", rows(atms.getListView(), R.id.AtmDesctv).get(0));
	}

	@Test
	public void atmLocatorListsAtmsAndBranchAtmsNearestFirst() throws Exception {
		ListOfAtms atms = locate(R.id.ATMLocator, ListOfAtms.class);
		// Branch ATMs are listed under their branch's name, and Central Branch appears twice
		// because it has two ATMs.
		assertEquals(List.of("Central Branch", "Central Branch", "Seafront Kiosk ATM", "University Square ATM",
				"Riverside Branch", "Airport Road Mall ATM", "Hillside Branch"), rows(atms.getListView(), R.id.AtmDesctv));
		assertEquals(List.of("In Lobby", "Wall ATM"), rows(atms.getListView(), R.id.AtmTypetv).subList(0, 2));
		// The nearest ATM is at Central Branch, 1.52 km away, the same distance the branch list
		// gives.
		assertEquals("1.52 km ", rows(atms.getListView(), R.id.atmdistancetv).get(0));
		// Row 2 is the Seafront Kiosk ATM.
		tap(atms.getListView(), 2);
		MarkerOptions marker = map(AppTestSupport.next(atms, BranchMapView.class)).getMarkers().get(0);
		assertEquals("Seafront Kiosk ATM", marker.title);
		assertEquals(33.8987, marker.position.latitude, 1e-9);
	}

	@Test
	public void downloadReplacesTheBundledBranchesAndAtmsColumnByColumn() throws Exception {
		ListOfAtms atms = locate(R.id.ATMLocator, ListOfAtms.class);
		BranchDatabase local = new BranchDatabase(atms);
		// Version 2.0 is what the local database holds after the download.
		assertEquals(2.0f, local.getDbVersion(), 0);
		// Closed before the file is opened again read-only.
		local.close();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath(AppConfig.dbName).getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// The empty string is the branch's tel_2 column.
		assertArrayEquals(new String[] { "104", "Cedar Street Branch", "Cedar Street", "9 Cedar Street", "Old Market",
				"05-400400", "", "05-400409", "cedar@example.com", "002", "022", "33.8804", "35.5377" },
				row(db, "select brc_code, brc_dsc, brc_dsc_a, address_1, address_2, tel_1, tel_2, fax, email,"
						+ " province, district, latitude, longitude from imobile_branch where brc_code = '104'"));
		// Six branches, the same six the all-branches list shows.
		assertEquals("6", row(db, "select count(*) from imobile_branch")[0]);
		// A row linking branch 105 to ATM A04.
		assertArrayEquals(new String[] { "105", "A04", "2", "0", "1", "1" }, row(db, "select brc_code, atm_code,"
				+ " type, disabled, cheque_deposit, cash_deposit from imobile_branch_atm where atm_code = 'A04'"));
		assertArrayEquals(new String[] { "A10", "Airport Road Mall ATM", "33.8511", "35.4966", "1", "1", "0", "1" },
				row(db, "select atm_code, atm_dsc, latitude, longitude, type, disabled, cheque_deposit, cash_deposit"
						+ " from imobile_atm where atm_code = 'A10'"));
		db.close();
	}

	@Test
	public void locatorNeedsAFixAndFallsBackOnTheBundledBranchesWhenTheServerIsDown() throws Exception {
		// Stopped before the home screen runs its version check.
		server.stop();
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.findViewById(R.id.BranchLocator).performClick();
		// No fix has been placed yet, so the first tap shows message 1 and opens nothing.
		assertEquals(Messages.getMessage(1), AppTestSupport.dialogText());
		BranchByProvince provinces = locate(R.id.BranchLocator, BranchByProvince.class);
		provinces.findViewById(R.id.Sorting).performClick();
		BranchByCL all = AppTestSupport.next(provinces, BranchByCL.class);
		// Pine Bay Branch does not appear among the downloaded branches, so this row shows the
		// bundled data was used.
		assertEquals("Pine Bay Branch", rows(all.getListView(), R.id.brname).get(5));
	}

	/** Puts the device by the Harbour Gate branch, then opens the home screen and taps a locator. */
	private static <T extends Activity> T locate(int button, Class<T> screen) throws Exception {
		// Both providers get the fix, so the screen finds it whichever it asks.
		place(33.9020, 35.5150, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER);
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		main.findViewById(button).performClick();
		return AppTestSupport.next(main, screen);
	}

	/** Enables the given providers and gives each the fix at the given point. */
	private static LocationManager place(double latitude, double longitude, String... providers) {
		// The same GPS-tagged Location is given to every provider passed.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : providers) {
			shadowOf(lm).setProviderEnabled(provider, true);
			shadowOf(lm).setLastKnownLocation(provider, here);
		}
		return lm;
	}

	/** The texts of the given view in each row of a list screen. */
	private static List<String> rows(ListView list, int id) {
		shadowOf(list).populateItems();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every row must hold the id, unlike AppTestSupport.column, which skips rows that lack
			// it.
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** Taps the row at the given position. */
	private static void tap(ListView list, int position) {
		shadowOf(list).populateItems();
		// Passes the adapter's item id, which screens that look rows up by id need.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** The text of the screen's view with the given id, which must be shown. */
	private static String text(Activity screen, int id) {
		// Fails on a hidden view whose text would still be readable.
		assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		return AppTestSupport.text(screen, id);
	}

	private static GoogleMap map(BranchMapView screen) {
		// The map fragment's map records the markers added and the camera update applied, which
		// the tests read back.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The first row of a query, each column as text. */
	private static String[] row(SQLiteDatabase db, String sql) {
		Cursor c = db.rawQuery(sql, null);
		// Fails the test if the query returns no rows.
		assertTrue(c.moveToFirst());
		String[] values = new String[c.getColumnCount()];
		for (int i = 0; i < values.length; i++) {
			// Every column is read as text, so counts and coordinates are compared as strings such
			// as "6".
			values[i] = c.getString(i);
		}
		c.close();
		return values;
	}
}
