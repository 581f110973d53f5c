/*
 * Opens the app's SQLite file gps_doc.db at schema version 1 and, when the file is first created,
 * builds the single gpsinfo table that GPSInfoService reads and writes.
 */
package com.teldatro.cylario.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    public DBOpenHelper(Context context) {
        super(context, "gps_doc.db", null,1);

    }

    //数据库第一次被创建的时候执行，适合做表结构的初始化
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every value column is varchar, so numbers such as distance or speed are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS gpsinfo (gpsinfoid integer primary key autoincrement, location varchar, timeInterval varchar,distance varchar,time varchar,topspeed varchar,avgspeed varchar)");
    }

    /**
     * 默认会传入一个旧的数据库版本，和一个新的数据库版本。
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
