/*
 * Creates four SQLite tables when the database is first made: a header holding a version number,
 * branches, branch-to-ATM links and ATMs. onCreate runs only for a new database file and onUpgrade
 * does nothing, so a schema change made here never reaches an existing database, whatever version
 * is passed in.
 */
package com.bank.api;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SchemaHelper extends SQLiteOpenHelper {

	public SchemaHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sql1 = "CREATE TABLE imobile_header(_id integer primary key autoincrement  ,   db_version real )";
		db.execSQL(sql1);

		// Only the phone, fax, email, province, district and coordinate columns may hold null;
		// every other branch column is NOT NULL.
		sql1 = "CREATE TABLE imobile_branch(_id integer primary key autoincrement,  brc_code varchar(3)  not null,"
				+ "  brc_dsc varchar(40) not null,"
				+ "  brc_dsc_a varchar(40) not null,"
				+ "  address_1 varchar(40) not null,"
				+ "  address_2 varchar(40) not null, tel_1 varchar(15), tel_2 varchar(15),"
				+ "  fax varchar(15),"
				+ "  email varchar(30) , province varchar(3),"
				+ "  district varchar(3), " + " latitude real , "
				+ " longitude real " + ")";
		db.execSQL(sql1);

		// Rows link branches and ATMs only by matching brc_code and atm_code values, because no
		// foreign key constraints are declared.
		sql1 = "CREATE TABLE imobile_branch_atm(_id integer primary key autoincrement, brc_code varchar(3)  not null,"
				+ "  atm_code varchar(3) not null,"
				+ "  type varchar(1) not null,"
				+ "  disabled varchar(1) not null,"
				+ "  cheque_deposit varchar(1) not null,"
				+ "  cash_deposit varchar(1) not null)";
		db.execSQL(sql1);

		sql1 = "CREATE TABLE imobile_atm(_id integer primary key autoincrement, atm_code varchar(3)  not null,"
				+ "  atm_dsc varchar(40) not null,"
				+ "  latitude real , "
				+ " longitude real ,"
				+ "  type varchar(1) not null,"
				+ "  disabled varchar(1) not null,"
				+ "  cheque_deposit varchar(1) not null,"
				+ "  cash_deposit varchar(1) not null)";
		db.execSQL(sql1);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
