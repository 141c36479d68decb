package com.bank.api;

import android.app.ListActivity;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.turnkeysystems.bcn.R;

/**
 * Activity class that displays a list of regions
 */
public class BranchByRegion extends ListActivity {

    SimpleCursorAdapter adapter;

    /**
     * Listener that is called when an item of the list is selected
     */
    AdapterView.OnItemClickListener itemClickListener = new BranchRegionItemListener(this);


    /*
     * Load and display list of regions
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create a layout with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.branchlist);
        try {
            // get view object
            ListView listView = getListView();
            // set action for selected item
            listView.setOnItemClickListener(itemClickListener);
            // load the regions in the background
            BranchRegionLoadTask task = new BranchRegionLoadTask(this);
            // The cast passes a null parameter array and makes the varargs call unambiguous.
            task.execute((Void[]) null);
            String[] fromColumns = {"name"};
            int[] toViews = {R.id.contactTextView};
            // The adapter starts with a null cursor, so the list shows no rows until a cursor is
            // supplied.
            adapter = new SimpleCursorAdapter(this, R.layout.branchlistitem, null, fromColumns, toViews, SimpleCursorAdapter.FLAG_AUTO_REQUERY);
            setListAdapter(adapter);
        } catch (Exception ex) {
        }
    }

}
