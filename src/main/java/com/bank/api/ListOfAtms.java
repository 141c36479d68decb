/*
 * Reads ATM rows from two BranchDatabase queries, opening and closing each in turn, and merges
 * them into one array of CardDetails. Each row's CardDetails fields hold its display text and
 * coordinates. For every row, Location.distanceBetween computes the distance to the stored point,
 * which is kept both as the raw result array in limits and as a two-decimal kilometre label. The
 * array is sorted on limits[0] before AtmListAdapter is attached, and taps go to
 * itemClickListener.
 */
package com.bank.api;

import android.app.ListActivity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

import java.util.ArrayList;

/**
 * Lists ATMs from two local queries, each showing its distance from the point held in
 * AppState.latitude and AppState.longitude, nearest first.
 */
public class ListOfAtms extends ListActivity {

	CardDetails[] atms;
	private ListView atmListView;
	public LayoutInflater inflater;

	AdapterView.OnItemClickListener itemClickListener = new AtmItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.atms_list);
		// Any failure in this block, including a database error, leaves the list without an
		// adapter and shows a message.
		try {
			atmListView = getListView();
			atmListView.setDivider(new ColorDrawable(getResources().getColor(
					R.color.transparent)));
			atmListView.setDividerHeight(1);
			atmListView.setOnItemClickListener(this.itemClickListener);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ArrayList<CardDetails> allAtms = new ArrayList<CardDetails>();

			BranchDatabase atmDb = new BranchDatabase(this);
			Cursor curs = atmDb.getAtms();
			// Columns come in this order: number, name, the two values passed to distanceBetween
			// as the ATM's latitude and longitude (stored in availableBalance and creditLimit),
			// the location code, then three flag texts.
			for (int i = 0; i < curs.getCount(); i++) {
				// results[0] receives the distance in metres; with three slots, distanceBetween
				// also writes the initial and final bearings into results[1] and results[2].
				float results[] = new float[3];
				CardDetails atmData = new CardDetails();
				curs.moveToNext();
				atmData.cardNumber = curs.getString(0);
				atmData.cardName = curs.getString(1);
				atmData.availableBalance = curs.getDouble(2);
				atmData.creditLimit = curs.getDouble(3);
				atmData.cardTypeCode = DisplayUtils.locationName(curs
						.getString(4));
				atmData.cardStatus = DisplayUtils
						.boolFlagText(curs.getString(5));
				atmData.cardCurrency = DisplayUtils
						.cardFlagText(curs.getString(6));
				atmData.cardExpiry = DisplayUtils
						.statusFlagText(curs.getString(7));

				Location.distanceBetween(AppState.latitude, AppState.longitude,
						atmData.availableBalance, atmData.creditLimit, results);
				atmData.limits = results;
				float distanceInKM = 0;
				try {

					// Converts metres to kilometres, so 1534.7 m becomes 1.5347 and is shown as
					// "1.53 km ".
					distanceInKM = results[0] / 1000;
				} catch (Exception e) {
					e.printStackTrace();
				}
				atmData.cardTypeLabel = String.format("%.2f",distanceInKM)
						+ " km ";
				allAtms.add(atmData);
			}
			curs.close();
			atmDb.close();

			// for Branch ATMs

			BranchDatabase branchAtms = new BranchDatabase(this);
			Cursor cursAtms = branchAtms.getBranchAtms();
			// This query uses a different column order: name and the three flag texts come first,
			// then location code, number, latitude and longitude.
			if (cursAtms != null) {
				for (int i = 0; i < cursAtms.getCount(); i++) {
					float results[] = new float[3];
					CardDetails atmData = new CardDetails();
					cursAtms.moveToNext();
					atmData.cardName = cursAtms.getString(0);
					atmData.cardStatus = DisplayUtils.boolFlagText(cursAtms
							.getString(1));
					atmData.cardCurrency = DisplayUtils.cardFlagText(cursAtms
							.getString(2));
					atmData.cardExpiry = DisplayUtils.statusFlagText(cursAtms
							.getString(3));
					atmData.cardTypeCode = DisplayUtils.locationName(cursAtms
							.getString(4));
					atmData.cardNumber = cursAtms.getString(5);
					atmData.availableBalance = cursAtms.getDouble(6);
					atmData.creditLimit = cursAtms.getDouble(7);

					Location.distanceBetween(AppState.latitude,
							AppState.longitude, atmData.availableBalance,
							atmData.creditLimit, results);
					atmData.limits = results;
					float distanceInKM = 0;
					try {

						distanceInKM = results[0] / 1000;
					} catch (Exception e) {
						e.printStackTrace();
					}
					atmData.cardTypeLabel = String.format("%.2f",distanceInKM)
							+ " km ";
					allAtms.add(atmData);
				}
				cursAtms.close();
			}
			branchAtms.close();

			atms = new CardDetails[allAtms.size()];
			for (int i = 0; i < atms.length; i++)
				atms[i] = allAtms.get(i);
			// sort by distance, nearest first
			CardDetails swap = new CardDetails();
			// Bubble sort on distance in metres. Each pass carries the farthest remaining entry to
			// the end, so after pass i the last i entries are in their final place. Entries at
			// equal distance are never swapped and keep their query order.
			for (int i = 0; i < atms.length; i++) {
				for (int j = 1; j < (atms.length - i); j++) {
					if (atms[j - 1].limits[0] > atms[j].limits[0]) {
						swap = atms[j - 1];
						atms[j - 1] = atms[j];
						atms[j] = swap;
					}
				}
			}

			AtmListAdapter myCardsAdapter = new AtmListAdapter(this, this,
					R.layout.atm_list_row, atms);
			setListAdapter(myCardsAdapter);

		} catch (Exception ex) {
			MessageHelper.show(Messages.getMessage(2), this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
	}

}
