/*
 * Sets up process-wide state once, when the app starts: the preferences store, the image loader,
 * Hawk and the day/night mode. Static fields make the preferences and the context reachable from
 * anywhere after that. It also keeps a list of registered activities to close together, and builds
 * one Retrofit client for NetLink on first use.
 */
package com.cylario.kugookirin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: shared preferences, the open activities, the image loader, the banner cache
 * and the server interface.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; static code that reads it earlier fails.
     */
    public static SharedPreferences preferences;
    /**
     * RouteUtils passes this context to the Volley queue, so its requests need onCreate to have
     * run.
     */
    public static Context mContext;
    /**
     * Entries are removed only by exit(), so an activity finished by other means stays listed
     * until then.
     */
    private static final List<Activity> activities = new ArrayList<>();
    private static NetLink netLink;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        preferences = getSharedPreferences("kugookirin", MODE_PRIVATE);
        // Both libraries must be set up here, before any screen uses them.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Hawk.init(this).build();
        // The stored flag true gives MODE_NIGHT_NO; false, also the default when unset, gives
        // MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)
                ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Closes every activity added with addActivity. */
    public static void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public static NetLink getNetLink() {
        // Built on the first call and reused, so every later call returns the same client, tied to
        // the BASE_URL read at class load.
        if (netLink == null) {
            netLink = new Retrofit.Builder()
                    .baseUrl(Constants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    // answers on the main thread, as Retrofit does by itself on a device (not on a JVM host)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(NetLink.class);
        }
        return netLink;
    }
}
