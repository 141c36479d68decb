/*
 * Gives the app read and write access to a local SQLite database of branches, ATMs, provinces,
 * districts, regions and a version header. The constructor builds a SchemaHelper and opens one
 * writable handle, which every query method then shares through the database field. If that open
 * failed, the field is null: most queries throw a NullPointerException, getDbVersion returns -1
 * and getBranchAtms returns null. ensureDatabase, databaseExists and copyDatabaseFromAssets work
 * on the file at databasePath plus databaseName. openDatabase swaps the shared handle for a
 * read-only one. Returned cursors stay open and belong to the caller, while getBranchArray and
 * getDbVersion close their own.
 */
package com.bank.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import config.AppConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Wraps the bundled branch and ATM database. Lookups return open cursors that the caller closes,
 * and importData replaces the three location tables.
 */
public class BranchDatabase {

	/**
	 * Read from AppConfig once when the class loads. The same path and name are joined by
	 * databaseExists, copyDatabaseFromAssets and openDatabase, but only the name is passed to
	 * SchemaHelper.
	 */
	private static String databaseName = AppConfig.dbName;
	private static String databasePath = AppConfig.dbPath;
	/**
	 * The one handle every query and importData use: set by open2, replaced by openDatabase and
	 * closed by close.
	 */
	private SQLiteDatabase database;
	private final Context context;
	/**
	 * Built once in the constructor. open2 and ensureDatabase both call getWritableDatabase on it.
	 */
	private SchemaHelper helper;

	/**
	 * Opens the database at once. Any failure while opening is swallowed, so database stays null
	 * when opening fails.
	 */
	public BranchDatabase(Context context) {
		// Schema version 1; SchemaHelper.onCreate builds the tables only when the database file is
		// first created.
		helper = new SchemaHelper(context, databaseName, null, 1);
		this.context = context;
		try {
			// The empty catch lets construction finish even when opening throws, leaving database
			// null until open2 is called again and succeeds.
			this.open2();
		} catch (Exception e) {
		}
	}

	/**
	 * Lists only districts of the province that have at least one branch. The code is bound twice,
	 * once for each placeholder.
	 */
	public Cursor getDistricts(String provinceCode) {

		// Example: provinceCode "3" returns the districts of province 3 whose code appears as the
		// district of at least one branch that is also in province 3.
		Cursor districts = null;
		// Codes are bound as text; a null code matches the literal "null" as before
		districts = database
				.rawQuery(
						"SELECT _id,district_dsc,district_code from imobile_district where province_code=?"
								+ " and district_code in (select district from imobile_branch where province = ?)",
						new String[] { String.valueOf(provinceCode),
								String.valueOf(provinceCode) });

		return districts;
	}

	/**
	 * Both codes must match exactly; when no branch fits, the cursor is empty rather than null.
	 */
	public Cursor getBranches(String provinceCode, String districtCode) {
		Cursor branches = null;
		// Column indexes follow this select list: _id is 0 and brc_code is 1, and longitude comes
		// before latitude at 12 and 13. Example: ("3", "12") returns only rows with province "3"
		// and district "12".
		branches = database
				.rawQuery(
						"SELECT _id,brc_code, brc_dsc, brc_dsc_a,  address_1, address_2, tel_1, tel_2, fax, email, province , district, longitude, latitude from imobile_branch where province=?"
								+ " AND district=?",
						new String[] { String.valueOf(provinceCode),
								String.valueOf(districtCode) });
		return branches;
	}

	public void open2() {

		// getWritableDatabase opens the file, or creates it and runs SchemaHelper.onCreate, and
		// throws when it cannot. The constructor swallows that throw.
		this.database = helper.getWritableDatabase();

	}

