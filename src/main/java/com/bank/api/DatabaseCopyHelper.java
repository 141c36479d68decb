package com.bank.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * A simple class which initializes the database on your device.
 */
public class DatabaseCopyHelper extends SQLiteOpenHelper {

	private static String databasePath = AppConfig.dbPath;

	private static String databaseName = AppConfig.dbName;
	private final Context context;

	/**
	 * Version 1 with empty onCreate and onUpgrade, so opening never builds or alters tables. All
	 * content has to come from the copied asset.
	 */
	public DatabaseCopyHelper(Context context) {
		super(context, databaseName, null, 1);
		this.context = context;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 */
	public void copyDatabaseFromAssets() {
		try {
			InputStream in = context.getAssets().open(databaseName);
			// Opening and then closing creates the database file and directory before the
			// FileOutputStream writes over it.
			getReadableDatabase();
			close();
			StreamUtils.copyStream(in, new FileOutputStream(databasePath
					+ databaseName));

		} catch (Exception e) {
			// Every failure, including a missing asset, comes out as this one RuntimeException
			// with the original cause.
			throw new RuntimeException("Copying  Database Failed", e);
		}
	}

	public boolean databaseFileExists() {

		boolean exists = false;

		try {
			// Checks only that the file exists, not that it opens as a database.
			exists = new File(databasePath + databaseName).exists();

		} catch (Exception e) {

		}

		return exists;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
