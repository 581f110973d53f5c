package com.cylario.kugookirin.vehicle;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * The screen the map's navigation button opens (no extras, no result). Destination search and
 * routing run on the map page itself; this screen only shows its layout and goes back.
 */
public class NavigationalSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigational_search);
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
