/*
 * Stand-in for Google Play services, for running the app here.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment holding a map; getMap() returns its GoogleMap. Its view is a plain, empty View.
 */
public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// An empty View, where Play services shows the map.
		return new View(inflater.getContext());
	}

	public GoogleMap getMap() {
		return map;
	}
}
