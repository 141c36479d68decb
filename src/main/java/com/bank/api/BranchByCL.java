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

/**
 * Activity class that displays all branches, sorted by their distance
 * from the current location
 */
public class BranchByCL extends ListActivity {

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
    AdapterView.OnItemClickListener itemClickListener = new BranchClItemListener(this);


    /**
     * super.onBackPressed finishes this activity, so the transition override must follow it for
     * the fade to replace the default exit animation.
     */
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
        // requestWindowFeature must stay before setContentView, because requesting a window
        // feature after content is set throws.
        super.onCreate(savedInstanceState);
        // create a layout with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.branchlist);
        // get view object
        ListView listView = getListView();
        // set background and separator lines
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // setDivider resets the divider height to the drawable's intrinsic height, and a
        // ColorDrawable has none, so the height is set after it.
        listView.setDividerHeight(1);
        // set action for selected item
        listView.setOnItemClickListener(itemClickListener);
        // create an inflater object
        this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // query all branches
        BranchDatabase db = new BranchDatabase(this);
        // Columns are read by position below: 1 to 11 as text, 13 as latitude and 12 as longitude.
        // Changing the query's column order shifts every field.
        Cursor c = db.getAllBranches();

        // iterate thru cursor, create branches array and set distance to current point
        branches = new BranchRecord[c.getCount()];
        for(int i = 0; i < c.getCount(); i++){
            try{
                // The cursor starts before the first row, so each pass moves forward once and row
                // i fills slot i.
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
                // longitude. results[0] gets the distance in meters, with bearings in [1] and [2].
                Location.distanceBetween(AppState.latitude, AppState.longitude, branch.latitude, branch.longitude, results);
                branch.distance = results;
                branches[i] = branch;
            }
            catch (Exception ex){

            }
        }
        // close cursor and database
        c.close();
        db.close();
        // sorting using bubble sort algorithm
        BranchRecord temp = new BranchRecord();
        // Ascending bubble sort on distance[0]. After pass p the last p+1 entries are final, so
        // the inner loop stops at length-p. For example, 300, 120, 800 becomes 120, 300, 800 after
        // one pass.
        for(int p = 0; p < branches.length; p++){
            for(int i = 1; i < branches.length-p; i++){
                // Strict > leaves rows with equal distances in cursor order.
                if(branches[i-1].distance[0] > branches[i].distance[0]) {
                    temp = branches[i-1];
                    branches[i-1] = branches[i];
                    branches[i] = temp;
                }
            }
        }
        // use custom adapter to display list
        BranchClAdapter adapter = new BranchClAdapter(this, this, R.layout.listrow, branches);
        setListAdapter(adapter);
    }

}
