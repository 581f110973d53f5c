/*
 * Tests the day and night mode screen. Each test starts it fresh with an explicit intent. Clicking
 * a row or box must save the mode flag, set AppCompat's global night mode, move the selection and
 * change the window and title colours. The light-status-bar flag on the decor view must follow the
 * saved mode. The second test stores day mode first, then switches back to night and leaves
 * through the back button.
 */
package com.cylario.kugookirin.more;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DarkModeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Built and set up per test, so no activity state is shared between tests.
     */
    private ActivityController<DarkModeActivity> start() {
        return Robolectric.buildActivity(DarkModeActivity.class, new Intent(context, DarkModeActivity.class)).setup();
    }

    @Test
    public void choosingDayModeSavesItAndShowsItSelected() {
        try (ActivityController<DarkModeActivity> c = start()) {
            DarkModeActivity activity = c.get();
            assertEquals(context.getString(R.string.mode_switch), activity.topBackTitle.getText().toString());
            // With no saved flag, getBoolean's default of false means night mode, so the dark box
            // starts selected.
            assertTrue(activity.cbDark.isSelected());
            assertFalse(activity.cbNormal.isSelected());
            // Colours are captured before the switch so the test can show they changed.
            int nightWindow = windowColor(activity);
            int nightTitle = activity.topBackTitle.getCurrentTextColor();

            activity.lineNormal.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The default of false makes this pass only if true was really written.
            assertTrue(MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false));
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            // Reads through c.get() instead of the captured activity, so the checks follow
            // whatever instance the controller holds after the mode change.
            assertTrue(c.get().cbNormal.isSelected());
            assertFalse(c.get().cbDark.isSelected());
            assertNotEquals(nightWindow, windowColor(c.get()));
            assertNotEquals(nightTitle, c.get().topBackTitle.getCurrentTextColor());
        }
    }

    @Test
    public void theSavedModePicksBoxAndStatusBarAndNightCanBeChosenBack() {
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, true).commit();
        try (ActivityController<DarkModeActivity> c = start()) {
            DarkModeActivity activity = c.get();
            assertTrue(activity.cbNormal.isSelected());
            // Masks out one bit so other UI flags on the decor view do not affect the check.
            assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            activity.cbDark.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The default of true makes this pass only if false was really written.
            assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, true));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertTrue(c.get().cbDark.isSelected());
            assertEquals(0, c.get().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            c.get().topBackBtn.performClick();
            // ButterKnife's click debounce is re-armed by a posted runnable
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(c.get().isFinishing());
        }
    }

    private static int windowColor(DarkModeActivity activity) {
        // Throws ClassCastException if the window background is not a plain colour drawable.
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }
}
