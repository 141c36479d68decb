package com.bank.api;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

/**
 * Activity class that displays a list of branches of a previously selected
 * district, sorted by their distance from the current location
 */
public class BranchesList extends ListActivity {

    /*
     * Array to hold the list of branches
     */
    BranchRecord[] branches;

    /*
     * Inflater to be used in the custom adapter
     */
    public LayoutInflater inflater;

    /**
     * Listener that is called when an item of the list is selected
     */
    AdapterView.OnItemClickListener itemClickListener = new BranchesItemListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    /*
     * Load and display the list of branches
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create a layout with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.branchlist);
        // Any failure in this block is swallowed, and the screen keeps no adapter and shows an
        // empty list.
        try {
            // get view object
            ListView listView = getListView();
            // set background and separator lines
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // Set after setDivider, which resets the height to the drawable's intrinsic height.
            listView.setDividerHeight(1);
            // set action for selected item
            listView.setOnItemClickListener(itemClickListener);
            // create an inflater object
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // get intent that launched this activity
            Intent i = getIntent();
            // The selected province and district arrive as extras and are kept in
            // AppState.provinceCode and AppState.districtCode for the query below.
            AppState.provinceCode = i.getStringExtra("provincecode");
            AppState.districtCode = i.getStringExtra("districtcode");
            // query all branches of previously selected district
            BranchDatabase db = new BranchDatabase(this);
            // Columns are read by position: 1 to 11 as text, 13 as latitude and 12 as longitude.
            // Reordering the query's columns shifts every field.
            Cursor c = db.getBranches(AppState.provinceCode, AppState.districtCode);
            // iterate thru cursor, create branches array and set distance to current point
            branches = new BranchRecord[c.getCount()];
            for (int j = 0; j < c.getCount(); j++) {
                try {
                    // The cursor starts before the first row, so one move per pass puts row j in
                    // slot j.
                    c.moveToNext();
                    float[] results = new float[3];
                    BranchRecord branch = new BranchRecord();
                    branch.brcCode = c.getString(1);
                    branch.brcDsc = c.getString(2);
                    branch.brcDscA = c.getString(3);
                    branch.address1 = c.getString(4);
                    branch.address2 = c.getString(5);
                    branch.tel1 = c.getString(6);
                    branch.tel2 = c.getString(7);
                    branch.fax = c.getString(8);
                    branch.email = c.getString(9);
                    branch.province = c.getString(10);
                    branch.district = c.getString(11);
                    branch.latitude = c.getDouble(13);
                    branch.longitude = c.getDouble(12);
                    // AppState.latitude and AppState.longitude are passed as the start latitude and
                    // longitude. results[0] gets meters, with bearings in [1] and [2].
                    Location.distanceBetween(AppState.latitude, AppState.longitude, branch.latitude, branch.longitude, results);
                    branch.distance = results;
                    branches[j] = branch;
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
            // close cursor and database
            c.close();
            db.close();
            // sorting using bubble sort algorithm
            BranchRecord temp = new BranchRecord();
            // Ascending bubble sort on distance[0]. After pass p the last p+1 entries are final,
            // so the inner loop stops at length-p. For example, 300, 120, 800 becomes 120, 300,
            // 800 after one pass, and equal distances keep cursor order.
            for (int p = 0; p < branches.length; p++) {
                for (int j = 1; j < branches.length - p; j++) {
                    if (branches[j - 1].distance[0] > branches[j].distance[0]) {
                        temp = branches[j - 1];
                        branches[j - 1] = branches[j];
                        branches[j] = temp;
                    }
                }
            }
            // use custom adapter to display list
            BranchesAdapter adapter = new BranchesAdapter(this, this, R.layout.listrow, branches);
            setListAdapter(adapter);
        } catch (Exception ex) {
        }
    }

}
