package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token (the served SDK needs the old support library and
 * a Facebook app id, and can't run here). No one is signed in to Facebook here, so there is no
 * current token.
 */
public class AccessToken {
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return false;
    }
}