	/**
	 * Replaces every branch and ATM row. The header version is written first, then each table is
	 * dropped, recreated and refilled. Each statement takes effect on its own, so an exception
	 * midway leaves the earlier tables already replaced. Returns true only if every step ran.
	 */
	public boolean importData(double dbVersion, ArrayList branchAtms,
			ArrayList branches, ArrayList atms) {

		// Set to true only as the last step of the try, so an exception anywhere returns false.
		boolean validData = false;

		try {
			// dbVersion is concatenated as text, so 2.5 gives "set db_version = 2.5". Every header row is
			// updated.
			String sql = "Update imobile_header  set db_version = " + dbVersion;

			// If imobile_header is missing this throws before any table is dropped, so the old
			// location data stays intact.
			database.execSQL(sql);

			// Dropping and recreating clears all old rows. The definition must match
			// SchemaHelper.onCreate because the same queries read both.
			database.execSQL("drop table if exists imobile_branch");

			database
					.execSQL("CREATE TABLE imobile_branch(_id integer primary key autoincrement,  brc_code varchar(3)  not null,"
							+ "  brc_dsc varchar(40) not null,"
							+ "  brc_dsc_a varchar(40) not null,"
							+ "  address_1 varchar(40) not null,"
							+ "  address_2 varchar(40) not null, tel_1 varchar(15), tel_2 varchar(15),"
							+ "  fax varchar(15),"
							+ "  email varchar(30) , province varchar(3),"
							+ "  district varchar(3), "
							+ " latitude real , " + " longitude real " + ")");

			// A null list throws here, after imobile_branch has already been dropped and recreated
			// empty, so the import returns false with that table empty.
			for (int i = 0; i < branches.size(); i++) {
				ContentValues cv = new ContentValues();
				// Each element must be a BranchRecord, or the cast throws and the import returns
				// false.
				BranchRecord p = (BranchRecord) branches.get(i);
				cv.put("brc_code", p.brcCode);
				cv.put("brc_dsc", p.brcDsc);
				cv.put("brc_dsc_a", p.brcDscA);
				cv.put("address_1", p.address1);
				cv.put("address_2", p.address2);
				cv.put("tel_1", p.tel1);
				cv.put("tel_2", p.tel2);
				cv.put("fax", p.fax);
				cv.put("email", p.email);
				cv.put("province", p.province);

				cv.put("district", p.district);
				cv.put("latitude", p.latitude);
				cv.put("longitude", p.longitude);

				// insert returns -1 instead of throwing when a row breaks a constraint, such as a
				// null in a not-null column, so that row is skipped and the import goes on.
				database.insert("imobile_branch", null, cv);

			}

			// The same drop, create and insert pattern repeats for the branch ATM table and then
			// the ATM table, always in this order.
			database.execSQL("drop table if exists imobile_branch_atm");
			database
					.execSQL("CREATE TABLE imobile_branch_atm(_id integer primary key autoincrement, brc_code varchar(3)  not null,"
							+ "  atm_code varchar(3) not null,"
							+ "  type varchar(1) not null,"
							+ "  disabled varchar(1) not null,"
							+ "  cheque_deposit varchar(1) not null,"
							+ "  cash_deposit varchar(1) not null)");

			for (int i = 0; i < branchAtms.size(); i++) {
				ContentValues cv = new ContentValues();
				// Each element must be an AccountDetails. The column each field fills is set by
				// the puts below.
				AccountDetails p = (AccountDetails) branchAtms.get(i);

				cv.put("atm_code", p.accountName);
				cv.put("brc_code", p.accountNo);
				cv.put("type", p.balance);
				cv.put("disabled", p.accountType);
				cv.put("cheque_deposit", p.status);
				cv.put("cash_deposit", p.date);

				database.insert("imobile_branch_atm", null, cv);

			}

			database.execSQL("drop table if exists imobile_atm");

			database
					.execSQL("CREATE TABLE imobile_atm(_id integer primary key autoincrement, atm_code varchar(3)  not null,"
							+ "  atm_dsc varchar(40) not null,"
							+ "  latitude real , "
							+ " longitude real ,"
							+ "  type varchar(1) not null,"
							+ "  disabled varchar(1) not null,"
							+ "  cheque_deposit varchar(1) not null,"
							+ "  cash_deposit varchar(1) not null)");

			for (int i = 0; i < atms.size(); i++) {
				ContentValues cv = new ContentValues();
				// Each element must be an AccountRecord. Its fields map onto the ATM columns as
				// listed below.
				AccountRecord p = (AccountRecord) atms.get(i);

				cv.put("atm_code", p.accountNumber);
				cv.put("atm_dsc", p.description);
				cv.put("latitude", p.amount);
				cv.put("longitude", p.balance);
				cv.put("type", p.currency);
				cv.put("disabled", p.accountType);
				cv.put("cheque_deposit", p.name);
				cv.put("cash_deposit", p.branch);

				database.insert("imobile_atm", null, cv);

			}

			// Reached only after all three tables were rebuilt without an exception.
			validData = true;
		} catch (Exception e) {
		}

		return validData;
	}

	/**
	 * importData never touches Regions, so its rows come only from the database file as created or
	 * copied.
	 */
	public Cursor getRegions() {

		return database.rawQuery("SELECT _id,name from Regions", null);

	}

	/**
	 * Reads the first header row. Returns -1 when the table is missing or has no row, because
	 * moveToFirst fails and getFloat then throws, which is caught.
	 */
	public float getDbVersion() {
		Cursor cursor = null;
		// Starts at -1 so that any failure before getFloat returns leaves this value.
		float version = -1;
		try {
			cursor = database.rawQuery(
					"SELECT db_version from imobile_header", null);
			cursor.moveToFirst();
			version = cursor.getFloat(0);
			cursor.close();
		} catch (Exception e) {
		}

		return version;
	}

	/**
	 * Same columns and order as getBranches, with no filter and no ORDER BY, so row order is
	 * whatever SQLite returns.
	 */
	public Cursor getAllBranches() {

		return database
				.rawQuery(
						"SELECT _id,brc_code, brc_dsc, brc_dsc_a,  address_1, address_2, tel_1, tel_2, fax, email, province , district, longitude, latitude from imobile_branch",
						null);
	}

