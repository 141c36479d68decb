package com.bank.api;

import android.app.ListActivity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

/**
 * Activity class that displays a list of provinces
 */
public class BranchByProvince extends ListActivity {

    /*
     * Cursor with the result of database query
     */
    public Cursor provinceCursor;

    /*
     * Adapter that used to fill the list view
     */
    private SimpleCursorAdapter adapter;

    Button sortButton;

    View.OnClickListener sortClickListener = new BranchProvinceButtonListener(this);

    /**
     * Listener that is called when an item of the list is selected
     */
    AdapterView.OnItemClickListener itemClickListener = new BranchProvinceItemListener(this);

    /*
     * Store the code of the first district of the previous selected province
     */
    final void loadSelectedDistrict() {
        // Stores column 2 of the first district row of AppState.provinceCode in AppState.districtCode.
        try {
            // create database object
            BranchDatabase db = new BranchDatabase(this);
            // get database cursor
            Cursor c = db.getDistricts(AppState.provinceCode);
            // get district code of the first district
            c.moveToFirst();
            // On an empty result moveToFirst returns false and getString throws, so
            // AppState.districtCode keeps its old value.
            AppState.districtCode = c.getString(2);
            // close cursor and database
            c.close();
            db.close();
        } catch (Exception ex) {
            // The exception text is shown in a dialog, as in onCreate.
            MessageHelper.show(ex.toString(), this);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }


    /*
     * Load and display list of provinces
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create a layout with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.branchlistsorting);

        // This lookup needs setContentView to have run first, and it sits outside the try, so a
        // missing Sorting view stops onCreate.
        sortButton = (Button) findViewById(R.id.Sorting);
        // Register OnClickListener
        sortButton.setOnClickListener(sortClickListener);

        BranchDatabase db = null;
        try {
            // get view object
            ListView listView = getListView();
            // set background and separator lines
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
            // Set after setDivider, which resets the height to the drawable's intrinsic height.
            listView.setDividerHeight(1);
            // set action for selected item
            listView.setOnItemClickListener(itemClickListener);
            // create a database object
            db = new BranchDatabase(this);
            // get list of all provinces
            this.provinceCursor = db.getProvinces();
            // display provinces in the listview object
            String[] fromColumns = {"province_dsc"};
            int[] toViews = {R.id.contactTextView};
            // The province_dsc column feeds contactTextView, and a cursor adapter also needs an
            // _id column in the query.
            this.adapter = new SimpleCursorAdapter(this, R.layout.branchlistitem, provinceCursor, fromColumns, toViews, SimpleCursorAdapter.FLAG_AUTO_REQUERY);
            setListAdapter(this.adapter);
            // close database
            db.close();
        } catch (Exception ex) {
            if (db != null) {
                db.close();
            }
            MessageHelper.show(ex.toString(), this);
        }

    }

}
