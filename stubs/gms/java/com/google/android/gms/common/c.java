/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Connection callbacks of a client: a(Bundle) when connected, f() when disconnected.
 */
public interface c {

	void a(Bundle connectionHint);

	void f();
}
