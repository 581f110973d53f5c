/*
 * Checks that choosing the imperial row on TemptureUnitActivity stores "i" under
 * PREFERENCES_TEMP_UNIT. A second, separately built instance then reads the stored choice and
 * selects the mph box instead of the km/h one.
 */
package com.cylario.kugookirin.vehicle.settings;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.TemptureUnitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TemptureUnitTest {

    @Test
    public void imperialChoiceIsStoredAndShownOnReturn() {
        // setup drives the activity to resumed, and with no choice stored the km/h box is the
        // selected one.
        try (ActivityController<TemptureUnitActivity> c = Robolectric.buildActivity(TemptureUnitActivity.class).setup()) {
            TemptureUnitActivity a = c.get();
            assertTrue(a.findViewById(R.id.cb_kmh).isSelected());
            a.findViewById(R.id.line_mph).performClick();
            assertEquals("i", MyApplication.preferences.getString(Constants.PREFERENCES_TEMP_UNIT, null));
        }
        // A new controller, opened after the first is closed, shows the choice survives through
        // the preferences, not through the first instance's views.
        try (ActivityController<TemptureUnitActivity> c = Robolectric.buildActivity(TemptureUnitActivity.class).setup()) {
            assertTrue(c.get().findViewById(R.id.cb_mph).isSelected());
            assertFalse(c.get().findViewById(R.id.cb_kmh).isSelected());
        }
    }
}
