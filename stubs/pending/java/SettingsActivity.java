package com.cylario.kugookirin.vehicle;

/**
 * PLACEHOLDER on the vehicle branch only, so that VehicleFragment compiles before issue 5 lands:
 * delete this file when that class joins the build (it stands flat in stubs/pending/java so
 * that the pom's excludes of the real class do not reach it).
 */
public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {
}
