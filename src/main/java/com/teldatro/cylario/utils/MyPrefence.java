/*
 * Returns the SharedPreferences file named by Constants.PREFERENCES_PREFENCE_NAME, opened with
 * mode 0, which is MODE_PRIVATE.
 */
package com.teldatro.cylario.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefence {
	public static SharedPreferences getMyPref(Context activity) {
		SharedPreferences settings = activity.getSharedPreferences(
				Constants.PREFERENCES_PREFENCE_NAME, 0);
		return settings;

	}
}
