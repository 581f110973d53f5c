package com.cylario.kugookirin;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithItsTabBar() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            MainActivity activity = c.get();
            assertTrue(activity.bottomTabLayout.isShown());
            assertEquals(2, activity.fragmentVp.getAdapter().getCount());
            assertEquals(2, activity.bottomTabLayout.getTabCount());
            TextView second = activity.bottomTabLayout.getTabAt(1).getCustomView().findViewById(R.id.bottom_tab_tv);
            assertEquals(activity.getString(R.string.txt_discover), second.getText().toString());
        }
    }
}
