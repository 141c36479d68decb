/*
 * Shows a map framed so that one target point and the user's position stored in AppState.latitude
 * and AppState.longitude both fit, with a marker on the target. onCreate reads the launching
 * intent; when its "Activity" extra is "BranchActivity" the target is a branch, otherwise the same
 * "latitude"/"longitude" extras are read into an AccountRecord's amount and balance fields and
 * used as coordinates. onResume prepares the map and a location client and connects it,
 * onConnected then asks for periodic updates, and onPause disconnects, so each resume gives one
 * connect and each pause one disconnect.
 */
package com.bank.api;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.turnkeysystems.bcn.R;

/**
 * Activity that shows a location on a map together with the user's position
 */
public class BranchMapView extends FragmentActivity implements
        GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener,
        LocationListener,
        GoogleMap.OnMyLocationButtonClickListener {

    private GoogleMap map;
    /**
     * Stays null until the first onResume creates it, which is why onPause and showMyLocation
     * check for null before using it.
     */
    private LocationClient locationClient;
    private LatLng branchLatLng;
    private LatLng userLatLng;
    private LatLng activityLatLng;
    /**
     * Replaced in onCreate by the "Activity" extra; the launching intent must carry it, because
     * onCreate calls equals on the result.
     */
    String activityName = "";

    // Milliseconds per second
    private static final int MILLISECONDS_PER_SECOND = 1000;
    // Update frequency in seconds
    private static final int UPDATE_INTERVAL_IN_SECONDS = 5;
    // Update frequency in milliseconds
    private static final long UPDATE_INTERVAL =
            MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
    // The fastest update frequency, in milliseconds
    private static final long FASTEST_INTERVAL = 16;

    /**
     * Runs only after locationClient.connect() succeeds; it uses LOCATION_REQUEST, which asks for
     * high-accuracy fixes every 5000 ms (1000 × 5) and accepts them as often as every 16 ms.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // Connected
        locationClient.requestLocationUpdates(LOCATION_REQUEST, this);
    }

    // Define an object that holds accuracy and frequency parameters
    private static final com.google.android.gms.location.LocationRequest LOCATION_REQUEST =
            LocationRequest.create()
                    .setInterval(UPDATE_INTERVAL)
                    .setFastestInterval(FASTEST_INTERVAL)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * onCreate usually assigns map already, so the null check skips the fragment lookup; the
     * lookup happens only when onCreate left map null.
     */
    private void initMap() {

        if (map == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            map = mapFragment.getMap();

            // Check if we were successful in obtaining the map.
            if (map != null) {

                map.setMyLocationEnabled(true);
                map.setOnMyLocationButtonClickListener(this);
            }

        }

    }

    /**
     * Creates the client once and reuses it across resumes, with this activity receiving both
     * connection callbacks; it does not connect, which is left to onResume.
     */
    private void initLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(
                    getApplicationContext(),
                    this,  // ConnectionCallbacks
                    this); // OnConnectionFailedListener
        }
    }

    /**
     * Takes a View so it can serve as a click handler; the toast shows the last known location's
     * text form.
     */
    public void showMyLocation(View view) {

        // Does nothing unless the client exists and its isConnected() check passes.
        if (locationClient != null && locationClient.isConnected()) {
            String msg = "Location = " + locationClient.getLastLocation();
            Toast.makeText(
                    getApplicationContext(),
                    msg,
                    Toast.LENGTH_SHORT
            ).show();

        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Because false is returned, the map still runs its own default handling of the button
        // after the toast.
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT)
                .show();
        // Return false so that we don't consume the event
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.branchmapview);
        // get intent that launched this activity
        Intent i = getIntent();
        activityName = i.getStringExtra("Activity");

        // The map fragment comes from the branchmapview layout set just above, so setContentView
        // must run first.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        map = mapFragment.getMap();
        map.setMyLocationEnabled(true);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Any value other than "BranchActivity", an empty string included, takes the account
        // branch below.
        if (activityName.equals("BranchActivity")) {
            // create branch instance
            BranchRecord branch = new BranchRecord();
            branch.latitude = i.getDoubleExtra("latitude", 0.0);
            branch.longitude = i.getDoubleExtra("longitude", 0.0);
            branch.address1 = i.getStringExtra("address_1");
            branch.address2 = i.getStringExtra("address_2");
            branch.brcDsc = i.getStringExtra("brc_dsc");
            branchLatLng = new LatLng(branch.latitude, branch.longitude);
            // The user position comes from AppState.latitude and AppState.longitude as latitude and
            // longitude, the same pair the list screens use for distances.
            userLatLng = new LatLng(AppState.latitude, AppState.longitude);
            // fit both the user's position and the branch on the screen
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(userLatLng);
            builder.include(branchLatLng);
            // The bounds are fitted into an explicit 500 × 500 pixel area with 10 pixels of
            // padding on each side, leaving 480 × 480 for the two points.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 500, 500, 10);

            map.moveCamera(update);
            LatLngBounds.Builder newBuilder = new LatLngBounds.Builder();
            LatLng hold = new LatLng(branchLatLng.latitude, branchLatLng.longitude);
            newBuilder.include(hold);
            map.addMarker(new MarkerOptions()
                    .position(hold)
                    .title(branch.brcDsc)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.marker)));
        } else {
            AccountRecord accountActivity = new AccountRecord();
            // amount holds the latitude and balance the longitude here; the LatLng built from them
            // below keeps that order.
            accountActivity.amount = i.getDoubleExtra("latitude",0.0);
            accountActivity.balance = i.getDoubleExtra("longitude", 0.0);
            accountActivity.description = i.getStringExtra("brc_dsc");
            activityLatLng = new LatLng(accountActivity.amount, accountActivity.balance);
            userLatLng = new LatLng(AppState.latitude, AppState.longitude);
            activityLatLng = new LatLng(accountActivity.amount, accountActivity.balance);
            userLatLng = new LatLng(AppState.latitude, AppState.longitude);
            // fit both the user's position and the activity on the screen
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(userLatLng);
            builder.include(activityLatLng);
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 500, 500, 10);

            map.moveCamera(update);
            LatLngBounds.Builder newBuilder = new LatLngBounds.Builder();
            LatLng hold = new LatLng(activityLatLng.latitude, activityLatLng.longitude);
            newBuilder.include(hold);
            map.addMarker(new MarkerOptions()
                    .position(hold)
                    .title(accountActivity.description)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.marker)));
        }
    }

    /**
     * Disconnecting here pairs with the connect in onResume, so updates stop while the activity is
     * not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: initLocationClient must run before connect, since the client is null
        // until the first resume.
        initMap();
        initLocationClient();
        locationClient.connect();
    }
}
