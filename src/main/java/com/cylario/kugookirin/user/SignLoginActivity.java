/*
 * Entry screen that sends the user to login or sign-up. If the device's first locale language is
 * "zh", it opens the mobile-number screens; otherwise it opens the email ones. The launching
 * Intent is kept by onResume and its showSkipBtn extra is forwarded to the next screen, while
 * showBackBtn is always sent as true. Skip opens MainActivity and finishes this screen.
 */
package com.cylario.kugookirin.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

public class SignLoginActivity extends AppCompatActivity {

    @BindView(R.id.select_login)
    Button selectLogin;
    @BindView(R.id.select_sign)
    Button selectSign;
    @BindView(R.id.login_sign_back)
    ImageView loginSignBack;
    @BindView(R.id.login_skip_btn)
    TextView loginSkipBtn;
    Intent intent;
    String languageType;
    boolean showSkipBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_login);
        ButterKnife.bind(this);
        // Language of the first configured locale only; getLanguage drops the region, so both
        // zh-CN and zh-TW yield "zh".
        languageType = getResources().getConfiguration().getLocales().get(0).getLanguage();
        showDefaultUi();
    }

    private void showDefaultUi() {
        boolean curMode=MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE,false);
        if (curMode){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored for onClick, which runs after onResume and reads showSkipBtn from it again.
        intent = getIntent();
        if (intent != null) {
            boolean showBackBtn = intent.getBooleanExtra("showBackBtn", false);
            if (showBackBtn) {
                loginSignBack.setVisibility(View.VISIBLE);
            } else {
                loginSignBack.setVisibility(View.GONE);
            }
            // The skip button defaults to visible when the extra is absent.
            boolean showSkipBtn = intent.getBooleanExtra("showSkipBtn", true);
            if (showSkipBtn) {
                loginSkipBtn.setVisibility(View.VISIBLE);
            } else {
                loginSkipBtn.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.select_login, R.id.select_sign, R.id.login_sign_back, R.id.login_skip_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_login:
                if (languageType.equals("zh")) {
                    // Example: launched with showSkipBtn false on a "zh" device, this opens
                    // MobileLoginActivity with showBackBtn true and showSkipBtn false.
                    startActivity(new Intent(this, MobileLoginActivity.class).putExtra("showBackBtn",true).putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                } else {
                    startActivity(new Intent(this, EmailLoginActivity.class).putExtra("showBackBtn",true).putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                }
                break;
            case R.id.select_sign:
                if (languageType.equals("zh")) {
                    startActivity(new Intent(this, MobileSignUpActivity.class).putExtra("showBackBtn",true).putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                } else {
                    startActivity(new Intent(this, EmailSignUpActivity.class).putExtra("showBackBtn",true).putExtra("showSkipBtn",intent.getBooleanExtra("showSkipBtn",true)));
                }
                break;
            case R.id.login_sign_back:
                // Back only closes this screen; skip below also opens MainActivity before
                // finishing.
                finish();
                break;
            case R.id.login_skip_btn:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }
}
