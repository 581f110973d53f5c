/*
 * Shows the vehicle information layout, puts the vehicle information string in its top-bar title,
 * and closes on the back button.
 */
package com.cylario.kugookirin.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * The vehicle information screen, opened from the settings' vehicle_info row.
 */
public class VehicleInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicel_info);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.vehicle_information);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this activity is finished; the one below it in the back stack shows again.
                finish();
            }
        });
    }
}
