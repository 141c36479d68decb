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

	public static final int MAP_TYPE_NORMAL = 1;

	private boolean myLocationEnabled;
	private int mapType = MAP_TYPE_NORMAL;
	private OnMyLocationButtonClickListener myLocationButtonListener;
	private CameraUpdate cameraUpdate;
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
		myLocationButtonListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		cameraUpdate = update;
	}

	/**
	 * Only records the options and returns nothing, unlike Play services, which draws the marker
	 * and returns a Marker.
	 */
	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public int getMapType() {
		return mapType;
	}

	public OnMyLocationButtonClickListener getMyLocationButtonListener() {
		return myLocationButtonListener;
	}

	public CameraUpdate getCameraUpdate() {
		return cameraUpdate;
	}

	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	/**
	 * Called when the my-location button is clicked; true consumes the event.
	 */
	public interface OnMyLocationButtonClickListener {
		boolean onMyLocationButtonClick();
	}
}
