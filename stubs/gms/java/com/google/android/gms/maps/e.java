/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps;

/**
 * Called when the my-location button is clicked; true consumes the event.
 */
public interface e {

	boolean g();
}
