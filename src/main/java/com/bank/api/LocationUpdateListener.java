package com.bank.api;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/*
* This listener receives the updated geo-coordinates 
* from the phone
*/
public class LocationUpdateListener implements LocationListener {
	@Override
	public void onLocationChanged(Location location) {
		// A null location leaves all four AppState values unchanged.
		if (location != null) {
			AppState.latitude = location.getLatitude();
			AppState.longitude = location.getLongitude();
            
			// Longitude feeds longitudeText and latitude feeds latitudeText. Padding to width
			// 11 lets a short value such as "35.5" still be cut to MainScreen.accuracyDigits
			// characters.
			AppState.longitudeText = DisplayUtils.padRight(String.valueOf(AppState.longitude), 11).substring(0, MainScreen.accuracyDigits);
			AppState.latitudeText = DisplayUtils.padRight(String.valueOf(AppState.latitude), 11).substring(0, MainScreen.accuracyDigits);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
