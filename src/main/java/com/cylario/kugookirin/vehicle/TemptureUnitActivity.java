/*
 * Shows a two-option unit picker whose choice is kept in the shared preferences held by
 * MyApplication, under Constants.PREFERENCES_TEMP_UNIT, as "m" or "i". onCreate reads the stored
 * value and selects one of the two indicator images. Each tap on an image or on its row updates
 * both indicators and writes the new value at once, so there is no separate save step before
 * leaving the screen.
 */
package com.cylario.kugookirin.vehicle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

/**
 * 单位设置
 *
 */
public class TemptureUnitActivity extends AppCompatActivity {

    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    @BindView(R.id.cb_kmh)
    ImageView cbKmh;
    @BindView(R.id.line_kmh)
    LinearLayout lineKmh;
    @BindView(R.id.cb_mph)
    ImageView cbMph;
    @BindView(R.id.line_mph)
    LinearLayout lineMph;

    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Only the value read in onCreate is stored here; clicks write straight to preferences and do
     * not update this field.
     */
    private String tempState = "m";//m:公制  i：英制

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempture_unit);
        ButterKnife.bind(this);
        topBackTitle.setText(R.string.temp_title);

        preferences = MyApplication.preferences;
        mEditor = preferences.edit();

        // A missing key falls back to "m", so a first visit shows cbKmh selected; a stored value
        // other than "m" or "i" leaves both images unselected.
        tempState = preferences.getString(Constants.PREFERENCES_TEMP_UNIT, "m");
        Log.i("tempUnit", "tempState==" + tempState);
        cbKmh.setSelected("m".equals(tempState));
        cbMph.setSelected("i".equals(tempState));

        showDefaultUi();
    }

    //根据模式设置状态栏样式
    private void showDefaultUi() {
        // setSystemUiVisibility replaces the whole flag set rather than adding to it, so each
        // branch fully decides the status bar style.
        boolean isNormal = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormal) {
            //状态栏使用深色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            //默认状态栏样式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @OnClick({R.id.top_back_btn, R.id.cb_kmh, R.id.cb_mph, R.id.line_kmh, R.id.line_mph})
    public void onClick(View view) {
        // Image and row ids share a case, so the whole row is a tap target. The other indicator is
        // cleared first, so exactly one stays selected. apply() updates the in-memory preferences
        // at once and writes to disk in the background, so other readers of the same preferences
        // object see the new unit immediately.
        switch (view.getId()) {
            case R.id.cb_kmh:
            case R.id.line_kmh:
                cbMph.setSelected(false);
                cbKmh.setSelected(true);
                Log.i("tempUnit", "tempState=02=m");
                mEditor.putString(Constants.PREFERENCES_TEMP_UNIT, "m").apply();
                break;
            case R.id.cb_mph:
            case R.id.line_mph:
                cbKmh.setSelected(false);
                cbMph.setSelected(true);
                Log.i("tempUnit", "tempState=02=i");
                mEditor.putString(Constants.PREFERENCES_TEMP_UNIT, "i").apply();
                break;
            case R.id.top_back_btn:
                finish();
                break;
        }
    }
}
