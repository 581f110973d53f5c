/*
 * Phone-number sign-up screen. The user picks an area code in a bottom dialog, requests an SMS
 * code through SMSSDK, then submits a name, the number, the code and a confirmed password. SMSSDK
 * callbacks are copied into Messages and posted to mhandler on the main looper. When mhandler sees
 * a completed code submission, it calls postSignUp, which sends a Volley POST. On success that
 * call stores the phone and password in shared preferences and opens the mobile login screen.
 * mhandler also runs a 60-second resend countdown, sharing isSending and countDown with the click
 * handler.
 */
package com.cylario.kugookirin.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cylario.kugookirin.MainActivity;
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

public class MobileSignUpActivity extends AppCompatActivity {

    @ViewInject(R.id.ver_sign_num)
    EditText signNum;
    @ViewInject(R.id.ver_sign_code)
    EditText signCode;
    @ViewInject(R.id.ver_pwd)
    EditText verPwd;
    @ViewInject(R.id.ver_pwd_confirm)
    EditText verConfirmPwd;
    @ViewInject(R.id.ver_sign_name)
    EditText verName;
    @ViewInject(R.id.btn_ver_code)
    TextView getVerCode;
    @ViewInject(R.id.back_img)
    ImageView back_img;
    @ViewInject(R.id.ver_sign_skip)
    TextView ver_sign_skip;
    @ViewInject(R.id.phone_area_code)
    TextView phoneAreaCode;
    /**
     * Registered with SMSSDK in initSms and unregistered in onDestroy, so both calls must receive
     * this same instance.
     */
    private EventHandler eventHandler;
    /**
     * True from a code request until the countdown reaches zero; while it is true, taps on the
     * code button return at once.
     */
    private boolean isSending;
    /**
     * Set in initEvent and used by postSignUp's success branch, so it must exist before any
     * sign-up response arrives.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * userName, pNum and pwd are captured when the sign-up button is tapped and read later by
     * mhandler once SMSSDK reports the code as verified, so they hold the values from the latest
     * tap.
     */
    private String userName;
    private String pNum;
    private String pwd;
    /**
     * Seconds left before the code button can be used again; it goes back to 60 when the countdown
     * ends.
     */
    private int countDown = 60;
    /**
     * Filled by initAreaCode; the dialog adapter's positions index into this list, so its order is
     * the order shown.
     */
    List<AreaCodeItem> areaCodeItemList;

