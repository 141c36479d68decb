package com.bank.api;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.turnkeysystems.bcn.R;

/**
 * Shows the device's latitude from the best enabled location provider and keeps listening for
 * updates while it is shown.
 */
public class Atmlist extends ListActivity implements LocationListener {

    public LocationManager locationManager;

    private String provider;

    private Location lastLocation;

    /**
     * Callback that is invoked when this Activity
     * gets started.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.branchlist);

        // Get the location manager
        this.locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);

        // Retrieving the best location using the given criteria
        Criteria criteria = new Criteria();

        // Drops any earlier registration of this listener before it is registered again below.
        this.locationManager.removeUpdates(this);
        criteria.setAccuracy(Criteria.NO_REQUIREMENT);

        // Passing true limits the choice to enabled providers. The result is null when none are
        // enabled.
        this.provider = this.locationManager.getBestProvider
                (criteria, true);

        if (provider != null) {
            // Updates arrive at most every 10000 ms and only after 100 m of movement.
            this.locationManager.requestLocationUpdates
                    (provider, 10000, 100, this);

            Location location =
                    this.locationManager.getLastKnownLocation(provider);
            if (location != null) {
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                Toast.makeText(this, "clientlat= " +
                        latitude, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStatusChanged(String provider,
                                int status, Bundle extras) {
    }

    // Invoked when location has changed and it sends updated
    //  reading here
    @Override
    public void onLocationChanged(Location location) {}

    // Invoked when the best provider was initially not enabled,
    // but it enabled now by the user
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this, "*** Warning " +
                provider + " Signal Lost *** ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the updates that onResume requests again.
        this.locationManager.removeUpdates(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The provider is chosen once, in onCreate. A null provider goes straight to the dialog.
        if (this.provider == null) {
            this.lastLocation = null;
        } else {
            this.locationManager.requestLocationUpdates
                    (this.provider, 10000, 100, this);
            this.lastLocation = this.locationManager.getLastKnownLocation
                    (this.provider);
        }

        // A provider with no last known fix also lands here and shows the same dialog.
        if (this.lastLocation == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Location services switched off");
            builder.setMessage("Location providers not found. Cannot proceed");
            builder.setPositiveButton("Press to close",
                    new AtmListNoopListener(this));
            builder.show();
        } else {
            double longitude = this.lastLocation.getLongitude();
            double latitude = this.lastLocation.getLatitude();
            Toast.makeText(this, "clientlat= " +
                    latitude, Toast.LENGTH_LONG).show();
        }
    }
}
