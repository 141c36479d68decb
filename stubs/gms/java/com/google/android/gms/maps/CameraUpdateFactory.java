/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes camera updates.
 */
public class CameraUpdateFactory {

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
		return new CameraUpdate(bounds, width, height, padding);
	}
}
