/*
 * Runs the login screen: an email-and-password form posted to the user endpoint, plus Google and
 * Facebook sign-in buttons. onCreate injects the views, loads the shared preferences and creates
 * the Facebook callback manager; onResume reads intent extras to show or hide the back and skip
 * buttons, prefills saved credentials and builds the policy links. Taps go through one onClick
 * handler: email login runs through postLogin, while Google sign-in returns via onActivityResult
 * and handleSignInResult into postThirdLogin. A successful login writes profile data and a
 * logged-in flag to preferences, opens MainActivity and finishes this screen.
 */
package com.cylario.kugookirin.user;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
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
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login activity whose view fields are filled by xUtils injection, so they stay null until
 * ViewUtils.inject runs in onCreate.
 */
public class EmailLoginActivity extends AppCompatActivity {

    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    @ViewInject(R.id.login_email_bg)
    FrameLayout emailBg;
    @ViewInject(R.id.back_img)
    ImageView backImg;

    @ViewInject(R.id.login_pwd_bg)
    FrameLayout pwdBg;
    @ViewInject(R.id.login_skip_btn)
    TextView btnSkip;
    /**
     * Trimmed copies of the form input, taken when the login button is tapped.
     */
    private String email, pwd;

    /**
     * Language code of the first configured locale, for example "zh"; it picks which character
     * offsets initPolicyTip uses for its links.
     */
    private String  languageType;
    /**
     * Set while an email login request is in flight, so repeat taps on login, skip, sign-up or
     * forgot-password do nothing. Every path that does not send a request clears it at once, and
     * both Volley callbacks clear it again.
     */
    private boolean isClick;
    /**
     * Holds the email and password input backgrounds in that order, so index 0 and 1 match the
     * positions etBgChange takes.
     */
    private List<FrameLayout> etBgLists;
    @ViewInject(R.id.login_email_et)
    EditText emailEt;
    @ViewInject(R.id.login_pwd_et)
    EditText pwdEt;
    private Animation operatingAnim;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Email and password last saved in preferences, read in onResume to prefill the form.
     */
    private String emailText, pwdText;

    private GoogleSignInClient signInClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to send
     * that result to handleSignInResult.
     */
    private int RC_SIGN_IN = 2022;
    /**
     * Facebook SDK callback manager; onActivityResult passes every activity result to it.
     */
    private CallbackManager fbCallbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.addActivity(this);
        // Injection must come before initData, which puts the injected background views into
        // etBgLists; run earlier, the list would hold nulls.
        ViewUtils.inject(this);
        MobSDK.submitPolicyGrantResult(true);

        // initData must run before showDefaultUi, which reads the preferences field that initData
        // assigns.
        initData();
        // getLocales needs API level 24 or newer. The value is set here in onCreate, so it is
        // ready before onResume calls initPolicyTip.
        languageType = getResources().getConfiguration().getLocales().get(0).getLanguage();

        fbCallbackManager=CallbackManager.Factory.create();

