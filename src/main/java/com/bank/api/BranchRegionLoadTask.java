/*
 * Background task that prepares the branch database and reads its regions off the UI thread, then
 * hands the resulting cursor to the BranchByRegion adapter on the UI thread and closes the
 * handler.
 */
package com.bank.api;

import android.database.Cursor;
import android.os.AsyncTask;

import java.io.IOException;
import android.database.SQLException;

class BranchRegionLoadTask extends AsyncTask {
	
	BranchDatabase dbHandler;
	final BranchByRegion br;
	BranchRegionLoadTask(BranchByRegion br)
	{
		this.br = br;
		dbHandler = new BranchDatabase(br);
	}

	protected Cursor loadRegions(Object... params) {
		
		try {
			dbHandler.open2();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		// Only this step is fatal: a SQLException here becomes an Error, while failures of the
		// other steps are printed and loading carries on.
		try {
			dbHandler.ensureDatabase();
		} catch (SQLException e) {
			throw new Error("Unable to create database");
		}
		
		try {
			dbHandler.copyDatabaseFromAssets();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		try {
			dbHandler.openDatabase();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		
		Cursor cursor = dbHandler.getRegions();
		
		return cursor;
	}
	
	protected void showRegions(Cursor cursor) {
		 br.adapter.changeCursor(cursor);
		 dbHandler.close();

	}


	@Override
	protected Object doInBackground(Object... params) {
		return loadRegions(params);
	}
	
	 protected void onPostExecute(Object result) {
		 showRegions((Cursor)result);
	 }
	}
