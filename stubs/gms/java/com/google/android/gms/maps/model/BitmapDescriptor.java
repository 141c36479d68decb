/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * A marker image, given by its drawable resource id.
 */
public class BitmapDescriptor {

	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
