/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.common;

/**
 * The outcome of a failed connection.
 */
public class ConnectionResult {
}
