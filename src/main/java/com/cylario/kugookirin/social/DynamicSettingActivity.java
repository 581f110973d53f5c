/*
 * Offers three audience rows; the first tap returns its scope code to the calling screen and
 * closes, while the back button closes without setting any result.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * Who sees a new post: a tapped row answers "scopeType" "1" (everyone), "2" (only me) or "3"
 * (friends).
 */
public class DynamicSettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_setting);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.dynamic_settings);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.rela_open).setOnClickListener(this);
        findViewById(R.id.rela_private).setOnClickListener(this);
        findViewById(R.id.rela_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the ids of the first two rows are tested, so the friends row, or any other view
        // given this listener, yields "3".
        String scopeType = v.getId() == R.id.rela_open ? "1" : v.getId() == R.id.rela_private ? "2" : "3";
        setResult(RESULT_OK, new Intent().putExtra("scopeType", scopeType));
        finish();
    }
}
