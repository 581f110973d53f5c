/*
 * Installs a package record with versionName 2.5 before building AppVersionActivity. It then
 * checks the version text and the title bar, and that the back button finishes the screen.
 */
package com.teldatro.cylario.activity;

import android.content.pm.PackageInfo;

import com.teldatro.kugooa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App version, as the more page's version row opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionActivityTest {

    @Test
    public void showsTheAppNameAndVersion() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        // The version text is built from this name, so "2.5" shows as "Scooter v2.5".
        // installPackage replaces the package manager's record, so the activity reads the edited
        // copy.
        info.versionName = "2.5";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        AppVersionActivity version = Robolectric.buildActivity(AppVersionActivity.class).setup().get();
        assertEquals("Scooter v2.5", version.versionInfo.getText().toString());
        assertEquals(version.getString(R.string.app_version_text), version.topActionTitle.getText().toString());
        // Back is pressed through the click helper shared with RangeSettingActivityTest.
        RangeSettingActivityTest.click(version.findViewById(R.id.top_action_back));
        assertTrue(version.isFinishing());
    }
}
