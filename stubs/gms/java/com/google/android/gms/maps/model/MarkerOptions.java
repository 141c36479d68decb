/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * A marker to add to a map: a(LatLng) sets its position, a(String) its title and
 * a(BitmapDescriptor) its icon.
 */
public class MarkerOptions {

	public LatLng position;
	public String title;
	public BitmapDescriptor icon;

	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions a(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
