/*
 * Shows one of two fixed texts from string resources, chosen by an intent extra, with a back
 * button that closes the screen.
 */
package com.cylario.kugookirin.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;

/**
 * Shows the service agreement or the privacy policy: extra "extra_data" is "user_agreement" or
 * "privacy_policy".
 */
public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        TextView agreementTv = findViewById(R.id.agreement_tv);
        // Anything other than "privacy_policy", including a missing extra, shows the user
        // agreement.
        if ("privacy_policy".equals(getIntent().getStringExtra("extra_data"))) {
            agreementTv.setText(R.string.privacy_policy);
        } else {
            agreementTv.setText(R.string.user_agreement);
        }
        findViewById(R.id.top_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the screen returns to whichever screen opened it.
                finish();
            }
        });
    }
}
