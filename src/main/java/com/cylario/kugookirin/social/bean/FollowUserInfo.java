package com.cylario.kugookirin.social.bean;

/**
 * The answer to a follow toggle: "0" or "4" now following, "2" no longer following.
 */
public class FollowUserInfo {
    private String status;

    public String getStatus() {
        return status;
    }
}
