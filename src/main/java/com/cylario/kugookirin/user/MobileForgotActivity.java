/*
 * Resets an account password through a phone verification code. The user picks an area code from a
 * bottom dialog and requests an SMS code, which locks the code button and starts a countdown of
 * about 60 seconds on the main-thread handler. The user then enters the code and the new password
 * twice. SMSSDK callbacks reach an event handler that forwards them as messages to that same
 * handler. A completed code submission triggers a Volley POST that updates the password and, on
 * status "0", saves the phone number and password in shared preferences and closes the screen.
 */
package com.cylario.kugookirin.user;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.user.adapter.AreaCodeAdapter;
import com.cylario.kugookirin.user.bean.AreaCodeItem;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.utils.toolUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handler and mhandler, so both must run on the
 * main thread; the handler bound to the main Looper keeps SDK callbacks there too.
 */
public class MobileForgotActivity extends AppCompatActivity {

    /**
     * Each annotated view stays null until ViewUtils.inject runs in onCreate, so none may be used
     * before that call.
     */
    @ViewInject(R.id.btn_forgot_code)
    TextView btnCode;
    @ViewInject(R.id.forgot_pwd_confirm)
    EditText confirmPwd;
    @ViewInject(R.id.forgot_new_pwd)
    EditText newPwd;
    @ViewInject(R.id.forgot_sign_num)
    EditText phoneNum;
    @ViewInject(R.id.forgot_ver_code)
    EditText verCode;
    @ViewInject(R.id.top_back_title)
    TextView verForgotBack;

    /**
     * Shows the chosen area code with a leading plus, for example "+7"; every read strips the plus
     * and compares with "86", so any code other than 86 is checked as a Russian number.
     */
    @ViewInject(R.id.phone_area_code)
    TextView phoneAreaCode;

    /**
     * Set when the confirm button passes validation and read later by mhandler, when code
     * submission completes, as the values sent to postChangePwd.
     */
    private String strNum;
    private String pwd;
    /**
     * Created in onCreate; postChangePwd writes the phone and password through it only after a
     * successful server reply.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * True from a code request until the countdown ends; while it is true, taps on the code button
     * are ignored.
     */
    private boolean isSending;
    /**
     * Seconds left before another code may be requested; set back to 60 when the countdown reaches
     * zero.
     */
    private int countDown = 60;

    /**
     * Rows of the area code dialog; a row's adapter position is used directly as an index into
     * this list.
     */
    List<AreaCodeItem> areaCodeItemList;

