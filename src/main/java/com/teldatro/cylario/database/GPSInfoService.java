/*
 * Wraps the gpsinfo table created by DBOpenHelper with insert, delete, lookup and full-scan
 * operations on GPSInfo records. Every method first fetches the database handle from the helper
 * again into the shared db field, because insert and two of the delete methods close that handle
 * when they finish. find rebuilds a GPSInfo from cursor columns looked up by name, while select
 * hands the raw cursor to the caller.
 */
package com.teldatro.cylario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class GPSInfoService {
    private DBOpenHelper dbOpenHelper;
    private SQLiteDatabase db;

    public GPSInfoService(Context context) {
        //在这里，实例化我们自定义的 SQLiteOpenHelper,以及获取读写操作数据库类SQLiteDatabase的操作方法
        dbOpenHelper = new DBOpenHelper(context);
        // Opened writable here; each method reopens this handle before use if it has been closed.
        db = dbOpenHelper.getWritableDatabase();
    }

    //对他进行插入数据库
    public void insert(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Concatenating with an empty string turns a null field into the text "null", so an absent
        // value is stored as that word rather than as SQL NULL.
        contentValues.put("location", "" + gpsinfo.getLocation());
        contentValues.put("timeInterval", "" + gpsinfo.getTimeInterval());
        contentValues.put("distance", "" + gpsinfo.getDistance());
        contentValues.put("time", "" + gpsinfo.getTime());
        contentValues.put("topspeed", "" + gpsinfo.getTopspeed());
        contentValues.put("avgspeed", "" + gpsinfo.getAvgspeed());
        // No id is put, so the autoincrement key assigns a new one.
        db.insert("gpsinfo", null, contentValues);
        Log.i("gpsInfo","插入成功？");
        // Closes the shared handle. Every method reopens it before use.
        db.close();
    }
    //删除
    public void delete(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[]{id});
    }
    public void delete(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row whose location equals this record's, so all duplicates sharing one
        // location go at once; a null location matches rows stored as "null".
        db.delete("gpsinfo", "location=?", new String[]{"" + gpsinfo.getLocation()});
        db.close();
    }
    public void deletea(GPSInfo gpsinfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Works like the location delete but is keyed on timeInterval, removing all rows that
        // share it.
        db.delete("gpsinfo", "timeInterval=?", new String[]{"" + gpsinfo.getTimeInterval()});
        db.close();
    }
    //查询，就是根据id查出来结果
    public GPSInfo find(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?", new String[]{String.valueOf(id)});
        GPSInfo gpsinfo = null;
        // Only the first matching row is read; if none matches, the method returns null.
        if (cursor.moveToFirst()) {
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String timeInterval = cursor.getString(cursor.getColumnIndex("timeInterval"));
            String distance  = cursor.getString(cursor.getColumnIndex("distance"));
            String time= cursor.getString(cursor.getColumnIndex("time"));
            String topspeed= cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed= cursor.getString(cursor.getColumnIndex("avgspeed"));
            gpsinfo = new GPSInfo(gpsinfoid, location, timeInterval, distance, time, topspeed, avgspeed);
        }
        cursor.close();
        return gpsinfo;
    }
    public Cursor select(){
        db = dbOpenHelper.getReadableDatabase();
        // Selects all columns of all rows with no filter or ordering; the caller owns the returned
        // cursor and must close it.
        Cursor cursor = db.query("gpsinfo", null, null, null, null, null, null,null);
        return  cursor;

    }


}
