/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

/**
 * Location client: b() connects and calls back a(Bundle), d() tells whether it is connected,
 * a() gives the device's last known location, a(request, listener) registers a listener and
 * c() disconnects.
 */
public class LocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER };

	private final Context context;
	private final c callbacks;
	private final d failedListener;
	private boolean connected;
	public LocationRequest request;
	public LocationListener listener;

	public LocationClient(Context context, c callbacks, d failedListener) {
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public void b() {
		connected = true;
		callbacks.a(null);
	}

	public boolean d() {
		return connected;
	}

	/**
	 * The last fix of the GPS, network or passive provider, in that order; null when none has one.
	 */
	public Location a() {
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

	public void a(LocationRequest request, LocationListener listener) {
		this.request = request;
		this.listener = listener;
	}

	public void c() {
		connected = false;
		listener = null;
	}
}
