/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * Bounds builder: a(LatLng) includes a point, a() returns the smallest bounds holding every point
 * included.
 */
public class g {

	private double south = Double.POSITIVE_INFINITY;
	private double north = Double.NEGATIVE_INFINITY;
	private double west = Double.POSITIVE_INFINITY;
	private double east = Double.NEGATIVE_INFINITY;

	public g a(LatLng point) {
		south = Math.min(south, point.b);
		north = Math.max(north, point.b);
		west = Math.min(west, point.c);
		east = Math.max(east, point.c);
		return this;
	}

	public LatLngBounds a() {
		if (south > north) {
			throw new IllegalStateException("no included points");
		}
		return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
	}
}
