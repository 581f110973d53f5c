package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login manager (see com.facebook.AccessToken): there is no
 * Facebook sign-in here, so logging in signs no one in and logging out has no one to sign out.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.i("LoginManager", "no Facebook sign-in here: " + permissions);
    }

    public void logOut() {
    }
}
