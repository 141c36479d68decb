package com.bank.api;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

/**
 * Activity class that displays a list of districts of a previously selected
 * province
 */
public class BranchByDistrict extends ListActivity {

    /*
     * Adapter that used to fill the list view
     */
    private SimpleCursorAdapter adapter;

    /*
     * List view object
     */
    private ListView listView;

    /**
     * Listener that is called when an item of the list is selected
     */
    AdapterView.OnItemClickListener itemClickListener = new BranchDistrictItemListener(this);

    /**
     * The fade is set after super.onBackPressed so it applies to the finishing activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }

    /*
     * Load and display list of districts
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create a layout with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.branchlist);
        // Any failure here shows a message over the empty list.
        try {
            // get view object
            listView = getListView();
            // set action for selected item
            listView.setOnItemClickListener(itemClickListener);
            // query all districts of previous selected province
            AppState.provinceCode = getIntent().getStringExtra("provinceselected");
            BranchDatabase db = new BranchDatabase(this);
            Cursor c = db.getDistricts(AppState.provinceCode);
            // display districts in list view
            String[] fromColumns = {"district_dsc"};
            int[] toViews = {R.id.contactTextView};

            // The cursor's district_dsc column feeds contactTextView, and a cursor adapter also
            // needs an _id column in the result.
            adapter = new SimpleCursorAdapter(this, R.layout.branchlistitem, c, fromColumns, toViews, SimpleCursorAdapter.FLAG_AUTO_REQUERY);
            setListAdapter(adapter);
            // close database
            db.close();
        } catch (Exception ex) {
            MessageHelper.show(Messages.getMessage(2), this);
        }
    }

    /*
     * Close the cursor the list shows
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.getCursor().close();
        }
    }

}
