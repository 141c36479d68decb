package com.bank.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.turnkeysystems.bcn.R;

/**
 * Activity class that displays the details of a branch previously selected
 */
public class BranchDetails extends Activity {

    /*
     * Branch record instance
     */
    BranchRecord branch;

    /*
     * Controls
     */
    Button mapButton, callButton;

    /*
     * Text views
     */
    TextView titleView, address1View, address2View, tel1View, emailView, faxLabel, faxView;

    LinearLayout gapLayout, faxRow;



    /**
     * Listeners
     */
    View.OnClickListener mapClickListener = new BranchDetailsMapListener(this);
    /**
     * Both listeners are built when the activity object is constructed, before onCreate, and
     * receive this activity.
     */
    View.OnClickListener callClickListener = new BranchDetailsCallListener(this);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent myIntent = new Intent(this, BranchByProvince.class);
        // After finishing, BranchByProvince is started with CLEAR_TOP. If it is already in the
        // stack, every activity above it is closed.
        BranchDetails.this.startActivity(myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.splash_fadein, R.anim.splash_fadeout);
    }


    /*
     * Load and display branch details
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // create a layout with no title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set view
        setContentView(R.layout.branchdetails);

        // All steps share one try block, so a failure at any line skips every step after it,
        // including listener registration, and shows a message.
        try {
            faxRow = (LinearLayout) findViewById(R.id.linear6);
            gapLayout = (LinearLayout) findViewById(R.id.GAP);
            // get intent that launched this activity
            Intent i = getIntent();
            // create branch instance
            branch = new BranchRecord();
            // set branch properties
            branch.brcDsc = i.getStringExtra("brc_dsc");
            // These keys must match the extras written by the launching intent. A missing string
            // extra gives null.
            branch.brcCode = i.getStringExtra("brc_code");
            branch.address1 = i.getStringExtra("address_1");
            branch.address2 = i.getStringExtra("address_2");
            branch.brcDscA = i.getStringExtra("brc_dsc_a");
            branch.fax = i.getStringExtra("fax");
            branch.email = i.getStringExtra("email");
            branch.tel1 = i.getStringExtra("tel_1");
            branch.tel2 = i.getStringExtra("tel_2");
            // A missing coordinate extra falls back to 0.0.
            branch.latitude = i.getDoubleExtra("latitude",0.0);
            branch.longitude = i.getDoubleExtra("longitude", 0.0);
            // distance is null when the extra is absent.
            branch.distance = i.getFloatArrayExtra("distance");
            // create text views
            titleView = (TextView) findViewById(R.id.BranchTitle);
            address1View = (TextView) findViewById(R.id.Address1tv);
            address2View = (TextView) findViewById(R.id.Address2tv);
            tel1View = (TextView) findViewById(R.id.Tel1tv);
            faxLabel = (TextView) findViewById(R.id.Fax);
            faxView = (TextView) findViewById(R.id.Faxtv);
            emailView = (TextView) findViewById(R.id.Emailtv);
            // find map button
            mapButton = (Button) findViewById(R.id.MapShow);
            // find call button
            callButton = (Button) findViewById(R.id.Call);
            // assign branch details to the text views
            titleView.setText(branch.brcDsc);
            address1View.setText(branch.address1);
            address2View.setText(branch.address2);
            tel1View.setText(branch.tel1);
            faxView.setText(branch.fax);
            emailView.setText(branch.email);
            // hide the fax row when there is no fax number
            if(branch.fax.equals("")){
                // With no fax number, the fax row is removed from layout and only then is
                // gapLayout shown.
                faxRow.setVisibility(View.GONE);
                gapLayout.setVisibility(View.VISIBLE);
            }
            // register listeners
            mapButton.setOnClickListener(mapClickListener);
            callButton.setOnClickListener(callClickListener);

        } catch (Exception ex) {
            MessageHelper.show(Messages.getMessage(2), this);
        }
    }
}
