/*
 * Shows the app's installed version name as "VOYAGER V" plus versionName, under a title bar whose
 * back arrow closes the screen. ButterKnife binds the views in onCreate before initView reads
 * them.
 */
package com.teldatro.cylario.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldatro.cylario.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

/**
 * 简述: 版本信息界面
 */

public class VersionActivity extends AppCompatActivity {
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.version_info)
    TextView versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        // Binding must happen before initView, which writes to topActionTitle and versionInfo.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topActionTitle.setText(R.string.main_fragment_version);
        PackageManager pm = getPackageManager();
        try {
            // Looks up this app's own package; if the lookup throws, the stack trace is printed
            // and versionInfo keeps its layout text.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Example: a versionName of "1.2.0" displays as "VOYAGER V1.2.0".
            versionInfo.setText("VOYAGER V" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.top_action_back)
    public void onViewClicked() {
        finish();
    }
}
