/*
 * Shows the app name and its installed version name under a fixed title, and closes when the back
 * arrow is tapped.
 */
package com.teldatro.cylario.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldatro.kugooa.R;

public class AppVersionActivity extends AppCompatActivity {


    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.setting_image)
    RelativeLayout settingImage;
    @BindView(R.id.version_info)
    TextView versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_version);
        // Binding must come after setContentView and before initView and initEven, because both
        // write to the bound text views.
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initEven() {
        PackageManager pm = getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            // The text is the app_name string, then " v", then versionName from this app's own
            // package info.
            versionInfo.setText(this.getString(R.string.app_name) + " v" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and versionInfo keeps
            // whatever text the layout gives it.
            e.printStackTrace();
        }
    }

    private void initView() {
        topActionTitle.setText(R.string.app_version_text);
    }

    /**
     * The generated binding class wires this method to taps on the back arrow.
     */
    @OnClick(R.id.top_action_back)
    public void onViewClicked() {
        finish();
    }
}
