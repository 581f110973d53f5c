/*
 * Screen for switching between day and night themes. It reads the stored mode flag, marks the
 * matching option selected and sets the window UI flags. Tapping an option or its row stores the
 * new flag, sets AppCompat's default night mode and recreates the activity, whose onCreate then
 * rereads the flag. Views are bound in onCreate and released in onDestroy.
 */
package com.cylario.kugookirin.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

public class DarkModeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "DarkModeActivity";
    Unbinder unbinder;
    @BindView(R.id.cb_normal)
    CheckBox cbNormal;
    @BindView(R.id.line_normal)
    LinearLayout lineNormal;
    @BindView(R.id.cb_dark)
    CheckBox cbDark;
    @BindView(R.id.line_dark)
    LinearLayout lineDark;
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;

    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    private boolean isNormal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_mode);
        // Registers this activity with the application's activity list.
        MyApplication.addActivity(this);
        unbinder = ButterKnife.bind(this);
        topBackTitle.setText(R.string.mode_switch);
        //获取默认sharepreference
        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
        //默认显示UI
        showDefaultUi();
    }

    private void showDefaultUi() {
        // With no stored value this reads false, so the dark option is selected by default.
        isNormal = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE,false);
        if (isNormal) {
            // Only one option is marked here because each recreate builds a new instance with both
            // options unselected.
            cbNormal.setSelected(true);
            getWindow().getDecorView().setSystemUiVisibility(0x2000);//日间主题
        }else {
            cbDark.setSelected(true);
            getWindow().getDecorView().setSystemUiVisibility(0x0);//夜间主题
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    private void changeModeView(boolean isNormal) {
        //判断当前是哪个主题模式
        if (isNormal) {
            cbNormal.setSelected(true);
            cbDark.setSelected(false);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            cbNormal.setSelected(false);
            cbDark.setSelected(true);
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the recreated activity reads the new value.
        this.mEditor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, isNormal).apply();//存储主题模式
        this.isNormal = isNormal;
        Log.d(TAG, "changeModeView: mode = "+this.isNormal);
        // Recreating reruns onCreate, which rebinds the views and calls showDefaultUi to show the
        // stored mode.
        setAppTheme();
    }

    @OnClick({R.id.cb_normal, R.id.line_normal, R.id.cb_dark, R.id.line_dark, R.id.top_back_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_normal:
            case R.id.line_normal:
                changeModeView(true);
                break;
            case R.id.cb_dark:
            case R.id.line_dark:
                changeModeView(false);
                break;
            case R.id.top_back_btn:
                // Falls through to default, which only breaks.
                finish();
            default:
                break;
        }
    }
    //获取主题
    public boolean getAppTheme() {
        // Returns the mode last read or chosen in this instance, true for day.
        return isNormal;
    }


    //重建当前activity以应用主题
    public void setAppTheme() {
        recreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners once the activity is gone.
        unbinder.unbind();
    }
}
