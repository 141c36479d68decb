/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that keeps what it is handed: the my-location flag, the map type, the my-location button
 * listener, the last camera update and the markers added.
 */
public class GoogleMap {

	private boolean myLocationEnabled;
	private int mapType = 1;
	private e myLocationButtonListener;
	private CameraUpdate cameraUpdate;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	public void a(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void a(int type) {
		mapType = type;
	}

	public void a(e listener) {
		myLocationButtonListener = listener;
	}

	public void a(CameraUpdate update) {
		cameraUpdate = update;
	}

	public void a(MarkerOptions marker) {
		markers.add(marker);
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public int getMapType() {
		return mapType;
	}

	public e getMyLocationButtonListener() {
		return myLocationButtonListener;
	}

	public CameraUpdate getCameraUpdate() {
		return cameraUpdate;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}
}