	/**
	 * Loads every branch, sorted by description. An empty table gives a zero-length array.
	 */
	public BranchRecord[] getBranchArray() {

		BranchRecord[] result = null;

		Cursor branches = null;
		branches = database
				.rawQuery(
						"SELECT brc_code, brc_dsc, brc_dsc_a,  address_1, address_2, tel_1, tel_2, fax, email, province "
								+ ", district, longitude, latitude    "
								+ "from imobile_branch "
								+ " ORDER BY brc_dsc ASC", null);

		// The array is sized from getCount, so the loop below fills every slot exactly once.
		result = new BranchRecord[branches.getCount()];

		for (int i = 0; i < branches.getCount(); i++) {
			BranchRecord details = new BranchRecord();

			// The cursor starts before the first row, so after this move row i is current.
			branches.moveToNext();
			details.brcCode = branches.getString(0);
			details.brcDsc = branches.getString(1);
			details.brcDscA = branches.getString(2);
			details.address1 = branches.getString(3);
			details.address2 = branches.getString(4);
			details.tel1 = branches.getString(5);
			details.tel2 = branches.getString(6);
			details.fax = branches.getString(7);

			details.email = branches.getString(8);
			details.province = branches.getString(9);

			details.district = branches.getString(10);

			// Index 11 is longitude and 12 is latitude, following the select list rather than the
			// table's column order.
			details.longitude = branches.getDouble(11);
			details.latitude = branches.getDouble(12);

			result[i] = details;

		}
		// Closed here because only plain objects leave this method, unlike the cursor-returning
		// queries.
		branches.close();

		return result;
	}

	/**
	 * No _id column is selected, so atm_code is index 0, latitude 2 and longitude 3.
	 */
	public Cursor getAtms() {

		return database
				.rawQuery(
						"SELECT atm_code, atm_dsc, latitude, longitude, type, disabled, cheque_deposit, cash_deposit from imobile_atm",
						null);

	}

	/**
	 * Joins each branch ATM to its branch by brc_code to get the branch name and coordinates. ATMs
	 * with no matching branch are left out. Returns null if the query throws.
	 */
	public Cursor getBranchAtms() {

		Cursor branches = null;
		try {
			// Result indexes: brc_dsc 0, disabled 1, cheque_deposit 2, cash_deposit 3, type 4,
			// atm_code 5, latitude 6, longitude 7. brc_code is not unique in imobile_branch, so an
			// ATM whose code matches two branch rows appears twice.
			String sql = "select imobile_branch.brc_dsc , imobile_branch_atm.disabled,imobile_branch_atm.cheque_deposit,";
			sql = sql
					+ " imobile_branch_atm.cash_deposit,imobile_branch_atm.type,imobile_branch_atm.atm_code,imobile_branch.latitude,";

			sql = sql + "imobile_branch.longitude from imobile_branch_atm,imobile_branch where ";

			sql = sql + "imobile_branch_atm.brc_code = imobile_branch.brc_code";

			branches = database.rawQuery(sql, null);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return branches;

	}

	/**
	 * Lists only provinces that have at least one branch.
	 */
	public Cursor getProvinces() {
		return database
				.rawQuery(
						"SELECT _id,province_code,province_dsc from imobile_province where province_code in (select distinct province from imobile_branch)",
						null);
	}

	/**
	 * Creates an empty database on the system and rewrites it with your own
	 * database. *
	 */
	public void ensureDatabase() {
		// Copies only when databaseExists reports false, so an existing file that opens read-only
		// is never overwritten by the asset.
		if (!databaseExists()) {
			// Opening creates the database directory and file, so the copy below has a target path
			// to overwrite.
			helper.getWritableDatabase();
			try {
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// Rethrown as an Error, which ordinary catch (Exception) handlers do not catch.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exists to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	public boolean databaseExists() {
		SQLiteDatabase db = null;

		try {
			// databasePath must end with a separator, since the name is appended directly.
			String databaseFileName = databasePath + databaseName;
			// Without the create flag, openDatabase throws SQLiteException when the file is absent
			// or unreadable, and db stays null.
			db = SQLiteDatabase.openDatabase(databaseFileName, null,
					SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
		}

		if (db != null) {
			db.close();
		}
		// A file that exists but will not open read-only counts as missing, so ensureDatabase
		// overwrites it.
		return db == null ? false : true;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 */
	public void copyDatabaseFromAssets() throws IOException {

		// The asset is looked up under the same name as the database file.
		InputStream myInput = context.getAssets().open(databaseName);
		String outFileName = databasePath + databaseName;

		OutputStream myOutput = new FileOutputStream(outFileName);
		// Copies in 1024-byte chunks; the loop ends when read returns -1 at end of stream.
		byte[] buffer = new byte[1024];
		int length;
		// Writing with an offset and length copies only the bytes just read, so the last partial
		// chunk is not padded with stale buffer contents.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Replaces the handle with a read-only one, so importData run afterwards fails and returns
	 * false.
	 */
	public void openDatabase() {
		String myPath = databasePath + databaseName;
		// Bypasses SchemaHelper, so onCreate never runs here. Without the create flag this throws
		// SQLiteException if the file does not exist.
		database = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Does nothing if the database never opened.
	 */
	public synchronized void close() {
		if (database != null)
			database.close();
	}

}
