/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * The rectangle between a south-west and a north-east corner.
 */
public class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}
}
