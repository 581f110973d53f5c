/*
 * Plain value holder for one gpsinfo row, mirroring the table's seven columns with the key as an
 * Integer and every other value as a String. GPSInfoService builds it from cursor rows with the
 * seven-argument constructor and reads its getters when inserting; the six-argument constructor
 * leaves the key null for records not yet stored.
 */
package com.cylario.kugookirin.dataBase;

public class GPSInfo {

    /**
     * Null until the row comes from the database; insert never writes it, since the column
     * autoincrements.
     */
    private Integer gpsinfoid;//主键id
    private String location;
    private String startTime;
    private String distance;
    private String spendTime;//消耗时间
    private String topspeed;//最高
    private String avgspeed;//平均

    public GPSInfo(String location, String startTime, String distance, String spendTime, String topspeed, String avgspeed) {
        this.location = location;
        this.startTime = startTime;
        this.distance = distance;
        this.spendTime = spendTime;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public GPSInfo() {
    }

    public GPSInfo(Integer gpsinfoid, String location, String startTime, String distance, String spendTime, String topspeed, String avgspeed) {
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.startTime = startTime;
        this.distance = distance;
        this.spendTime = spendTime;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    /**
     * The accessor pair is named getId/setId rather than after the field, so callers reach
     * gpsinfoid through those names.
     */
    public Integer getId() {
        return gpsinfoid;
    }

    public void setId(Integer id) {
        this.gpsinfoid = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public void setTopspeed(String topspeed) {
        this.topspeed = topspeed;
    }

    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }

    public String getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(String spendTime) {
        this.spendTime = spendTime;
    }

    @Override
    public String toString() {
        // Prints every field, with absent values shown as null.
        return "GPSInfo [gpsinfoid=" + gpsinfoid + ", location=" + location + ", startTime=" + startTime + ", distance=" + distance + ","
                + " spendTime=" + spendTime + ", topspeed=" + topspeed + ", avgspeed=" +  avgspeed + "]";
    }

}
