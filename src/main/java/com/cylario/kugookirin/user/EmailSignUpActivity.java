/*
 * Screen for signing up with an email address: the user enters a name, email, password twice and
 * an emailed code, and the account is registered through two Volley POST requests. Tapping the
 * code button first starts a countdown on a main-thread Handler, then requests a code whose value
 * the server returns and the activity keeps in verifyCode. The sign-up button checks network,
 * fields, password match, email format and that code, and only then posts the registration. The
 * countdown field doubles as state: 600 means idle, any other value means a code request is in
 * progress.
 */
package com.cylario.kugookirin.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.ChangeToHour;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.DensityUtils;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;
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
 * Implements TextWatcher only to follow the verification-code field, which is the only field the
 * watcher is attached to in onCreate.
 */
public class EmailSignUpActivity extends AppCompatActivity implements TextWatcher {

    @ViewInject(R.id.sign_username_et)
    EditText usernameEt;
    @ViewInject(R.id.sign_username_bg)
    FrameLayout usernameBg;
    @ViewInject(R.id.sign_email_et)
    EditText emailEt;
    @ViewInject(R.id.sign_email_bg)
    FrameLayout emailBg;
    @ViewInject(R.id.sign_pwd_et)
    EditText pwdEt;
    @ViewInject(R.id.sign_repwd_et)
    EditText repwdEt;
    @ViewInject(R.id.sign_repwd_bg)
    FrameLayout rePwdBg;
    @ViewInject(R.id.sign_pwd_bg)
    FrameLayout pwdBg;
    @ViewInject(R.id.sign_skip_btn)
    TextView sign_skip_btn;
    @ViewInject(R.id.back_img)
    ImageView back_img;
    @ViewInject(R.id.get_verify)
    TextView getVerifyTv;
    @ViewInject(R.id.sign_verify_et)
    EditText signVerifyEt;
    /**
     * Filled from the text fields in onClick; pwd is read again in postSign's success callback
     * when the password is saved.
     */
    private String username,email,pwd,repwd;
    private Map<String,String> mapSign;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private List<FrameLayout> etBgLists;
    /**
     * Seconds left on the code timer; 600 is both the starting value and the idle marker that
     * get_verify checks before sending a new request.
     */
    int countDown=600;//倒计时
    /**
     * verifyCode holds the code returned by the server, null until a request succeeds; inputCode
     * is the last text typed into the code field.
     */
    private String verifyCode,inputCode;

