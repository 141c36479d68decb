/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.location;

/**
 * How often and how accurately updates are wanted: a() creates, a(long) sets the interval,
 * b(long) the fastest interval and a(int) the priority.
 */
public class LocationRequest {

	public long interval;
	public long fastestInterval;
	public int priority;

	public static LocationRequest a() {
		return new LocationRequest();
	}

	public LocationRequest a(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest b(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest a(int priority) {
		this.priority = priority;
		return this;
	}
}
