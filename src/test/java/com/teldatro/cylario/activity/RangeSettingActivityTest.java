/*
 * Checks that the range screen loads its weight, outbound/return buttons and level from
 * MyApplication.preferences, saves them under "lbs_id" and "factor_result" when left, and falls
 * back to 136 for a bad weight. It also holds the click helper the other screen tests share.
 */
package com.teldatro.cylario.activity;

import android.os.Looper;
import android.view.View;

import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.kugooa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Range setting: weight, outbound/return toggles and level, kept in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class RangeSettingActivityTest {

    /** A click, then the main looper runs, as ButterKnife's click debouncing needs. */
    public static void click(View view) {
        // The looper's idle() runs only tasks already due and leaves delayed ones for idleFor.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsAreStoredAndShownAgain() {
        RangeSettingActivity range = Robolectric.buildActivity(RangeSettingActivity.class).setup().get();
        // These are the values a fresh Robolectric application's preferences give: weight 136,
        // outbound selected, level 5.
        assertEquals("136", range.editWeight.getText().toString());
        assertTrue(range.rangOutBtn.isSelected());
        assertFalse(range.rangReachBtn.isSelected());
        assertEquals(5, range.seekBar.getProgress());

        range.editWeight.setText("170");
        click(range.findViewById(R.id.rang_reach_btn));
        // setProgress does not end a drag, so the test calls onStopTrackingTouch itself to make
        // the screen take level 8.
        range.seekBar.setProgress(8);
        range.onStopTrackingTouch(range.seekBar);
        // Leaving by the back arrow is what writes the preferences that the second screen reads.
        click(range.findViewById(R.id.top_action_back));
        assertTrue(range.isFinishing());
        assertEquals(170, MyApplication.preferences.getInt("lbs_id", 0));
        assertEquals(0.1f, MyApplication.preferences.getFloat("factor_result", 0), 1e-6);

        RangeSettingActivity again = Robolectric.buildActivity(RangeSettingActivity.class).setup().get();
        assertEquals("170", again.editWeight.getText().toString());
        assertTrue(again.rangReachBtn.isSelected());
        assertEquals(8, again.seekBar.getProgress());
    }

    @Test
    public void weightOutsideSixtyToFourHundredFallsBackTo136() {
        // Both 59 and 401 lie just outside 60..400, and "abc" is not a number; each is expected to
        // store 136 and the factor 0.04.
        for (String weight : new String[]{"59", "401", "abc"}) {
            RangeSettingActivity range = Robolectric.buildActivity(RangeSettingActivity.class).setup().get();
            range.editWeight.setText(weight);
            range.onBackPressed();
            assertEquals(136, MyApplication.preferences.getInt("lbs_id", 0));
            // The default of -1 makes sure the factor was really written and not just missing.
            assertEquals(0.04f, MyApplication.preferences.getFloat("factor_result", -1), 1e-6);
        }
    }
}
