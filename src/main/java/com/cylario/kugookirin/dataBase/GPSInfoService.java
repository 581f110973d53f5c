/*
 * Data access for the gpsinfo table: each method fetches a database handle from DBOpenHelper, runs
 * one insert, delete or query, and maps rows to or from GPSInfo. The handle is shared in the db
 * field and reassigned on every call, so a handle closed by insert or by the field-based deletes
 * is reopened by the next call. Methods that return a Cursor leave it open, and the caller must
 * close it.
 */
package com.cylario.kugookirin.dataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class GPSInfoService {
    private DBOpenHelper dbOpenHelper;
    //设置了一个数据库操作类
    private SQLiteDatabase db;

    public GPSInfoService(Context context) {

        dbOpenHelper = new DBOpenHelper(context);
        // Opening the writable database here runs DBOpenHelper.onCreate on first use, so the table
        // exists before any method runs.
        db = dbOpenHelper.getWritableDatabase();
    }


    /**
     * 添加信息的方法
     *
     * @param gpsInfo
     */
    public void insert(GPSInfo gpsInfo) {
        db = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Concatenating with an empty string turns a null field into the text "null" rather than a
        // SQL NULL.
        values.put("location", gpsInfo.getLocation() + "");
        values.put("startTime", gpsInfo.getStartTime() + "");
        values.put("distance", gpsInfo.getDistance() + "");
        values.put("spendTime", gpsInfo.getSpendTime() + "");
        values.put("topspeed", gpsInfo.getTopspeed() + "");
        values.put("avgspeed", gpsInfo.getAvgspeed() + "");
        // 注意要和表名一样
        db.insert("gpsinfo", null, values);
        // This closes the shared handle. The other methods reopen it through the helper
        // before using it.
        db.close();
    }


    /**
     * 删除信息的方法
     *
     * @param id
     */
    public void delete(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        // Deletes by primary key and leaves the handle open; an id with no matching row deletes
        // nothing.
        db.execSQL("delete from gpsinfo where gpsinfoid=?", new Object[]{id});
    }

    /**
     * 删除信息的方法
     *
     * @param gpsInfo
     */
    public void delete(GPSInfo gpsInfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Removes every row whose location matches, not just one, since location is not unique.
        db.delete("gpsinfo", "location=?", new String[]{gpsInfo.getLocation() + ""});
        db.close();
    }

    /**
     * 删除信息的方法
     *
     * @param gpsInfo
     */
    public void deletea(GPSInfo gpsInfo) {
        db = dbOpenHelper.getWritableDatabase();
        // Works like the location delete but matches on startTime, so every row sharing that start
        // time is removed.
        db.delete("gpsinfo", "startTime=?", new String[]{gpsInfo.getStartTime() + ""});
        db.close();
    }

    /**
     * 查找一条信息的方法
     *
     * @param id
     * @return
     */
    public GPSInfo find(Integer id) {
        db = dbOpenHelper.getWritableDatabase();
        // The id is passed as a string argument; a null id becomes "null" and matches no row.
        Cursor cursor = db.rawQuery("select * from gpsinfo where gpsinfoid=?", new String[]{String.valueOf(id)});
        GPSInfo gpsInfo = null;
        // Only the first row is read; with no match the method returns null.
        if (cursor.moveToFirst()) {
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String spendTime = cursor.getString(cursor.getColumnIndex("spendTime"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            gpsInfo = new GPSInfo(gpsinfoid, location, startTime, distance, spendTime, topspeed, avgspeed);
        }
        cursor.close();
        return gpsInfo;
    }

    /**
     * 分页查找的方法
     *
     * @return
     */
    public List<GPSInfo> getScrollData(int startResult, int maxResult) {
        //存放GPSInfo类的集合
        List<GPSInfo> gpsInfo = new ArrayList<>();
        // Both numbers go through String.valueOf into LIMIT offset,count; for example, startResult
        // 20 and maxResult 10 skip twenty rows and return at most ten.
        db = dbOpenHelper.getWritableDatabase();
        //查询语句
        Cursor cursor = db.rawQuery("select * from gpsinfo limit ?,?", new String[]{String.valueOf(startResult), String.valueOf(maxResult)});//?占位符
        //使游标从下个位置移动
        while (cursor.moveToNext()) {
            //将查询到的数据存于变量
            int gpsinfoid = cursor.getInt(cursor.getColumnIndex("gpsinfoid"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            String startTime = cursor.getString(cursor.getColumnIndex("startTime"));
            String distance = cursor.getString(cursor.getColumnIndex("distance"));
            String spendTime = cursor.getString(cursor.getColumnIndex("spendTime"));
            String topspeed = cursor.getString(cursor.getColumnIndex("topspeed"));
            String avgspeed = cursor.getString(cursor.getColumnIndex("avgspeed"));
            gpsInfo.add(new GPSInfo(gpsinfoid, location, startTime, distance, spendTime, topspeed, avgspeed));
        }
        cursor.close();  //注意使用完后将他关闭
        return gpsInfo;
    }

    //分页查询，返回游标
    public Cursor getCursorScrollData(int startResult, int maxResult) {
        db = dbOpenHelper.getWritableDatabase();
        // Renames gpsinfoid to _id, the column name Android's CursorAdapter requires, and leaves
        // avgspeed out of the result.
        return db.rawQuery("select gpsinfoid as _id,location,startTime,distance,spendTime,topspeed from gpsinfo limit ?,?",
                new String[]{String.valueOf(startResult), String.valueOf(maxResult)});//?占位符
    }

    //查询所有数据
    public Cursor select() {
        db = dbOpenHelper.getReadableDatabase();
        //获得数据库即表   第一个参数所获得的行表名
        Cursor cursor = db.query("gpsinfo", null, null, null, null, null, null, null);
        return cursor;
    }

}
