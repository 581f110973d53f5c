/*
 * Creates the SQLite file gps_tomoloo.db at schema version 1 and defines the one gpsinfo table
 * that GPSInfoService reads and writes; the table is made on first open, and an upgrade does
 * nothing.
 */
package com.cylario.kugookirin.dataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

    public DBOpenHelper(Context context) {
        super(context, "gps_tomoloo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Every column except the autoincrement key is text, so distances, times and speeds are
        // all stored as strings.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS gpsinfo " +
                        "(gpsinfoid integer primary key autoincrement," +
                        " location varchar," +
                        " startTime varchar," +
                        "distance varchar," +
                        "spendTime varchar," +
                        "topspeed varchar," +
                        "avgspeed varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
