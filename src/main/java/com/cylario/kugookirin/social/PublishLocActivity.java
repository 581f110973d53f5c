/*
 * Collects a free-text place for a post and hands it back to the caller when confirmed; the back
 * button closes without setting a result.
 */
package com.cylario.kugookirin.social;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * Where a new post was made: the place typed answers "publishLocTxt" ("" for none).
 */
public class PublishLocActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_loc);
        ((TextView) findViewById(R.id.top_back_title)).setText(R.string.publish_location);
        findViewById(R.id.top_back_btn).setOnClickListener(v -> finish());
        EditText locEt = findViewById(R.id.search_input_et);
        findViewById(R.id.top_tv_ok).setOnClickListener(v -> {
            // The text is trimmed, so blank input returns an empty string; it is not checked
            // against any list of places.
            setResult(RESULT_OK, new Intent().putExtra("publishLocTxt", locEt.getText().toString().trim()));
            finish();
        });
    }
}
