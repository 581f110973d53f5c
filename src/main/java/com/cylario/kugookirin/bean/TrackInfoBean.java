/*
 * Holds the server's ride list. Each ActivityBean is one ride with read-only values, all kept as
 * strings except topSpeed. A transient checked flag marks selection in memory.
 */
package com.cylario.kugookirin.bean;

import java.util.List;

/**
 * The server's list of the user's rides (UPDATE_ACTIVITY_ROUTE): distance in metres, top speed in
 * m/s, time the ride's epoch seconds (its key on the server).
 */
public class TrackInfoBean {
    private String status;
    private List<ActivityBean> activity;

    public String getStatus() {
        return status;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public static class ActivityBean {
        private String time;
        private String distance;
        private String timeLong;
        /**
         * The only numeric field; a missing value reads as 0.0.
         */
        private double topSpeed;
        private String start;
        private String end;
        private String location;
        private String suspendArr;
        /**
         * transient, so it is not serialized; it starts false for every parsed ride.
         */
        private transient boolean checked;

        public String getTime() {
            return time;
        }

        public String getDistance() {
            return distance;
        }

        public String getTimeLong() {
            return timeLong;
        }

        public double getTopSpeed() {
            return topSpeed;
        }

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getLocation() {
            return location;
        }

        public String getSuspendArr() {
            return suspendArr;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * The only way to change checked; the setter is named setCheck while the getter is
         * isChecked.
         */
        public void setCheck(boolean check) {
            checked = check;
        }
    }
}