    /**
     * Kept so onDestroy can unregister the same instance that initSms registered.
     */
    private EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veri_forgot);
        // Injection must come before initView, which sets text on an injected view.
        ViewUtils.inject(this);

        initView();
        initAreaCode();
        initSms();
        mEditor = MyApplication.preferences.edit();


        showDefaultUi();


    }

    private void showDefaultUi() {
        // With the normal-mode preference set, the status bar gets dark icons for a light
        // background; otherwise all system UI flags are cleared.
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);

        }

    }

    private void initAreaCode() {
        areaCodeItemList = new ArrayList<>();
        // Each item holds a flag image, a display name and the dialing code without the plus.
        areaCodeItemList.add(new AreaCodeItem(R.mipmap.area_china, getString(R.string.area_china), "86"));
        areaCodeItemList.add(new AreaCodeItem(R.mipmap.area_russia, getString(R.string.area_russia), "7"));
    }

    private void initSms() {
        eventHandler = new EventHandler() {
            // The SDK may call this off the main thread, so the event, result and data are packed
            // into a message for mhandler, where Toasts and views can be used. The message's what
            // stays 0, which keeps it apart from countdown ticks, which use 10.
            public void afterEvent(int event, int result, Object data) {
                // 将回调结果转交给主线程处理
                Message message = mhandler.obtainMessage();
                message.arg1 = event;
                message.arg2 = result;
                message.obj = data;
                mhandler.sendMessage(message);

            }
        };
        // Registered once per activity instance and removed in onDestroy.
        SMSSDK.registerEventHandler(eventHandler);
    }

    private void initView() {
        verForgotBack.setText(getResources().getString(R.string.forgot_title));

    }

    /**
     * 点击事件监听
     * @param view 统一点击事件监听
     */
    @OnClick({R.id.btn_forget_ok,R.id.btn_forgot_code,R.id.top_back_btn,R.id.phone_area_code})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_forget_ok:
                // Checks run in order and stop at the first failure: the phone is present and
                // valid for the area code, the code is present, then both password fields are
                // present and equal.
                strNum = phoneNum.getText().toString().trim();
                String strVer = verCode.getText().toString().trim();
                pwd = newPwd.getText().toString().trim();
                String strConfir = confirmPwd.getText().toString().trim();
                if (!TextUtils.isEmpty(strNum)){
                    if (phoneAreaCode.getText().toString().replace("+","").equals("86")) {
                        if (!toolUtil.isPhoneNum(strNum)) {
                            Toast.makeText(this, R.string.txt_correct_num, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }else if (!toolUtil.isRussiaPhoneNum(strNum)) {
                        Toast.makeText(this, R.string.txt_correct_num, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    Toast.makeText(this,R.string.number_not_empty,Toast.LENGTH_SHORT).show();
                    return;
                }
                //校验验证码
                if (TextUtils.isEmpty(strVer)){
                    Toast.makeText(this,R.string.ver_code_not_empty,Toast.LENGTH_SHORT).show();
                    return;
                }

                //修改密码
                if (!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(strConfir)){
                    if (pwd.equals(strConfir)){
                        SMSSDK.submitVerificationCode(phoneAreaCode.getText().toString().replace("+",""),strNum,strVer);
                    }else {
                        Toast.makeText(this,R.string.pwd_same_as,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }else {
                    // When both password fields are empty, the empty-confirmation message is
                    // shown, because it is checked first.
                    if (TextUtils.isEmpty(strConfir)){
                        Toast.makeText(this,R.string.confirm_pwd_not_empty,Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        Toast.makeText(this,R.string.pwd_not_empty,Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                break;
            case R.id.btn_forgot_code:
                // A repeat tap during the countdown does nothing, and the button is also made
                // unclickable.
                if (!isSending){
                    String phoneNumber = phoneNum.getText().toString().trim();

                    if (phoneAreaCode.getText().toString().replace("+","").equals("86")) {
                        if (toolUtil.isPhoneNum(phoneNumber)) {
                            //没发送验证码就进入倒计时，等待获取验证码

                            isSending = true;
                            btnCode.setClickable(false);
                            // Passed as the first argument of getVerificationCode for the 86 area
                            // code; the other branch passes its own value.
                            String code = "2929860";
                            SMSSDK.getVerificationCode(code,phoneAreaCode.getText().toString().replace("+",""),phoneNumber);
                            // Starts the countdown at once, before the SDK reports whether the
                            // code was sent; an SDK error only shows a Toast and leaves the
                            // countdown running.
                            mhandler.sendEmptyMessage(10);
                        } else {
                            Toast.makeText(this, R.string.txt_correct_num, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        if (toolUtil.isRussiaPhoneNum(phoneNumber)) {
                            //没发送验证码就进入倒计时，等待获取验证码

                            isSending = true;
                            btnCode.setClickable(false);
                            String code = "10807669";
                            SMSSDK.getVerificationCode(code,phoneAreaCode.getText().toString().replace("+",""),phoneNumber);
                            mhandler.sendEmptyMessage(10);
                        } else {
                            Toast.makeText(this, R.string.txt_correct_num, Toast.LENGTH_SHORT).show();
                        }
                    }



                }
                break;
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.phone_area_code:
                areaCodeSelectDialog(this);
                break;
        }
    }

    private void areaCodeSelectDialog(final Context context) {
        // Builds a new dialog on each tap; choosing a row dismisses it, sets the area code text,
        // and draws the flag on the left and a down arrow on the right.
        final Dialog selectDialog = new Dialog(this,R.style.dialog_warn);
        selectDialog.setContentView(R.layout.dialog_select_area_code);
        AreaCodeAdapter adapter = new AreaCodeAdapter(this, areaCodeItemList, new AreaCodeAdapter.OnAreaItemClickListener() {
            @Override
            public void onAreaItemClick(int position) {
                selectDialog.dismiss();
                // position indexes areaCodeItemList, the same list given to the adapter.
                AreaCodeItem item = areaCodeItemList.get(position);
                phoneAreaCode.setText("+" + item.getAreaCode());
                Drawable mDrawableLeft = ContextCompat.getDrawable(context,item.getFlagImgId());
                Drawable mDrawableRight = ContextCompat.getDrawable(context,R.mipmap.arrow_down);
                phoneAreaCode.setCompoundDrawablesRelativeWithIntrinsicBounds(mDrawableLeft, null, mDrawableRight, null);
            }
        });
        RecyclerView areaCodeRv = selectDialog.findViewById(R.id.area_code_rv);
        areaCodeRv.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        areaCodeRv.setAdapter(adapter);
        selectDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.dismiss();
            }
        });
        final Window window = selectDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Anchors the dialog to the bottom edge at full width, with its height set by its content.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.DialogAnimationBottom);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.setCancelable(true);
        selectDialog.show();
    }

    Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 10 is a countdown tick. Trace: with countDown at 60, the first tick shows "59
            // s" and schedules the next one a second later; at countDown 1 a tick shows "0 s"; the
            // tick after that finds 0, re-enables the button, restores 60 and the label, and
            // clears isSending.
            if (msg.what == 10) {
                if (countDown != 0) {
                    countDown--;
                    btnCode.setText(String.valueOf(countDown) + " s");
                    mhandler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    btnCode.setClickable(true);
                    countDown = 60;
                    btnCode.setText(R.string.get_code);
                    isSending = false;
                    mhandler.removeMessages(10);
                }
            }else {

                // Any other message is an SDK callback forwarded by the event handler.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // Uses the strNum and pwd captured at the last confirm tap.
                        postChangePwd(strNum,pwd);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(MobileForgotActivity.this, R.string.sent_ver_code, Toast.LENGTH_SHORT).show();

                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        // For a failed code request, the SDK's data object is shown as text; any
                        // other failure, such as a wrong code on submit, shows the generic
                        // wrong-code message.
                        Toast.makeText(MobileForgotActivity.this, String.valueOf(data), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MobileForgotActivity.this, R.string.correct_ver_code, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    //提交更改密码
    private void postChangePwd(final String phoneNum, final String pwd) {
        // Sends a POST with phone, password, method name and a key from LDSDKEncryption.myKey() as
        // form parameters, through the shared Volley queue.
        String url = Constants.USER_URL;
        final Map<String, String> map = new HashMap<>();
        map.put("phone",phoneNum);
        map.put("password",pwd);
        map.put("method","updatePhonePassword");
        map.put("key", LDSDKEncryption.myKey());
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.i("stringRequest_s=",s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A status of "0" means success; in both cases the server's result text is
                    // shown. A reply without status or result throws JSONException, which is only
                    // printed, so the screen stays open and no message appears.
                    if (jsonObject.getString("status").equals("0")) {
                        //修改密码
                        Toast.makeText(MobileForgotActivity.this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                        //保存账号密码到本地
                        mEditor.putString(Constants.PREFERENCES_PHONE_NUMBER,phoneNum);
                        mEditor.putString(Constants.PREFERENCES_PASSWORD, pwd);
                        // apply writes in the background, so finish can follow at once.
                        mEditor.apply();

                        finish();
                    }else {
                        Toast.makeText(MobileForgotActivity.this, jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or HTTP error shows the same connection hint; the response body is
                // not read.
                Toast.makeText(MobileForgotActivity.this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when it builds the request body, and it returns the map filled
                // above.
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(MobileForgotActivity.this).addToRequestQueue(stringRequest);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing every queued message keeps SDK callbacks and countdown ticks
        // from reaching the views of a destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
        mhandler.removeCallbacksAndMessages(null);
    }

}
