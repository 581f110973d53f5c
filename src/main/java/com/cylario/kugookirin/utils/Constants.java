/*
 * Holds the strings shared across the app. First come server addresses, all built from one base
 * read once, when the class loads, from the "kugoo.server" system property. Then come keys for
 * cached pages, user preferences, device and light settings, and the ride record.
 */
package com.cylario.kugookirin.utils;

/**
 * Server addresses, preference keys, extra keys and cache keys of the app.
 * The server is named by the system property "kugoo.server" (default: this machine).
 */
public class Constants {
    public static final String BASE_URL = System.getProperty("kugoo.server", "http://127.0.0.1:8765/");
    /**
     * EmailForgotActivity posts its form here; NetLink names the same path relative to the base.
     */
    public static final String USER_URL = BASE_URL + "user/user.php";
    public static final String DYNAMIC_URL = BASE_URL + "dynamic/dynamic.php";
    public static final String VERIFY_URL = BASE_URL + "user/verify.php";
    public static final String UPDATE_ACTIVITY_ROUTE = BASE_URL + "activity/route.php";
    /**
     * The same string as BASE_URL.
     */
    public static final String ABSOLUTE_URL = BASE_URL;
    /**
     * A folder address, not a file: a flag file name is appended to it.
     */
    public static final String FLAG_PIC_URL = BASE_URL + "flag/";

    /**
     * Key strings; renaming one leaves data saved under the old string unread.
     */
    public static final String DISCOVER_RAKING_ODO = "discover_ranking_odo";
    public static final String DISCOVER_RAKING_SOCIAL = "discover_ranking_social";
    public static final String FOR_YOU_FRAGMENT = "for_you_fragment";
    public static final String DISCOVER_PAGE_POPULAR = "discover_page_popular";
    public static final String DISCOVER_PAGE_RECOGNITION = "discover_page_recognition";
    public static final String HOMEPAGE_ACTIVITY = "homepage_activity";
    public static final String HOME_PAGE_ID = "home_page_id";
    public static final String CAROUSEL_DISCOVER = "carousel_discover";
    public static final String CAROUSEL_MAIN = "carousel_main";

    /**
     * Preference names for the signed-in account. Each value is the exact stored key, so two
     * constants must never share a string.
     */
    public static final String PREFERENCES_ISLOGIN = "islogin";
    public static final String PREFERENCES_USER_ID = "id";
    public static final String PREFERENCES_USER_TOKEN = "token";
    /**
     * The stored key is "nickName" although the constant says USERNAME.
     */
    public static final String PREFERENCES_USERNAME = "nickName";
    public static final String PREFERENCES_PHONE_NUMBER = "phone";
    public static final String PREFERENCES_USER_EMAIL = "email";
    public static final String PREFERENCES_USER_SEX = "sex";
    public static final String PREFERENCES_PASSWORD = "password";
    public static final String PREFERENCES_USER_PORTRAIT = "portraitUrl";
    public static final String PREFERENCES_USER_PROFILE = "profile";
    public static final String PREFERENCES_USER_BIRTHDAY = "birthday";
    public static final String PREFERENCES_USER_WEIGHT = "weight";
    public static final String PREFERENCES_USER_HEIGHT = "height";
    public static final String PREFERENCES_USER_COUNTRY = "country";
    public static final String PREFERENCES_USER_COUNTRY_FLAG = "flag";
    /**
     * Stored under the short key "LV".
     */
    public static final String PREFERENCES_USER_LEVEL = "LV";
    public static final String PREFERENCES_THIRD_ID = "third_id";
    /**
     * Read by MyApplication.onCreate with a default of false, which starts the app in night mode.
     */
    public static final String PREFERENCES_PREFERENCE_IS_NORMAL_MODE = "is_normal_mode";
    public static final String PREFERENCES_OLD_SUBJECT_TXT = "old_subject_txt";
    public static final String PREFERENCES_OLD_CONTENT_TXT = "old_content_txt";

    /**
     * Ride and vehicle settings kept across launches.
     */
    public static final String PREFERENCES_PREFERENCE_IS_KMH = "is_kmh";
    public static final String PREFERENCES_PREFERENCE_IS_ZERO_START = "is_zero_start";
    public static final String PREFERENCES_IS_CONNECT = "is_connect";
    public static final String PREFERENCES_BLUETOOTH_NAME = "bluetooth_name";
    public static final String PREFERENCES_BLUETOOTH_PASSWORD = "bluetooth_password";
    public static final String PREFERENCES_SHOW_ACCEL = "show_accel";
    public static final String PREFERENCES_TEMP_UNIT = "temp_unit";
    public static final String PREFERENCES_PREFERENCE_BRIGHTNESS = "brightness";
    /**
     * One key for each of four gears.
     */
    public static final String GEAR_ONE_LIMIT = "gear_one_limit";
    public static final String GEAR_TWO_LIMIT = "gear_two_limit";
    public static final String GEAR_THREE_LIMIT = "gear_three_limit";
    public static final String GEAR_FOUR_LIMIT = "gear_four_limit";
    public static final String PREFERENCES_LIGHTS_ON = "light_on";
    public static final String PREFERENCES_LIGHTS_COLOR = "light_color";
    public static final String PREFERENCES_LIGHTS_COLOR_JIAODU = "color_jiaodu";
    public static final String PREFERENCES_LIGHT_MODE = "lightMode";
    public static final String PREFERENCES_LIGHT_TYPE = "lightType";
    public static final String PREFERENCES_CHECKINFO_TIME = "checkinfo_time";
    public static final String PREFERENCES_LONGITUDE = "longitude";
    public static final String PREFERENCES_LATITUDE = "latitude";
    public static final String PREFERENCES_DEVICE = "device_saved";
    public static final String PREFERENCES_INSPORTS = "in_sports";

    /**
     * Values of a ride, including its start, its end and the point arrays.
     */
    public static final String PREFERENCES_DISTANCE = "distance";
    public static final String PREFERENCES_TOP_SPEED = "topSpeed";
    public static final String PREFERENCES_SPEND_TIME = "spendTime";
    public static final String PREFERENCES_START_LOC = "startLoc";
    public static final String PREFERENCES_END_LOC = "endLoc";
    /**
     * The track and pause point lists are stored under their own keys, separately from the single
     * start and end points.
     */
    public static final String PREFERENCES_TRACK_LOCATION_ARR = "trackLocationArr";
    public static final String PREFERENCES_PAUSE_LOCATION_ARR = "pauseLocationArr";
}
