/*
 * Plain record for one row of the gpsinfo table, with one field per column and a get/set pair for
 * each. GPSInfoService reads it field by field in insert and builds it from a cursor in find.
 * Every value except the id is kept as a String to match the varchar columns, so callers convert
 * numbers themselves.
 */
package com.teldatro.cylario.database;

public class GPSInfo {
    /**
     * Null until the record comes from the database; insert never writes it, and the table's
     * autoincrement key assigns the id.
     */
    private Integer gpsinfoid;
    private String location;
    private String timeInterval;
    private String distance;
    private String time;
    private String topspeed;
    private String avgspeed;
    /**
     * Used for records not yet stored, so the id is left null.
     */
    public GPSInfo(String location, String timeInterval, String distance,String time,String topspeed,String avgspeed) {
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance=distance;
        this.time=time;
        this.topspeed=topspeed;
        this.avgspeed=avgspeed;
    }
    public GPSInfo() {

    }
    /**
     * Used when rebuilding a stored row, as find does with the id read from the cursor.
     */
    public GPSInfo(Integer gpsinfoid,String location, String timeInterval, String distance
            ,String time,String topspeed,String avgspeed) {
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeInterval = timeInterval;
        this.distance=distance;
        this.time=time;
        this.topspeed=topspeed;
        this.avgspeed=avgspeed;
    }
    /**
     * Maps to the gpsinfoid column despite the shorter accessor name.
     */
    public Integer getId() {
        return gpsinfoid;
    }
    public void setId(Integer gpsinfoid) {
        this.gpsinfoid = gpsinfoid;
    }
    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }
    public String getTimeInterval() {
        return timeInterval;
    }
    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }
    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance = distance;
    }
    public String getTopspeed() {
        return topspeed;
    }
    public String getAvgspeed() {
        return avgspeed;
    }
    public void setTopspeed(String  topspeed) {
        this.topspeed = topspeed;
    }
    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location + ", timeInterval=" + timeInterval
                + ", distance=" + distance
                +", time=" + time
                +", topspeed=" + topspeed
                +", avgspeed=" + avgspeed + "]";
    }

}
