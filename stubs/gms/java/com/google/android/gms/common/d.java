/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.common;

/**
 * Called when a client fails to connect.
 */
public interface d {

	void a(ConnectionResult result);
}
