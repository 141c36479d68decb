/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * A point: its latitude and longitude, in degrees.
 */
public class LatLng {

	public final double latitude;
	public final double longitude;

	/**
	 * Kept as given; Play services clamps latitude to ±90 and wraps longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
