/*
 * Launches the version screen, checks its title, version text and date text, and checks that
 * tapping the back arrow finishes it.
 */
package com.cylario.kugookirin.more;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {

    @Test
    public void showsTheAppVersionAndGoesBack() {
        Context context = RuntimeEnvironment.getApplication();
        try (ActivityController<VersionActivity> c = Robolectric.buildActivity(VersionActivity.class, new Intent(context, VersionActivity.class)).setup()) {
            VersionActivity activity = c.get();
            assertEquals(context.getString(R.string.avatar_version), ((TextView) activity.findViewById(R.id.top_back_title)).getText().toString());
            // The expected version text includes its leading space.
            assertEquals(" V1.0", activity.appVerTv.getText().toString());
            assertEquals("2026-01-29", activity.appVerTimeTv.getText().toString());

            // The back arrow is found by id rather than through a bound field; its click alone
            // must finish the activity.
            activity.findViewById(R.id.top_back_iv).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
