/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move that fits bounds into a width × height area with padding, in pixels.
 */
public class CameraUpdate {

	public final LatLngBounds bounds;
	public final int width;
	public final int height;
	public final int padding;

	CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
		this.bounds = bounds;
		this.width = width;
		this.height = height;
		this.padding = padding;
	}
}
