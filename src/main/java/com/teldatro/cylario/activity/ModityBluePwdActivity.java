/*
 * Changes a password held by LFBluetootService without waiting for a device reply. On save, the
 * three trimmed fields must be non-empty and the two new entries must match. The old entry is then
 * compared with the service's password field. On a match, the command SC+ followed by the new
 * password is sent with sendString, success is shown and the screen closes. A failed check shows a
 * toast and keeps the screen open. The activity registers itself with MyApplication when created,
 * and a tap outside the focused text field hides the soft keyboard.
 */
package com.teldatro.cylario.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

/**
 * Description:modity pws activity
 */
public class ModityBluePwdActivity extends AppCompatActivity {

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_re_new_password)
    EditText editReNewPassword;

    private static final String TAG = "ModityBluePwdActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as ModifyLockPwdActivity; ButterKnife.bind must follow setContentView so the
        // ids can be found.
        setContentView(R.layout.activity_modity_blue_pwd);
        //change status bar text color
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        //add activity
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topActionTv.setText(R.string.password_save);
        topActionTitle.setText(R.string.password_title);

    }

    @OnClick({R.id.top_action_back, R.id.top_action_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                finish();
                break;
            case R.id.top_action_tv:
                String editOldPassword = this.editOldPassword.getText().toString().trim();
                String editNewPassword = this.editNewPassword.getText().toString().trim();
                String editReNewPassword = this.editReNewPassword.getText().toString().trim();
                // Only emptiness is checked here; unlike the lock password screen, there is no
                // length rule.
                if (!TextUtils.isEmpty(editOldPassword) && !TextUtils.isEmpty(editNewPassword) &&
                        !TextUtils.isEmpty(editReNewPassword)) {
                    if (!editNewPassword.equals(editReNewPassword)) {
                        Toast.makeText(getApplicationContext(), R.string.password_new_pwd_not_match, Toast.LENGTH_LONG).show();
                    } else {
                        // The old password is checked locally against the value held on the
                        // service instance, not by the device.
                        if (editOldPassword.equals(LFBluetootService.getInstent().password)) {
                            LFBluetootService.getInstent().sendString("SC+" + editReNewPassword);
                            // Success is reported right after the send, so it reflects only that
                            // the command was handed to the service.
                            Toast.makeText(getApplicationContext(), R.string.label_main_menu_renpwd_result,
                                    Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(ModityBluePwdActivity.this, R.string.password_old_pwd_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.empty_passwd, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /***
     * 触摸屏幕以外的地方时候软键盘自动消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Keyboard handling happens only on finger-down; super still dispatches the event to the
        // touched view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // When the keyboard is hidden, focus is also taken from editOldPassword.
                    editOldPassword.clearFocus();

                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Same bounds test as in ModifyLockPwdActivity: true only for an EditText whose window box,
     * checked with strict comparisons, does not contain the touch point.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
