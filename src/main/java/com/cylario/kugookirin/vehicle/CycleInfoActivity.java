/*
 * Shows the cycling information layout, sets its top-bar title, and closes itself when the back
 * button is tapped.
 */
package com.cylario.kugookirin.vehicle;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * The cycling information screen, opened from the settings' cycling_info row.
 */
public class CycleInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_info);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.cycling_information);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends just this activity, handing control back to the screen that opened it.
                finish();
            }
        });
    }
}
