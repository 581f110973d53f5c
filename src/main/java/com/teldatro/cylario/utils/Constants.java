/*
 * Holds string constants: three server URLs built by appending path segments to BASE_URL from the
 * kugookirin Constants class, plus the file name and entry keys used with SharedPreferences. Keys
 * are compared exactly, including case and spaces, so each distinct string names its own entry.
 * Two constants that hold the same string share one entry.
 */
package com.teldatro.cylario.utils;

/**
 * Keys for the CYLARIO preferences file and the server base paths. Changing a key's value leaves
 * entries stored under the old value unreachable.
 */
public class Constants {
	/**
	 * This value is computed once, when this class initializes, so a later change to BASE_URL
	 * would not update it. Because the field is non-final, any code may also reassign it.
	 */
	public static String VehicleMode = com.cylario.kugookirin.utils.Constants.BASE_URL + "App3/";

	/**
	 * Repeats the App3/ segment as its own literal rather than building on VehicleMode, so editing
	 * one of the two leaves the other unchanged.
	 */
	public static String MY_BASE_URL = com.cylario.kugookirin.utils.Constants.BASE_URL + "App3/Model/";
	/**
	 * Uses App/ rather than App3/, so picture URLs sit under a different path than the other two
	 * URLs.
	 */
	public static String MY_BASE_PIC_URL = com.cylario.kugookirin.utils.Constants.BASE_URL + "App/";
	/**
	 * MyPrefence.getMyPref passes this to getSharedPreferences. Reassigning this non-final field
	 * before that call would open a different file and hide every entry saved so far.
	 */
	public static String PREFERENCES_PREFENCE_NAME = "CYLARIO";
	/**
	 * Non-final fields like this one are not compile-time constants. They cannot serve as switch
	 * case labels, and they are read at run time rather than inlined.
	 */
	public static String PREFERENCES_FIRST_LAUNCHING = "first_launching";
	public static String PREFERENCES_TRUE = "first_true";
	public static String PREFERENCES_FALSE = "first_false";
	/**
	 * A final String literal is a compile-time constant that gets copied into the classes that use
	 * it, so changing it means recompiling those classes.
	 */
	public static final String PREFERENCES_MY_USERID = "id";
	public static final String PREFERENCES_MY_TOKEN = "token";
	public static String PREFERENCE_MODE_SELECT = "mode_select";
	public static String PREFERENCE_MODE_BEGINNER = "beginner";
	public static String PREFERENCE_MODE_INTERMEDIATE = "intermediate";
	public static String PREFERENCE_MODE_ADVANCED = "advanced";
	public static String PREFERENCES_LIGHTS_ON = "light_on";
	public static String PREFERENCES_LIGHTS_COLOR = "light_color";
	/**
	 * Holds the same string as PREFERENCES_COLOR_JIAODU, so both constants read and write one
	 * entry.
	 */
	public static String PREFERENCES_LIGHTS_COLOR_JIAODU = "color_jiaodu";
	public static String PREFERENCES_BRIGHTNESS = "brightness";
	public static String PREFERENCES_LIGHT_MODE = "lightMode";
	public static String PREFERENCES_LIGHT_TYPE = "lightType";
	
	/**
	 * Differs from PREFENCES_PICTURE_PATH_INTERNET only by the trailing word, so the two are
	 * separate entries.
	 */
	public static final String PREFENCES_PICTURE_PATH = "picture path";

	public static final String PREFENCES_PICTURE_PATH_INTERNET = "picture path internet";//不可变
	public static final String PREFERENCES_MY_BIRTHDAY = "birthday";
	public static final String PREFERENCES_MY_SEX = "sex";
	public static final String PREFERENCES_MY_PHONE = "phone";
	/**
	 * Distinct from PREFERENCES_FIRST_NAME ("firstName"), so the two keys store separate values.
	 */
	public static final String PREFERENCES_GET_FIRST_NAME = "first name";
	public static String PREFERENCES_CAR_TYPE = "car_type";

	public static final String PREFERENCES_PASSWORD = "password";
	public static final String PREFERENCES_OLD_PASSWORD = "oldPassword";
	public static final String PREFERENCES_FIRST_CONNECT_TIME = "first_connect_time";

