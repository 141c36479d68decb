/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.location;

/**
 * How often and how accurately updates are wanted: create() creates, setInterval(long) sets the
 * interval, setFastestInterval(long) the fastest interval and setPriority(int) the priority.
 */
public class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;

	public long interval;
	public long fastestInterval;
	public int priority;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}
}