    /**
     * Handles two kinds of message. what 10 is a countdown tick; any other what is treated as an
     * SMSSDK event, with the event in arg1, the result in arg2 and the payload in obj.
     */
    Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                // Each tick decrements and reschedules itself after 1000 ms. Starting from 60 the
                // label reads 59 s, 58 s … 0 s, and the tick after "0 s" takes the else branch.
                if (countDown != 0) {
                    countDown--;
                    getVerCode.setText(String.valueOf(countDown) + " s");
                    mhandler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    // Countdown over: make the button clickable, restore its label and clear
                    // isSending so a new code can be requested. removeMessages drops any tick
                    // still queued.
                    getVerCode.setClickable(true);
                    countDown = 60;
                    getVerCode.setText(R.string.get_code);
                    isSending = false;
                    mhandler.removeMessages(10);
                }
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                // Only a completed code submission triggers the server sign-up, using the fields
                // saved at the sign-up tap; a completed code request just shows a toast.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //3.提交验证验证码成功
                        postSignUp(userName, pNum, pwd);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //2.获取验证码成功
                        Toast.makeText(MobileSignUpActivity.this, R.string.sent_ver_code, Toast.LENGTH_SHORT).show();
                    }
                } else if (result == SMSSDK.RESULT_ERROR) {
                    // Any error result, from either requesting or submitting a code, shows this
                    // same message.
                    Toast.makeText(MobileSignUpActivity.this, R.string
                            .correct_ver_code, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_veri_sign_up);
        // Injection must follow setContentView so the @ViewInject fields exist before
        // initAreaCode, initSms and onResume use them.
        ViewUtils.inject(this);
        initAreaCode();
        initView();
        initSms();
        initEvent();
        showDefaultUi();
    }

    /**
     * Dark status-bar icons when the normal-mode preference is true; otherwise the flags are reset
     * to visible. The preference defaults to false.
     */
    private void showDefaultUi() {
        boolean curMode=MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE,false);
        if (curMode){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initView() {

    }

    /**
     * Two entries in display order: China "86" first, then Russia "7". Codes are stored without
     * "+"; the selection handler adds it to the label.
     */
    private void initAreaCode() {
        areaCodeItemList = new ArrayList<>();
        areaCodeItemList.add(new AreaCodeItem(R.mipmap.area_china, getString(R.string
                .area_china), "86"));
        areaCodeItemList.add(new AreaCodeItem(R.mipmap.area_russia, getString(R.string
                .area_russia), "7"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read again on every resume. The back button stays hidden unless showBackBtn
        // is true, and the skip button stays shown unless showSkipBtn is false.
        Intent intent = getIntent();
        if (intent != null) {
            boolean showBackBtn = intent.getBooleanExtra("showBackBtn", false);
            if (showBackBtn) {
                back_img.setVisibility(View.VISIBLE);
            } else {
                back_img.setVisibility(View.GONE);
            }
            boolean showSkipBtn=intent.getBooleanExtra("showSkipBtn",true);
            if (showSkipBtn){
                ver_sign_skip.setVisibility(View.VISIBLE);
            }else{
                ver_sign_skip.setVisibility(View.GONE);
            }
        }
    }

    private void initSms() {
        // The callback only forwards its arguments to mhandler, so all UI work happens on the main
        // looper. obtainMessage leaves what at 0, which sends these messages to the non-countdown
        // branch.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                //获取事件发送后的消息对象
                Message msgEvent = mhandler.obtainMessage();
                msgEvent.arg1 = event;
                msgEvent.arg2 = result;
                msgEvent.obj = data;
                mhandler.sendMessage(msgEvent);
            }
        };
        //通过SMSSDK注册时间监听器并返回结果
        SMSSDK.registerEventHandler(eventHandler);
    }

    private void initEvent() {
        mEditor = MyApplication.preferences.edit();
    }

    //注册提交
    private void postSignUp(String nickName, final String phone, final String password) {
        // These form fields are returned by getParams below and sent as the POST body; "method"
        // and "key" accompany the user's name, phone and password.
        final Map<String, String> mobileMap = new HashMap<>();
        mobileMap.put("nickName", nickName);
        mobileMap.put("phone", phone);
        mobileMap.put("password", password);
        mobileMap.put("method", "Pregister");
        mobileMap.put("key", LDSDKEncryption.myKey());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.USER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // The body must be JSON with a string "status": "0" means success, "4"
                            // means the number is already registered, and anything else shows
                            // register failed. A missing status or unparsable body throws
                            // JSONException, which is caught below with the same message.
                            if (obj.getString("status").equals("0")) {
                                Toast.makeText(MobileSignUpActivity.this, obj.getString("result"), Toast
                                        .LENGTH_SHORT).show();
                                //将账号保存到sp
                                mEditor.putString(Constants.PREFERENCES_PHONE_NUMBER, phone).apply();
                                //将密码保存到sp
                                mEditor.putString(Constants.PREFERENCES_PASSWORD, password).apply();

                                MobileSignUpActivity.this.startActivity(new Intent(MobileSignUpActivity
                                        .this, MobileLoginActivity.class));
                                finish();
                            } else if (obj.getString("status").equals("4")) {
                                Toast.makeText(MobileSignUpActivity.this, MobileSignUpActivity.this.getString(R
                                        .string.phone_number_registered), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MobileSignUpActivity.this, getString(R.string
                                        .register_failed), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MobileSignUpActivity.this, getString(R.string
                                    .register_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures reach here and show a different message than parse
                // failures.
                Toast.makeText(MobileSignUpActivity.this, getText(R.string.sign_up_fail), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mobileMap;
            }
        };
        // The shared Volley queue delivers the listeners above on the main thread, so they can
        // touch views directly.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(stringRequest);
    }

    /**
     * xUtils routes clicks on these ids here; both back views simply close the screen.
     */
    @OnClick({R.id.back_img, R.id.top_back_btn, R.id.btn_ver_code, R.id.ver_sign_btn, R.id.email_sign_up, R.id
            .phone_area_code, R.id.ver_sign_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.btn_ver_code:
                if (isSending) {
                    return;
                }
                String phoneNum = signNum.getText().toString().trim();
                // The label holds a form such as "+86". Only 86 is checked with isPhoneNum; any
                // other area code, 7 included, is checked with isRussiaPhoneNum, and each branch
                // passes its own fixed first argument to SMSSDK.
                if (phoneAreaCode.getText().toString().replace("+", "").equals("86")) {
                    if (toolUtil.isPhoneNum(phoneNum)) {
                        // The button is locked and the countdown starts right away, before SMSSDK
                        // reports a result, so even a failed request waits out the 60 seconds.
                        isSending = true;
                        getVerCode.setClickable(false);
                        //1.获取验证码
                        SMSSDK.getVerificationCode("2929860", phoneAreaCode.getText().toString().replace("+", ""),
                                phoneNum);
                        mhandler.sendEmptyMessage(10);

                    } else {
                        Toast.makeText(MobileSignUpActivity.this, R.string.txt_correct_num, Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    if (toolUtil.isRussiaPhoneNum(phoneNum)) {
                        isSending = true;
                        getVerCode.setClickable(false);
                        //1.获取验证码
                        SMSSDK.getVerificationCode("10807669", phoneAreaCode.getText().toString().replace
                                ("+", ""), phoneNum);
                        mhandler.sendEmptyMessage(10);
                    } else {
                        Toast.makeText(MobileSignUpActivity.this, R.string.txt_correct_num, Toast.LENGTH_SHORT)
                                .show();

                    }
                }

                break;
            case R.id.ver_sign_btn:
                // Checks run in this order and stop at the first failure: empty name, empty
                // number, number format for the chosen area, empty code, empty passwords, then
                // mismatched passwords.
                pNum = signNum.getText().toString().trim();
                String vCode = signCode.getText().toString().trim();
                pwd = verPwd.getText().toString().trim();
                String surePwd = verConfirmPwd.getText().toString().trim();
                userName = verName.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(MobileSignUpActivity.this, R.string.name_not_empty, Toast.LENGTH_SHORT)
                            .show();
                    return;
                }


                if (TextUtils.isEmpty(pNum)) {
                    Toast.makeText(MobileSignUpActivity.this, R.string.number_not_empty, Toast
                            .LENGTH_SHORT).show();
                    return;
                }

                if (phoneAreaCode.getText().toString().replace("+", "").equals("86")) {
                    if (!toolUtil.isPhoneNum(pNum)) {
                        Toast.makeText(MobileSignUpActivity.this, R.string.txt_correct_num, Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    if (!toolUtil.isRussiaPhoneNum(pNum)) {
                        Toast.makeText(MobileSignUpActivity.this, R.string.txt_correct_num, Toast
                                .LENGTH_SHORT).show();
                        return;
                    }
                }


                if (TextUtils.isEmpty(vCode)) {
                    Toast.makeText(MobileSignUpActivity.this, R.string.ver_code_not_empty, Toast
                            .LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(surePwd)) {
                    // If both password fields are empty, the confirm-password message wins because
                    // surePwd is tested first.
                    if (TextUtils.isEmpty(surePwd)) {
                        Toast.makeText(this, R.string.confirm_pwd_not_empty, Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(this, R.string.pwd_not_empty, Toast.LENGTH_SHORT)
                                .show();
                    }
                    return;
                }
                // Once the passwords match, the area code without "+", the number and the code go
                // to SMSSDK. The actual sign-up waits for mhandler to receive the completed submit
                // event.
                if (!pwd.equals(surePwd)) {
                    Toast.makeText(MobileSignUpActivity.this, R.string.pwd_same_as, Toast.LENGTH_SHORT).show();
                    return;
                }
                //传递三个参数,国家的代号，手机号，验证码
                SMSSDK.submitVerificationCode(phoneAreaCode.getText().toString().replace("+", ""), pNum, vCode);

                break;
            case R.id.email_sign_up:
                startActivity(new Intent(this, EmailSignUpActivity.class));
                break;
            case R.id.ver_sign_skip:
                // Skip opens MainActivity but leaves this screen on the back stack.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.phone_area_code:
                areaCodeSelectDialog(this);
                break;
        }
    }

    private void areaCodeSelectDialog(Context context) {

        // Built fresh on every tap of the area-code label and shown as a full-width sheet at the
        // bottom.
        final Dialog selectDialog = new Dialog(this, R.style.dialog_warn);
        selectDialog.setContentView(R.layout.dialog_select_area_code);
        AreaCodeAdapter codeAdapter = new AreaCodeAdapter(this, areaCodeItemList, new AreaCodeAdapter.OnAreaItemClickListener() {
            @Override
            public void onAreaItemClick(int position) {
                // Picking a row closes the dialog and sets the label to "+" plus the item's code,
                // for example "+7" for the second entry. It also shows that item's flag at the
                // start and a down arrow at the end.
                selectDialog.dismiss();
                AreaCodeItem item = areaCodeItemList.get(position);
                phoneAreaCode.setText("+" + item.getAreaCode());
                Drawable flag = ContextCompat.getDrawable(context, item.getFlagImgId());
                Drawable arrow = ContextCompat.getDrawable(context, R.mipmap.arrow_down);
                phoneAreaCode.setCompoundDrawablesRelativeWithIntrinsicBounds(flag, null, arrow, null);
            }
        });
        RecyclerView areaCodeRv = selectDialog.findViewById(R.id.area_code_rv);

        areaCodeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        areaCodeRv.setAdapter(codeAdapter);
        selectDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });

        Window dialogWindow = selectDialog.getWindow();

        // Bottom gravity, MATCH_PARENT width and WRAP_CONTENT height pin the dialog to the
        // screen's bottom edge. Cancelling by touching outside or pressing back leaves the area
        // code unchanged.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.DialogAnimationBottom);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.setCancelable(true);

        selectDialog.show();


    }


    @Override
    protected void onDestroy() {
        // Unregistering stops SMSSDK callbacks into this destroyed activity. Removing all messages
        // drops pending countdown ticks and SMS results so mhandler no longer touches these views.
        super.onDestroy();
        //销毁监听
        SMSSDK.unregisterEventHandler(eventHandler);
        mhandler.removeCallbacksAndMessages(null);
    }
}