	public static final String PREFERENCES_ISLOGIN = "islogin";

	public static final String PREFERENCES_FACEBOOK_USERID = "facebookID";
	public static final String PREFERENCES_FACEBOOK_YES = "yes";
	public static final String PREFERENCES_FACEBOOK_NO = "no";

	public static final String PREFENCE_CHALLENGE_ID = "challenge_id";
	public static final String PREFENCE_CHALLENGE_DATA= "challenge_data";
	public static final String PREFENCE_CHALLENGE_TIME= "challenge_time";

	public static final String PREFERENCE_IS_FIRST_IN= "first_in";
	
	public static final String PREFERENCES_FIRST_NAME= "firstName";
	public static final String PREFERENCES_LAST_NAME= "lastName";
	public static final String PREFERENCES_FACEBOOK= "facebook";
	public static final String PREFERENCES_EMIL= "emil";
	public static final String PREFERENCES_METHOD = "method";

	public static final String PREFERENCES_GO_ID = "go_id";
	public static final String PREFERENCES_LBS_ID = "lbs_id";
	public static final String PREFERENCES_SEEKER_ID = "seeker_id";
	public static final String PREFERENCES_FACTOR_RESULT_ID = "factor_result";
	public static final String PREFERENCES_GO_BACK_ID = "go_back_id";
	public static final String PREFERENCES_PER_ID = "per_id";
	public static final String PREFERENCES_DEFAULT_ID = "default_id";

	/**
	 * First of four numbered keys. The RGB keys and jiaodu1 to jiaodu4 use the same numbering from
	 * 1 to 4.
	 */
	public static final String PREFERENCE_LIGHT_NAME1 = "light_name1";
	public static final String PREFERENCE_LIGHT_NAME2 = "light_name2";
	public static final String PREFERENCE_LIGHT_NAME3 = "light_name3";
	public static final String PREFERENCE_LIGHT_NAME4 = "light_name4";

	public static final String PREFERENCE_LIGHT_RGB1 = "light_rgb1";
	public static final String PREFERENCE_LIGHT_RGB2 = "light_rgb2";
	public static final String PREFERENCE_LIGHT_RGB3 = "light_rgb3";
	public static final String PREFERENCE_LIGHT_RGB4 = "light_rgb4";

	public static final String PREFERENCES_UNIT_STATE = "unit_state";
	public static final String PREFERENCES_AVG_SPEED = "avgSpeed";
	public static final String PREFERENCES_TOP_SPEED = "topSpeed";
	public static final String PREFERENCES_DISTANCE = "distance";
	public static final String PREFERENCES_TIMEINTERVAL = "timeInterval";
	public static final String PREFERENCES_COLOR_LIANGDU = "color_liangdu";
	public static final String PREFERENCES_COLOR_JIAODU1= "jiaodu1";
	public static final String PREFERENCES_COLOR_JIAODU2= "jiaodu2";
	public static final String PREFERENCES_COLOR_JIAODU3= "jiaodu3";
	public static final String PREFERENCES_COLOR_JIAODU4= "jiaodu4";
	public static final String PREFERENCES_LIANGDU_COUNT = "liangdu_count";
	public static final String PREFERENCES_MUSIC_TYPE = "music_type";
	/**
	 * Same string as PREFERENCES_LIGHTS_COLOR_JIAODU, and a separate entry from jiaodu1 to
	 * jiaodu4.
	 */
	public static final String PREFERENCES_COLOR_JIAODU= "color_jiaodu";
	public static final String PREFERENCES_COLOR_RGB= "color_rgb";
	public static final String PREFERENCES_COLOR_DATA= "color_data";
	public static final String PREFERENCES_TIME = "time";
	public static final String PREFERENCES_DEVICE = "device_saved";

	public static final String PREFENCES_LIGHT_TEXT_MODE = "light_text_mode";

	public static final String PREFENCES_PERSONAL_MODE = "personal_mode";
	
	public static final String PREFERENCES_NAME = "name";
	/**
	 * Keys are case-sensitive, so "JsonArray" and "jsonarray" would be different entries.
	 */
	public static final String PREFERENCES_JSON_ARRAY = "JsonArray";
}
