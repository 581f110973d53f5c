/*
 * Phone-number login screen: it pre-fills stored credentials, checks the input, posts a login
 * request through the shared Volley queue and, on success, writes the returned profile into the
 * app-wide SharedPreferences before opening MainActivity. onCreate injects the annotated views and
 * caches the preferences, the editor and the locale language. onResume then refills the fields,
 * builds the clickable policy text and applies the back and skip visibility extras. The isClick
 * flag, set in onClick and cleared on every response or error path, keeps only one login request
 * in flight at a time. Skip, email login and a successful login replace this screen, while
 * forgot-password and sign-up open on top of it.
 */
package com.cylario.kugookirin.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.DensityUtils;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.utils.toolUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginActivity extends AppCompatActivity {
    /**
     * @Description: 返回
     */
    @ViewInject(R.id.back_img)
    ImageView backImg;
    /**
     * @Description: 输入电话号码
     */
    @ViewInject(R.id.pwd_number)
    EditText pwdNum;
    /**
     * @Description: 输入的密码
     */
    @ViewInject(R.id.pwd_password)
    EditText etPwd;

    /**
     * @Description: 电话号码和密码
     */
    private String strNum, strPwd;
    /**
     * @Description: 跳过登陆
     */
    @ViewInject(R.id.pwd_skip_btn)
    TextView pwdSkipBtn;

    /**
     * @Description: 加载
     */
    @ViewInject(R.id.pwd_progressBar)
    ProgressBar progressBar;

    /**
     * Shared with the rest of the app through MyApplication; the same instance backs the editor
     * below and the values read in onResume.
     */
    private SharedPreferences preferences;
    /**
     * Created once in initEvent and reused for every write after a successful login; the changes
     * only persist on the commit call in postLogin.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * True while a login attempt is being checked or is waiting for a reply. Repeated taps on the
     * login button are ignored until a response, an error, an empty field or a missing network
     * resets it to false.
     */
    private boolean isClick;

    /**
     * Language code of the first configured locale, read in onCreate; initPolicyTip compares it
     * with "zh" to choose which span offsets to apply.
     */
    private String languageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        // Binds the @ViewInject fields and the @OnClick handler, so it must run after
        // setContentView for the IDs to resolve and before any of those views is used.
        ViewUtils.inject(this);
        // Must run before onResume, which reads from preferences; the Activity lifecycle finishes
        // onCreate first.
        initEvent();
        // Captured here so that it is non-null when onResume calls initPolicyTip.
        languageType = getResources().getConfiguration().getLocales().get(0).getLanguage();
        showDefaultUi();
    }

    private void showDefaultUi() {
        // When the stored mode flag is true, the status bar gets the light-status-bar flag.
        // Otherwise the flags are reset to the plain visible state, which clears that light flag.
        // The flag defaults to false if the key was never written.
        boolean isNormalMode = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (isNormalMode) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * @Description: 初始化事件
     */
    private void initEvent() {
        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from sign-up or forgot-password shows whatever a
        // later successful login stored. The fields are filled only when both the number and the
        // password are present; if either is empty they keep their current text.
        strNum = preferences.getString(Constants.PREFERENCES_PHONE_NUMBER, "");
        strPwd = preferences.getString(Constants.PREFERENCES_PASSWORD, "");
        if (!TextUtils.isEmpty(strNum) && !TextUtils.isEmpty(strPwd)) {
            pwdNum.setText(strNum);
            etPwd.setText(strPwd);
        }
        // Rebuilt on each resume with a fresh SpannableStringBuilder, so spans are not stacked on
        // old text.
        initPolicyTip();
        Intent intent = getIntent();
        if (intent != null) {
            // The back arrow is hidden unless the caller asks for it, while the skip button is
            // shown unless the caller passes false. For example, an intent with showBackBtn=true
            // and no showSkipBtn extra shows both.
            boolean isShowBackBtn = intent.getBooleanExtra("showBackBtn", false);
            if (isShowBackBtn) {
                backImg.setVisibility(View.VISIBLE);
            } else {
                backImg.setVisibility(View.GONE);
            }
            boolean isShowSkipBtn = intent.getBooleanExtra("showSkipBtn", true);
            if (isShowSkipBtn) {
                pwdSkipBtn.setVisibility(View.VISIBLE);
            } else {
                pwdSkipBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the localized policy sentence into text with two tappable ranges, each opening
     * AgreementActivity with an extra_data value naming which document to show.
     */
    private void  initPolicyTip() {
        TextView tvPolicyTip = findViewById(R.id.policy_tip_tv);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        CharSequence csPolicyTip = getText(R.string.txt_policy_tip);
        ssb.append(csPolicyTip);

        ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent4 = new Intent(MobileLoginActivity.this, AgreementActivity.class);
                intent4.putExtra("extra_data", "user_agreement");
                startActivity(intent4);
            }
        };

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent5 = new Intent(MobileLoginActivity.this, AgreementActivity.class);
                intent5.putExtra("extra_data", "privacy_policy");
                startActivity(intent5);
            }
        };

        // The span ranges are fixed character offsets into R.string.txt_policy_tip: [5,9) and
        // [10,14) for Chinese, [18,35) and [40,54) for every other language. They must be kept in
        // step with the string resources, because a translated text shorter than the end offset
        // makes setSpan throw an IndexOutOfBoundsException.
        if (languageType.equals("zh")) {
            ssb.setSpan(userAgreementClickableSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacyClickableSpan, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each colour span covers the same range as its clickable span.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from spreading to text inserted at their
            // edges.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A6A7")), 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A6A7")), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.setSpan(userAgreementClickableSpan, 18, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(privacyClickableSpan, 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A6A7")), 18, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#A5A6A7")), 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the links would not respond.
        tvPolicyTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvPolicyTip.setText(ssb);
    }

    /**
     * One handler for all six annotated views, bound by ViewUtils.inject; the switch works because
     * the R.id values are compile-time constants.
     */
    @OnClick(value = {R.id.back_img, R.id.pwd_forget_pwd, R.id.pwd_sign_up, R.id.btn_email_login, R.id.pwd_skip_btn, R.id.pwd_login_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.pwd_skip_btn:
                // Skip opens MainActivity without writing any login state and removes this screen
                // from the back stack.
                startActivity(new Intent(MobileLoginActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.pwd_login_btn://登录
                if (!isClick) {
                    isClick = true;
                    // Input is trimmed, so a field holding only spaces counts as empty. Every
                    // early exit below resets isClick, and only the path into postLogin leaves it
                    // true until the network callbacks clear it.
                    strNum = pwdNum.getText().toString().trim();
                    strPwd = etPwd.getText().toString().trim();
                    if (DensityUtils.isNetworkAvailable(MobileLoginActivity.this)) {
                        if (TextUtils.isEmpty(strNum) || TextUtils.isEmpty(strPwd)) {
                            isClick = false;
                            Toast.makeText(MobileLoginActivity.this, getText(R.string.login_email_pwd_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            // The spinner stays visible until one of the response paths hides it
                            // or the screen finishes.
                            progressBar.setVisibility(View.VISIBLE);
                            postLogin(strNum, strPwd);
                        }
                    } else {
                        isClick = false;
                        Toast.makeText(MobileLoginActivity.this, getText(R.string.homefragment_check_network), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.pwd_forget_pwd://忘记密码
                // Forgot-password and sign-up open on top without finish(), so going back returns
                // here and onResume re-reads the stored credentials.
                startActivity(new Intent(MobileLoginActivity.this, MobileForgotActivity.class));
                break;
            case R.id.pwd_sign_up://注册
                startActivity(new Intent(MobileLoginActivity.this, MobileSignUpActivity.class));
                break;
            case R.id.btn_email_login:
                // Switching to email login closes this screen, so the two login forms are not
                // stacked.
                startActivity(new Intent(MobileLoginActivity.this, EmailLoginActivity.class));
                finish();
                break;
        }
    }


    /**
     * Sends phone, password, a method value of login and a key from LDSDKEncryption as POST form
     * fields. Volley calls getParams when building the body and calls the listeners on the main
     * thread, so the callbacks can update views directly.
     */
    private void postLogin(String phone, String password) {
        String url = Constants.USER_URL;
        final Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("method", "login");
        map.put("key", LDSDKEncryption.myKey());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when status is missing, which lands in the
                    // catch below and is shown as a generic login failure.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        // 手机登录成功
                        String id = jsonObject.optString("id");
                        String nickName = jsonObject.optString("nickName");
                        String phone = jsonObject.optString("phone");
                        String email = jsonObject.optString("email");
                        String sex = jsonObject.optString("sex");
                        String passWord = jsonObject.optString("password");
                        String portraitUrl = jsonObject.optString("portraitUrl");
                        String profile = jsonObject.optString("profile");
                        String birthday = jsonObject.optString("birthday");
                        String weight = jsonObject.optString("weight");
                        String height = jsonObject.optString("height");
                        String country = jsonObject.optString("country");
                        String countryFlag = jsonObject.optString("flag");
                        String userLevel = jsonObject.optString("LV");
                        String userToken = jsonObject.optString("token");
                        //其他用户信息保存到SharedPreferences
                        if (toolUtil.strIsNotEmpty(id)) {
                            // Each value is stored only when toolUtil.strIsNotEmpty accepts it.
                            // Otherwise the value saved earlier under that key stays in place, so
                            // data from a previous session can remain when a response omits a
                            // field.
                            mEditor.putString(Constants.PREFERENCES_USER_ID, id);
                        }
                        if (toolUtil.strIsNotEmpty(nickName)) {
                            mEditor.putString(Constants.PREFERENCES_USERNAME, nickName);
                        }
                        if (toolUtil.strIsNotEmpty(phone)) {
                            mEditor.putString(Constants.PREFERENCES_PHONE_NUMBER, phone);
                        }
                        if (toolUtil.strIsNotEmpty(email)) {
                            mEditor.putString(Constants.PREFERENCES_USER_EMAIL, email);
                        }
                        if (toolUtil.strIsNotEmpty(sex)) {
                            mEditor.putString(Constants.PREFERENCES_USER_SEX, sex);
                        }
                        if (toolUtil.strIsNotEmpty(passWord)) {
                            // The password saved here is the one returned by the server, not the
                            // typed one, and it is what onResume later pre-fills.
                            mEditor.putString(Constants.PREFERENCES_PASSWORD, passWord);

                        }
                        if (toolUtil.strIsNotEmpty(portraitUrl)) {
                            mEditor.putString(Constants.PREFERENCES_USER_PORTRAIT, portraitUrl);
                        }
                        if (toolUtil.strIsNotEmpty(profile)) {
                            mEditor.putString(Constants.PREFERENCES_USER_PROFILE, profile);
                        }
                        if (toolUtil.strIsNotEmpty(userToken)) {
                            mEditor.putString(Constants.PREFERENCES_USER_TOKEN, userToken);
                        }
                        if (toolUtil.strIsNotEmpty(birthday)) {
                            mEditor.putString(Constants.PREFERENCES_USER_BIRTHDAY, birthday);
                        }
                        if (toolUtil.strIsNotEmpty(weight)) {
                            mEditor.putString(Constants.PREFERENCES_USER_WEIGHT, weight);
                        }
                        if (toolUtil.strIsNotEmpty(height)) {
                            mEditor.putString(Constants.PREFERENCES_USER_HEIGHT, height);
                        }

                        if (toolUtil.strIsNotEmpty(country)) {
                            mEditor.putString(Constants.PREFERENCES_USER_COUNTRY, country);
                        }

                        if (toolUtil.strIsNotEmpty(countryFlag)) {
                            mEditor.putString(Constants.PREFERENCES_USER_COUNTRY_FLAG, countryFlag);
                        }
                        if (toolUtil.strIsNotEmpty(userLevel)) {
                            mEditor.putString(Constants.PREFERENCES_USER_LEVEL, userLevel);

                        }

                        //判断是否登录
                        mEditor.putBoolean(Constants.PREFERENCES_ISLOGIN, true);
                        // commit writes synchronously, so MainActivity can read the login flag and
                        // profile as soon as it starts.
                        mEditor.commit();
                        startActivity(new Intent(MobileLoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // Status 3 and status 4 get specific messages, and any other non-zero
                        // value, for example "2", falls to the generic failure toast. The progress
                        // bar is hidden before any of these messages.
                        switch (jsonObject.getString("status")) {
                            case "3": {
                                // 手机未注册
                                Toast.makeText(MobileLoginActivity.this, getString(R.string.phone_not_registered), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            case "4": {
                                // 密码错误
                                Toast.makeText(MobileLoginActivity.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            default: {
                                // 登录失败
                                Toast.makeText(MobileLoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(MobileLoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and failure branches, including the JSON error case,
                // so a retry is possible once this reply is handled.
                isClick = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP errors only clear the flag and the spinner; no message is shown.
                isClick = false;
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns the map built above; it is final so that the anonymous subclass can
                // capture it.
                return map;
            }
        };
        // Queued on the app's shared request queue; the call returns at once, and the result
        // arrives through the listeners above.
        VolleySingleton.getVolleySingleton(MobileLoginActivity.this).addToRequestQueue(stringRequest);
    }
}
