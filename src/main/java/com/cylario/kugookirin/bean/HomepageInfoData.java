/*
 * Holds a server answer: a status text and a list of vehicle entries whose numeric values all
 * arrive as strings, so callers must parse them. The outer holder has no setters, while each entry
 * can be edited in place. showDel is a per-row display flag that lives only in memory.
 */
package com.cylario.kugookirin.bean;

import java.util.List;

/**
 * A user's vehicles, as the server's "getinfo" answers them.
 */
public class HomepageInfoData {
    private String status;
    /**
     * Never assigned in this class, so it stays null unless the deserializer fills it; callers
     * must check before iterating.
     */
    private List<ResultList> result;

    public String getStatus() {
        return status;
    }

    public List<ResultList> getResult() {
        return result;
    }

    public static class ResultList {
        private String model;
        private String bluetooth;
        private String mileage;
        /** Riding time in seconds. */
        private String timelog;
        /** Last connection, seconds since 1970. */
        private String time;
        private String mac;
        private String version;
        private String bleuuid;
        /**
         * transient, so it is not part of the serialized form; every parsed entry starts with
         * false.
         */
        private transient boolean showDel;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getBluetooth() {
            return bluetooth;
        }

        public void setBluetooth(String bluetooth) {
            this.bluetooth = bluetooth;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getTimelog() {
            return timelog;
        }

        public void setTimelog(String timelog) {
            this.timelog = timelog;
        }

        /**
         * time has no setter, unlike model, bluetooth, mileage, timelog, mac and version, so it
         * only ever holds the parsed value.
         */
        public String getTime() {
            return time;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Like time, bleuuid has no setter and keeps the value it was parsed with.
         */
        public String getBleuuid() {
            return bleuuid;
        }

        public boolean isShowDel() {
            return showDel;
        }

        public void setShowDel(boolean showDel) {
            this.showDel = showDel;
        }
    }
}
