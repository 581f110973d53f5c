/*
 * Builds NewMainActivity and checks four things: its bottom tabs swap the visible fragment in
 * fragment_container, the drawer opens and its rows start the expected screens, the light row is
 * hidden for h6, and back twice closes the app. DashboardFragment.vehicle_type is static, so tests
 * that depend on it set it before building the home screen. The drawer only moves when frames are
 * drawn, so animate draws the window between looper steps.
 */
package com.teldatro.cylario.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.cylario.kugookirin.bluetooth.DiscoverActivity;
import com.cylario.kugookirin.more.VersionActivity;
import com.cylario.kugookirin.vehicle.BeamLightsActivity;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.fragment.DashboardFragment;
import com.teldatro.cylario.fragment.MoreFragment;
import com.teldatro.kugooa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home screen: its bottom tabs, its drawer and the way back out. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    private static Fragment shown(NewMainActivity home) {
        // Returns the first fragment in the container that is not hidden, or null when there is
        // none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Draws frames for a second: the drawer slides as it is drawn. */
    static void animate(Activity a) {
        // Twenty steps of 50 ms each make up the second, with the whole window drawn onto a
        // 480×800 bitmap after every step.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Idles the main looper after the click so posted work, such as a fragment switch, has run
     * before the next check.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchPagesAndTheDrawerOpensTheOlderScreens() {
        // s1 keeps the light row, unlike h6.
        DashboardFragment.vehicle_type = "s1";
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertTrue(shown(home) instanceof DashboardFragment);
        // there is no camera page to show
        assertEquals(View.GONE, home.findViewById(R.id.camera_bottom_btn).getVisibility());
        click(home, R.id.more_bottom_btn);
        assertTrue(shown(home) instanceof MoreFragment);
        click(home, R.id.liner_version);
        assertEquals(AppVersionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.dashboard_bottom_btn);
        assertTrue(shown(home) instanceof DashboardFragment);

        click(home, R.id.open_left_btn);
        animate(home);
        assertTrue(home.drawerlayout.isDrawerOpen(Gravity.LEFT));
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_fragment_light).getVisibility());
        // rows and screens are parallel arrays: each drawer row must start the screen at the same
        // index.
        int[] rows = {R.id.main_fragment_bluetooth, R.id.main_fragment_light, R.id.main_fragment_setting, R.id.main_fragment_version};
        Class<?>[] screens = {DiscoverActivity.class, BeamLightsActivity.class, SettingActivity.class, VersionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(home, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // After the row clicks, the drawer is found closed once frames are drawn again.
        animate(home);
        assertFalse(home.drawerlayout.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void lightRowIsHiddenForTheH6() {
        DashboardFragment.vehicle_type = "h6";
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals(View.GONE, home.findViewById(R.id.main_fragment_light).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        MyApplication.addActivity(home);
        // No looper time passes between the two presses, so the second falls inside the two-second
        // window; the first press only shows the exit toast.
        home.onBackPressed();
        assertEquals(home.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
