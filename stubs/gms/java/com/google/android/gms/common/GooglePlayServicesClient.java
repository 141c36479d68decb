/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * A client of Google Play services; holds the callbacks its clients report to.
 */
public interface GooglePlayServicesClient {

	/**
	 * Connection callbacks of a client: onConnected(Bundle) when connected, onDisconnected() when
	 * disconnected.
	 */
	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	/**
	 * Called when a client fails to connect.
	 */
	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
