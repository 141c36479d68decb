/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Location client: connect() connects and calls back onConnected(Bundle), isConnected() tells
 * whether it is connected, getLastLocation() gives the device's last known location,
 * requestLocationUpdates(request, listener) registers a listener and disconnect() disconnects.
 */
public class LocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private final Context context;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private boolean connected;
	public LocationRequest request;
	public LocationListener listener;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/**
	 * Connects at once and calls onConnected with a null hint before returning, never failing;
	 * Play services connects in the background.
	 */
	public void connect() {
		connected = true;
		callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return connected;
	}

	/**
	 * The last fix of the GPS, network or passive provider, in that order; null when none has one.
	 */
	public Location getLastLocation() {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : PROVIDERS) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (SecurityException e) {
			}
		}
		return null;
	}

	/**
	 * Only keeps both and delivers no update, unlike Play services.
	 */
	public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
		this.request = request;
		this.listener = listener;
	}

	public void disconnect() {
		connected = false;
		listener = null;
	}
}
