/*
 * Checks under Robolectric that the launcher intent resolves to MainActivity, which shows a
 * three-page pager under a three-tab bar with the expected labels. A second test selects the third
 * tab and clicks its rows. Before a login flag is stored in shared preferences, the ride-history
 * row only shows a login hint. After it is stored, each row starts its own screen, matched by
 * class name.
 */
package com.cylario.kugookirin;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cylario.kugookirin.more.ComProfileActivity;
import com.cylario.kugookirin.more.DarkModeActivity;
import com.cylario.kugookirin.more.RankListActivity;
import com.cylario.kugookirin.more.ServiceActivity;
import com.cylario.kugookirin.more.TrackRecordActivity;
import com.cylario.kugookirin.more.VersionActivity;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithItsTabBar() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launch intent through the package manager checks the manifest's launcher
        // entry, not just that the class can be built.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // try-with-resources closes the controller at the end of the block.
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            MainActivity activity = c.get();
            // isShown is true only when the view and all its ancestors are visible and attached.
            assertTrue(activity.bottomTabLayout.isShown());
            assertEquals(3, activity.fragmentVp.getAdapter().getCount());
            assertEquals(3, activity.bottomTabLayout.getTabCount());
            TextView second = activity.bottomTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_tab_tv);
            assertEquals(activity.getString(R.string.txt_discover), second.getText().toString());
            TextView third = activity.bottomTabLayout.getTabAt(2).getCustomView().findViewById(R.id.bottom_tab_tv);
            assertEquals(activity.getString(R.string.txt_more), third.getText().toString());
        }
    }

    @Test
    public void moreTabRowsOpenTheirScreensAndRideHistoryAsksToLogInFirst() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity activity = c.get();
            // Selecting the third tab must move the pager to page 2, which holds the rows clicked
            // below.
            activity.bottomTabLayout.getTabAt(2).select();
            assertEquals(2, activity.fragmentVp.getCurrentItem());

            click(activity, R.id.linear_track_record);
            // No started activity and a toast together show the click was stopped before login.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(activity.getString(R.string.log_hint_text), ShadowToast.getTextOfLatestToast());

            // commit writes synchronously, so the next click already reads the login flag.
            MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true).commit();
            // rows and screens are paired by index; ride history comes last, now that the login
            // flag is set.
            int[] rows = {R.id.linear_rank_list, R.id.linear_change_bg_color, R.id.linear_service,
                    R.id.linear_version, R.id.linear_about, R.id.linear_track_record};
            Class<?>[] screens = {RankListActivity.class, DarkModeActivity.class, ServiceActivity.class,
                    VersionActivity.class, ComProfileActivity.class, TrackRecordActivity.class};
            for (int i = 0; i < rows.length; i++) {
                click(activity, rows[i]);
                // getNextStartedActivity also removes the intent it returns, so each loop pass
                // sees only the screen its own click started.
                assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static void click(MainActivity activity, int row) {
        // performClick returns true only when a click listener is attached, so an unbound row
        // fails here.
        assertTrue(activity.findViewById(row).performClick());
        // ButterKnife's click debounce is re-armed by a posted runnable
        shadowOf(Looper.getMainLooper()).idle();
    }
}
