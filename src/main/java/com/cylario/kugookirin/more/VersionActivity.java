/*
 * Shows the app's version screen. onCreate inflates activity_app_version and registers the
 * activity with MyApplication. It then binds the @ViewInject fields and the @OnClick handler
 * through xUtils ViewUtils and puts avatar_version in the top bar title. Last, it fills the
 * version text and picks a status-bar style from a stored preference.
 */
package com.cylario.kugookirin.more;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于版本页面
 */
public class VersionActivity extends AppCompatActivity implements View.OnClickListener {

    @ViewInject(R.id.app_ver_tv)
    TextView appVerTv;
    @ViewInject(R.id.app_ver_time_tv)
    TextView appVerTimeTv;
    @ViewInject(R.id.app_version_tv)
    TextView appVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version);
        MyApplication.addActivity(this);
        // Runs after setContentView because the annotated fields are looked up in the inflated
        // layout; initDate writes to those fields, so it must come after this.
        ViewUtils.inject(this);

        TextView avatarVersionTv = findViewById(R.id.top_back_title);
        avatarVersionTv.setText(getText(R.string.avatar_version));
        initDate();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // The preference defaults to false, so until it is stored the plain visible flag is used;
        // when true, the light-status-bar flag asks for dark status icons.
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initDate() {
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //版本名称
        String versionName = info.versionName;
        // With a versionName of "1.2" the label reads " V1.2", leading space included.
        appVerTv.setText(" V" + versionName);
        appVerTimeTv.setText("2026-01-29");


    }

    @OnClick(R.id.top_back_iv)
    @Override
    public void onClick(View v) {
        // Closing the activity is the only action; the back icon reaches here through the @OnClick
        // binding made in onCreate.
        finish();
    }
}
