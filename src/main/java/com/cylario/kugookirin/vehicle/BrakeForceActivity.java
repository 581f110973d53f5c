/*
 * Shows the shared top-bar layout titled with the brake force string, and its back button closes
 * the screen.
 */
package com.cylario.kugookirin.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * The brake force screen, opened from the settings' brake_force_ll row.
 */
public class BrakeForceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_back);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.brake_force);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes only this activity, so the user returns to the screen that
                // started it.
                finish();
            }
        });
    }
}
