/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * A point: b is the latitude and c the longitude, in degrees.
 */
public class LatLng {

	public final double b;
	public final double c;

	public LatLng(double latitude, double longitude) {
		b = latitude;
		c = longitude;
	}
}