    /**
     * Bound to the main looper so handleMessage can update views; message 101 is one countdown
     * tick and each tick schedules the next one a second later.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
       @Override
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
           if(msg.what==101){
               // At zero the timer stops, returns to 600 so a new request is allowed, and the
               // button offers a resend.
               if(countDown==0){
                   mHandler.removeMessages(101);
                   countDown=600;
                   getVerifyTv.setText(getString(R.string.text_resend));
                   getVerifyTv.setTextColor(getColor(R.color.main_style_color));
                   Toast.makeText(EmailSignUpActivity.this,getString(R.string.text_time_out),Toast.LENGTH_SHORT).show();
               }else{
                   // Example: the first tick, sent without delay, turns 600 into 599, so about 600
                   // one-second ticks run before zero is reached.
                   countDown--;
                   Log.i("verifyCode0001","countDown=="+countDown);
                   // Once the user has typed something, the timer keeps counting but the button
                   // text is left as afterTextChanged set it.
                   if(TextUtils.isEmpty(inputCode)){
                       // Above 180 seconds the remaining time is shown in gray through
                       // ChangeToHour.SecondToMin; from 180 down it is shown as plain seconds in
                       // red.
                       if(countDown>180){
                           getVerifyTv.setTextColor(getColor(R.color.gray_6a));
                           getVerifyTv.setText(ChangeToHour.SecondToMin(countDown)+getString(R.string.text_min));
                       }else{
                           getVerifyTv.setTextColor(getColor(R.color.red));
                           getVerifyTv.setText(countDown+getString(R.string.text_second));
                       }

                   }
                   mHandler.sendEmptyMessageDelayed(101,1000);
               }
           }
       }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        MyApplication.addActivity(this);
        // Must run after setContentView so the annotated views can be found, and before initData,
        // which stores the injected backgrounds.
        ViewUtils.inject(this);
        initView();
        initData();
        signVerifyEt.addTextChangedListener(this);
        // Applied after the layout is set so that the stored preference chooses a light status bar
        // or the default visibility flags.
        showDefaultUi();
    }

    private void showDefaultUi() {
        boolean showNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (showNormalMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume: the back button is hidden unless the caller asks for it, while the
        // skip button is shown unless the caller turns it off.
        Intent intent = getIntent();
        if (intent != null) {
            boolean showBackBtn = intent.getBooleanExtra("showBackBtn", false);
            if (showBackBtn) {
                back_img.setVisibility(View.VISIBLE);
            } else {
                back_img.setVisibility(View.GONE);
            }
            boolean showSkipBtn = intent.getBooleanExtra("showSkipBtn", true);
            if (showSkipBtn) {
                sign_skip_btn.setVisibility(View.VISIBLE);
            } else {
                sign_skip_btn.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        preferences=MyApplication.preferences;
        editor=preferences.edit();
        // The order here sets the indices used by etBgChange: 0 username, 1 email, 2 password, 3
        // repeated password.
        etBgLists=new ArrayList<>();
        etBgLists.add(usernameBg);
        etBgLists.add(emailBg);
        etBgLists.add(pwdBg);
        etBgLists.add(rePwdBg);
    }

    private void initView() {

    }

    /**
     * Click handlers are bound by xUtils from this id list, so a view missing from the list never
     * reaches the switch.
     */
    @OnClick({R.id.sign_btn,R.id.main_view,R.id.sign_username_et,R.id.sign_email_et,R.id.sign_pwd_et
            ,R.id.sign_repwd_et,R.id.back_img,R.id.sign_skip_btn,R.id.get_verify})
    public void onClick(View view){
        switch (view.getId()) {
            // Checks run in a fixed order and the first failure shows its toast and stops:
            // network, no empty fields, matching passwords, email format, then the typed code
            // against the one the server returned.
            case R.id.sign_btn:
                username=usernameEt.getText().toString().trim();
                email=emailEt.getText().toString().trim();
                pwd=pwdEt.getText().toString().trim();
                repwd=repwdEt.getText().toString().trim();
                String code=signVerifyEt.getText().toString().trim();
                if(DensityUtils.isNetworkAvailable(EmailSignUpActivity.this)){
                    if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(email)&&!TextUtils.isEmpty(pwd)&&!TextUtils.isEmpty(repwd)){
                        if(pwd.equals(repwd)){
                            if(DensityUtils.isEmail(email)){
                               // With no code received yet verifyCode is empty, so this check
                               // fails and sign-up cannot proceed until a code request has
                               // succeeded.
                               if(!TextUtils.isEmpty(verifyCode)&&verifyCode.equals(code)){
                                   postSign(email,username,pwd);
                               }else{
                                   Toast.makeText(EmailSignUpActivity.this,getString(R.string.code_error),Toast.LENGTH_SHORT).show();
                               }
                            }else{
                                Toast.makeText(EmailSignUpActivity.this,getText(R.string.email_error_entered),Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(EmailSignUpActivity.this,getText(R.string.password_entries_must_match),Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(EmailSignUpActivity.this,getText(R.string.sign_up_empty),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(
                            EmailSignUpActivity.this, getText(R.string.homefragment_check_network)
                            , Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.main_view:
                DensityUtils.hideInputMethod(this, view);
                break;
            case R.id.sign_username_et:
                etBgChange(0);
                break;
            case R.id.sign_email_et:
                etBgChange(1);
                break;
            case R.id.sign_pwd_et:
                etBgChange(2);
                break;
            case R.id.sign_repwd_et:
                etBgChange(3);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.sign_skip_btn:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.get_verify:
                username = usernameEt.getText().toString().trim();
                email=emailEt.getText().toString().trim();
                // A countdown other than 600 means a request is already running, so a repeat tap
                // returns without a message; an empty name or email gets a toast instead.
                if(countDown!=600||TextUtils.isEmpty(username)||TextUtils.isEmpty(email)){
                    if(TextUtils.isEmpty(username)){
                        Toast.makeText(this,getString(R.string.txt_user_name_no_empty),Toast.LENGTH_SHORT).show();
                    }else if(TextUtils.isEmpty(email)){
                        Toast.makeText(this,getString(R.string.txt_email_no_empty),Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                getVerifyTv.setTextColor(getColor(R.color.gray_6a));
                // The timer starts at once, before the server answers; every failure path in
                // getVerifyCode calls resetVerifyButton to stop it.
                mHandler.sendEmptyMessage(101);
                getVerifyCode(email,username);
                break;
        }
    }

    
    /**
     * Sends the form fields plus the method name and the key from LDSDKEncryption as POST
     * parameters; getParams returns the map held in mapSign.
     */
    private void postSign(String email, String username, String pwd) {
        mapSign = new HashMap<>();
        mapSign.put("email",email);
        mapSign.put("nickName",username);
        mapSign.put("password",pwd);
        mapSign.put("method", "Eregister");
        mapSign.put("key", LDSDKEncryption.myKey());
        StringRequest request = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
              try {
                  JSONObject jsonObject = new JSONObject(s);
                  // Status "0" means registered: the email and password are saved to shared
                  // preferences and the user is sent to the email login screen.
                  if(jsonObject.getString("status").equals("0")){
                      Log.i("testAllMsg",jsonObject.toString());
                      Toast.makeText(EmailSignUpActivity.this,jsonObject.getString("result"),Toast.LENGTH_SHORT).show();
                      editor.putString(Constants.PREFERENCES_USER_EMAIL,email);
                      editor.putString(Constants.PREFERENCES_PASSWORD,EmailSignUpActivity.this.pwd);
                      editor.apply();
                      startActivity(new Intent(EmailSignUpActivity.this,EmailLoginActivity.class));
                      finish();
                  }else if(jsonObject.getString("status").equals("4")){
                      Toast.makeText(EmailSignUpActivity.this,getString(R.string.email_registered),Toast.LENGTH_SHORT).show();
                  }else {
                      Toast.makeText(EmailSignUpActivity.this,getString(R.string.register_failed),Toast.LENGTH_SHORT).show();
                  }
              }catch (JSONException jsonException){
                  jsonException.printStackTrace();
                  Toast.makeText(EmailSignUpActivity.this,getString(R.string.register_failed),Toast.LENGTH_SHORT).show();
              }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(EmailSignUpActivity.this,getText(R.string.sign_up_fail),Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapSign;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    /**
     * Asks the server to send a code for this email and nickname; on status "0" the code itself is
     * read from result.code and kept for the local comparison.
     */
    private void getVerifyCode(String email,String nickName){
        String url = Constants.VERIFY_URL;
        Map<String,String> verifyMap = new HashMap<>();
        verifyMap.put("email",email);
        verifyMap.put("nickName",nickName);
        verifyMap.put("key",LDSDKEncryption.myKey());
        StringRequest verifyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.i("verifyCode0001","response received");
                    JSONObject object = new JSONObject(response);
                    if(object.getString("status").equals("0")){
                        JSONObject result=object.getJSONObject("result");
                        verifyCode=result.getString("code");
                        Toast.makeText(EmailSignUpActivity.this,getString(R.string.has_sent_code),Toast.LENGTH_SHORT).show();
                        Log.i("verifyCode0001","verifyCode received");
                    }else{
                        // On a non-zero status the timer is stopped and the server's result text
                        // is shown as the message.
                        resetVerifyButton();
                        Toast.makeText(EmailSignUpActivity.this,object.getString("result"),Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    resetVerifyButton();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("verifyCode0001","verifyCode002=="+volleyError.getMessage());
                resetVerifyButton();
                Toast.makeText(EmailSignUpActivity.this,getText(R.string.homefragment_check_network),Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return verifyMap;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(verifyRequest);
    }

    /** Stops the countdown and lets the user ask for a code again. */
    private void resetVerifyButton() {
        // Restoring 600 lets the get_verify branch in onClick accept a new request.
        countDown=600;
        mHandler.removeMessages(101);
        getVerifyTv.setTextColor(getColor(R.color.main_style_color));
        getVerifyTv.setText(getString(R.string.verify_obtain));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the countdown stops updating views after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks only the background at pos as selected and clears the others, so at most one field
     * frame is highlighted at a time.
     */
    private void etBgChange(int pos) {
        for (int i = 0; i < etBgLists.size(); i++) {
            if (i == pos) {
                etBgLists.get(i).setSelected(true);
            } else {
                etBgLists.get(i).setSelected(false);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Compares the full field text with the server's code after each edit; until a code has
        // arrived every input, empty included, shows the error text.
        inputCode=editable.toString();
        if(inputCode.equals(verifyCode)){
            getVerifyTv.setText(getString(R.string.code_success));
            getVerifyTv.setTextColor(getColor(R.color.main_style_color));
        }else{
            getVerifyTv.setText(getString(R.string.code_error));
            getVerifyTv.setTextColor(getColor(R.color.red));
        }
    }
}
