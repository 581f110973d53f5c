/*
 * Screen that shows a title bar with the profile string and a back button that closes it. On
 * creation it binds views, sets the title, then sets the window's system UI flags from the stored
 * day/night preference.
 */
package com.cylario.kugookirin.more;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

public class ComProfileActivity extends AppCompatActivity {

    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_profile);
        // Binding must come before initView, since topBackTitle is null until ButterKnife assigns
        // it.
        ButterKnife.bind(this);
        initView();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // A missing preference reads as false, so the night branch is the default.
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE,false)) {
            getWindow().getDecorView().setSystemUiVisibility(0x2000);//日间主题
        }else {
            getWindow().getDecorView().setSystemUiVisibility(0x0);//夜间主题
        }
    }
    private void initView() {
        //设置title
        topBackTitle.setText(R.string.profile);
    }


    @OnClick({R.id.top_back_btn})
    public void onClick(View view) {
        // Only the back button is registered for clicks, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
