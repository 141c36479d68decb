/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.location;

import android.location.Location;

/**
 * Receives location updates from a LocationClient.
 */
public interface LocationListener {

	void onLocationChanged(Location location);
}
