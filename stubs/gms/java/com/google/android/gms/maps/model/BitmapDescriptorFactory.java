/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps.model;

/**
 * Makes marker images: a(int) from a drawable resource.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor a(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
