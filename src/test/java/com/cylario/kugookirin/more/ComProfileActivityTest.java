/*
 * Opens the profile screen with an explicit intent, checks its title, and checks that the back
 * button finishes it.
 */
package com.cylario.kugookirin.more;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComProfileActivityTest {

    @Test
    public void showsTheProfileAndGoesBack() {
        Context context = RuntimeEnvironment.getApplication();
        // setup runs the activity through create, start and resume, so views are bound before the
        // asserts.
        try (ActivityController<ComProfileActivity> c = Robolectric.buildActivity(ComProfileActivity.class, new Intent(context, ComProfileActivity.class)).setup()) {
            ComProfileActivity activity = c.get();
            assertEquals(context.getString(R.string.profile), activity.topBackTitle.getText().toString());

            activity.topBackBtn.performClick();
            // ButterKnife's click debounce is re-armed by a posted runnable
            shadowOf(Looper.getMainLooper()).idle();
            // isFinishing turns true once finish has been called, even though the activity is not
            // yet destroyed.
            assertTrue(activity.isFinishing());
        }
    }
}