        showDefaultUi();
    }

    /**
     * Picks the status bar style from a stored preference, which defaults to false when never
     * saved.
     */
    private void showDefaultUi(){
        boolean showMode=preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE,false);
        if (showMode){
            // The light status bar flag gives dark status bar icons, for use on a light
            // background.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //状态栏字体颜色为 黑色
        }else {
            // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag, including the
            // light status bar flag.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);  //状态栏字体颜色为 白色
        }
    }

    /**
     * Makes two parts of the policy tip string tappable and recolors them; each opens
     * AgreementActivity with an "extra_data" value that names the document to show.
     */
    private void initPolicyTip() {
        TextView policyTipTv = findViewById(R.id.policy_tip_tv);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getText(R.string.txt_policy_tip));

        ClickableSpan userAgreementClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent policyIntent = new Intent(EmailLoginActivity.this, AgreementActivity.class);
                policyIntent.putExtra("extra_data", "user_agreement");
                startActivity(policyIntent);
            }
        };
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent policyIntent = new Intent(EmailLoginActivity.this, AgreementActivity.class);
                policyIntent.putExtra("extra_data", "privacy_policy");
                startActivity(policyIntent);
            }
        };

        // The span offsets are fixed character positions in the localized txt_policy_tip text, so
        // changing that text in either language means updating these numbers. Each span covers the
        // start index up to but not including the end index: for "zh", 5 to 9 covers four
        // characters and 10 to 14 four more.
        if (languageType.equals("zh")) {
            builder.setSpan(userAgreementClick, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(privacyClick, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A5A6A7"));
            builder.setSpan(foregroundColorSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#A5A6A7"));
            builder.setSpan(foregroundColorSpan2, 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Any language other than "zh" uses these offsets, 18 to 35 and 40 to 54, so every
            // non-Chinese translation must put the two link phrases at the same positions.
            builder.setSpan(userAgreementClick, 18, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(privacyClick, 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#A5A6A7"));
            builder.setSpan(foregroundColorSpan, 18, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#A5A6A7"));
            builder.setSpan(foregroundColorSpan2, 40, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans,
        // and the links would not respond.
        policyTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        policyTipTv.setText(builder);
    }


    /**
     * Binds the shared preferences held by MyApplication and makes the single editor that both
     * login callbacks write through.
     */
    private void initData() {
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        etBgLists = new ArrayList<>();
        etBgLists.add(emailBg);
        etBgLists.add(pwdBg);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onResume() {
        super.onResume();

        // Extras are read on every resume, not just at creation. The back button is hidden unless
        // "showBackBtn" is true, and the skip button is shown unless "showSkipBtn" is false.
        Intent intent=getIntent();
        if (intent!=null) {
            boolean back = intent.getBooleanExtra("showBackBtn", false);
            if (back) {
                backImg.setVisibility(View.VISIBLE);
            }else{
                backImg.setVisibility(View.GONE);
            }

            boolean skip=intent.getBooleanExtra("showSkipBtn",true);
            if (skip) {
                btnSkip.setVisibility(View.VISIBLE);
            }else{
                btnSkip.setVisibility(View.GONE);
            }
        }

        emailText = preferences.getString(Constants.PREFERENCES_USER_EMAIL, "");
        pwdText = preferences.getString(Constants.PREFERENCES_PASSWORD, "");
        // The saved password is filled in only when a saved email exists; with no saved email,
        // whatever the fields already hold is kept.
        if (!TextUtils.isEmpty(emailText)) {
            emailEt.setText(emailText);
            pwdEt.setText(pwdText);
        }
        // Runs on every resume, so the policy text and its spans are rebuilt each time the screen
        // returns to the foreground.
        initPolicyTip();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.login_back_btn, R.id.login_skip_btn, R.id.login_google, R.id.login_email_et, R.id.login_pwd_et, R.id.login_btn
                 , R.id.login_facebook, R.id.login_sign_btn, R.id.login_forgot_btn, R.id.main_view, R.id.back_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.login_skip_btn://skip login
                if (!isClick){

                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            case R.id.login_btn:
                if (!isClick){
                    isClick=true;
                    email = emailEt.getText().toString().trim();
                    pwd = pwdEt.getText().toString().trim();

                    boolean isAvailable=DensityUtils.isNetworkAvailable(this);
                    if (isAvailable) {
                        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(pwd)) {
                            if (DensityUtils.isEmail(email)) {
                                // The progress bar is shown after queuing, but Volley delivers
                                // responses on the main thread, so no response handler can hide it
                                // before this line runs.
                                postLogin(email, pwd);

                                progressBar.setVisibility(View.VISIBLE);
                            } else {
                                isClick=false;
                                Toast.makeText(this, getText(R.string.email_error_entered), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            isClick=false;
                            Toast.makeText(this, getText(R.string.login_email_pwd_empty), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        isClick=false;
                        Toast.makeText(this, getText(R.string.homefragment_check_network), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.login_sign_btn:
                if (!isClick) {
                    startActivity(new Intent(this, EmailSignUpActivity.class));
                }
                break;
            case R.id.login_email_et:
                // Tapping a field marks its own background as selected and clears the other.
                etBgChange(0);
                break;
            case R.id.login_pwd_et:
                etBgChange(1);
                break;
            case R.id.login_forgot_btn:
                if (!isClick) {
                    startActivity(new Intent(this, EmailForgotActivity.class));
                }
                break;
            case R.id.main_view:
                DensityUtils.hideInputMethod(this,v);
                break;

            case R.id.login_facebook://facebook sign
                // A tap toggles the Facebook session: a current, unexpired token is logged out,
                // otherwise a login with the email and public_profile read permissions starts.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                boolean isLogin = accessToken != null && !accessToken.isExpired();
                if (isLogin) {
                    LoginManager.getInstance().logOut();
                } else {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));

                }
                Log.i("thirdsign","login_face");

                break;
            case R.id.login_google:
                // Builds sign-in options that ask for an ID token for the given server client id
                // and for the account email.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build();
                signInClient = GoogleSignIn.getClient(this, gso);
                Intent signInIntent = signInClient.getSignInIntent();
                // The sign-in screen is launched first; the account stored from an earlier sign-in
                // is then signed out while that screen is open.
                startActivityForResult(signInIntent, RC_SIGN_IN);
                if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                    signInClient.signOut();
                }

                break;
        }
    }


    // Server status: "0" logged in, "3" email not registered, "4" wrong password, anything else a failure
    private void postLogin(String email, String pwd) {
        // The form parameters reach the request through the getParams override below, so Volley
        // sends them as form fields in the POST body.
        Map<String, String> mapLogin = new HashMap<>();
        mapLogin.put("email", email);
        mapLogin.put("password", pwd);
        mapLogin.put("method", "Elogin");

        StringRequest loginRequest = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // getString throws JSONException when "status" is missing, which goes to the
                    // catch block and shows the generic failure toast.
                    if ((jsonObject.getString("status")).equals("0")) {
                        // optString returns an empty string for an absent key, so a missing field
                        // does not throw here.
                        String id = jsonObject.optString("id");
                        String nickName = jsonObject.optString("nickName");
                        String phone = jsonObject.optString("phone");
                        String email = jsonObject.optString("email");
                        String sex = jsonObject.optString("sex");
                        String passwd = jsonObject.optString("password");
                        String portraitUrl = jsonObject.optString("portraitUrl");
                        String profile = jsonObject.optString("profile");
                        String birthday = jsonObject.optString("birthday");
                        String weight = jsonObject.optString("weight");
                        String height = jsonObject.optString("height");
                        String country = jsonObject.optString("country");
                        String flag = jsonObject.optString("flag");
                        String LV = jsonObject.optString("LV");
                        String token = jsonObject.optString("token");
                        // A field is written only when strIsNotEmpty accepts it, so fields the
                        // server leaves out keep their previously stored values.
                        if (toolUtil.strIsNotEmpty(id))
                          editor.putString(Constants.PREFERENCES_USER_ID, id);

                        if (toolUtil.strIsNotEmpty(nickName))
                            editor.putString(Constants.PREFERENCES_USERNAME, nickName);

                        if (toolUtil.strIsNotEmpty(phone))
                            editor.putString(Constants.PREFERENCES_PHONE_NUMBER, phone);

                        if (toolUtil.strIsNotEmpty(email))
                            editor.putString(Constants.PREFERENCES_USER_EMAIL, email);

                        if (toolUtil.strIsNotEmpty(sex))
                            editor.putString(Constants.PREFERENCES_USER_SEX, sex);

                        // The stored password is the one the server returns, not the text typed
                        // into the form; onResume prefills the form with it next time.
                        if (toolUtil.strIsNotEmpty(passwd))
                            editor.putString(Constants.PREFERENCES_PASSWORD, passwd);

                        if (toolUtil.strIsNotEmpty(portraitUrl))
                            editor.putString(Constants.PREFERENCES_USER_PORTRAIT, portraitUrl);

                        if (toolUtil.strIsNotEmpty(profile))
                             editor.putString(Constants.PREFERENCES_USER_PROFILE, profile);

                        if (toolUtil.strIsNotEmpty(token))
                           editor.putString(Constants.PREFERENCES_USER_TOKEN, token);

                        if (toolUtil.strIsNotEmpty(birthday))
                             editor.putString(Constants.PREFERENCES_USER_BIRTHDAY, birthday);

                        if (toolUtil.strIsNotEmpty(weight))
                            editor.putString(Constants.PREFERENCES_USER_WEIGHT, weight);

                        if (toolUtil.strIsNotEmpty(height))
                            editor.putString(Constants.PREFERENCES_USER_HEIGHT, height);

                        if (toolUtil.strIsNotEmpty(country))
                            editor.putString(Constants.PREFERENCES_USER_COUNTRY, country);

                        if (toolUtil.strIsNotEmpty(flag))
                            editor.putString(Constants.PREFERENCES_USER_COUNTRY_FLAG, flag);

                        if (toolUtil.strIsNotEmpty(LV))
                            editor.putString(Constants.PREFERENCES_USER_LEVEL, LV);


                          // apply() saves all the queued edits together in the background, and the
                          // logged-in flag is saved with them.
                          editor.putBoolean(Constants.PREFERENCES_ISLOGIN, true);
                          editor.apply();
                          isClick=false;


                        startActivity(new Intent(EmailLoginActivity.this, MainActivity.class));
                        finish();

                    } else {
                          progressBar.setVisibility(View.GONE);

                        // Maps the server's status code to a message; for example "4" shows the
                        // wrong-password toast and an unknown code such as "9" shows the generic
                        // failure toast.
                        String status = jsonObject.getString("status");

                        switch (status) {
                            case "4"://password error
                                Toast.makeText(EmailLoginActivity.this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show();
                                break;
                            case "3"://mail not registered
                                Toast.makeText(EmailLoginActivity.this, getString(R.string.email_not_registered), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(EmailLoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(EmailLoginActivity.this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }

                // Runs after both the success and failure branches and after a JSON error, so the
                // button can be used again whatever the response held.
                isClick=false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors reset the guard and hide the progress bar; no toast is
                // shown on this path.
                isClick=false;
                progressBar.setVisibility(View.GONE);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mapLogin;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(loginRequest);
    }


    /**
     * @param position 0: bg_email
     *                 1: bg_pwd
     */
    private void etBgChange(int position) {
        // Any position other than 0 or 1 leaves both backgrounds deselected.
        for (int i = 0; i < etBgLists.size(); i++) {
            if (i == position) {
                etBgLists.get(i).setSelected(true);
            } else
                etBgLists.get(i).setSelected(false);
        }
    }


    /**
     * Loads the loading animation resource into the operatingAnim field and sets a linear
     * interpolator, so it spins at a steady rate when started.
     */
    private void loginLoading() {
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.bluetooth_jiazai);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSignedInAccountFromIntent builds a task from the returned data; the task's result or
        // ApiException says whether sign-in succeeded.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

        Log.i("fbthirdsign","data=="+data);
        // The result is passed on whatever the request code, so the Google sign-in result reaches
        // the Facebook callback manager as well.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when the sign-in failed or was cancelled; that case
            // only logs the status code, and no request or toast follows.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.d("googlesign", "handleSignInResult   get account");

            Log.d("googlesign", "accountData==   email=" + account.getEmail() + "   name==" + account.getDisplayName()
                    + "   id==" + account.getId() + "   photoUrl==" + account.getPhotoUrl());
            // The Google account id is sent as the third-party id, with the method name
            // "SignInWithGoogle" that postThirdLogin uses to choose its parameter key.
            postThirdLogin(account.getDisplayName(), account.getId(), account.getEmail(), "SignInWithGoogle");
        } catch (ApiException e) {
            Log.d("googlesign", "signInResult:failed code=" + e.getStatusCode());
        }

    }


    /**
     * The method string decides which parameter name carries thirdId, for example
     * "SignInWithGoogle" sends it as "googleId"; a method matching no branch sends no id field at
     * all, only name, email, method and key.
     */
    private void postThirdLogin(String nickName, String thirdId, String email, String method) {
        String url = Constants.USER_URL;
        Map<String, String> obtainMap = new HashMap<>();

        if (method.equals("SignInWithGoogle")) {
            obtainMap.put("googleId", thirdId);
        } else if (method.equals("loginWithFB")) {
            Log.i("facebooksign","nickName="+nickName+"  email=="+email+"  method="+method+" facebookId="+thirdId);
            obtainMap.put("facebookId", thirdId);
        } else if (method.equals("loginWitter")) {
            obtainMap.put("twitter", thirdId);
        }
        obtainMap.put("nickName", nickName);
        obtainMap.put("email", email);
        obtainMap.put("method", method);
          // Adds the value returned by LDSDKEncryption.myKey() as the "key" form field on every
          // third-party login request.
          obtainMap.put("key", LDSDKEncryption.myKey() );
        Log.i("thirdLogin","nickName=="+nickName+"  thirdId=="+thirdId+"  email=="+email+"  method=="+method);

        StringRequest obtainStrRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject obtainObject = new JSONObject(s);
                    String result = obtainObject.getString("status");
                    Log.i("thirdLogin","result0002=="+result);
                    // On status "0", id, nickName, portraitUrl and token come from the response,
                    // while email and thirdId are the values passed in. Unlike postLogin,
                    // getString throws if any of the four response fields is missing, and that
                    // exception is only printed, so no toast appears and the screen stays open.
                    if ("0".equals(result)) {
                        editor.putString(Constants.PREFERENCES_USER_ID, obtainObject.getString("id"));
                        editor.putString(Constants.PREFERENCES_USERNAME, obtainObject.getString("nickName"));
                        editor.putString(Constants.PREFERENCES_USER_PORTRAIT, obtainObject.getString("portraitUrl"));
                        editor.putString(Constants.PREFERENCES_USER_TOKEN, obtainObject.getString("token"));
                        editor.putBoolean(Constants.PREFERENCES_ISLOGIN, true);
                        editor.putString(Constants.PREFERENCES_USER_EMAIL,email);
                        editor.putString(Constants.PREFERENCES_THIRD_ID,thirdId);
                        editor.apply();
                        startActivity(new Intent(EmailLoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        // Any non-zero status shows the third-party error toast and stays on this
                        // screen.
                        Toast.makeText(EmailLoginActivity.this, getString(R.string.third_error), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors show the same third-party error toast as a rejected
                // status.
                Toast.makeText(EmailLoginActivity.this, getString(R.string.third_error), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return obtainMap;
            }
        };
        // Uses the application context for the queue, so the request does not keep a reference to
        // this activity.
        VolleySingleton.getVolleySingleton(getApplicationContext()).addToRequestQueue(obtainStrRequest);
    }



}
