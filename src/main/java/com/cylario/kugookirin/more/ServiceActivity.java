/*
 * Feedback form that prefills the sender email and any saved draft from shared preferences. On
 * submit it checks login and input, then posts email, subject, text and a key to the user endpoint
 * with Volley. Back actions save the trimmed subject and description as a draft before closing. A
 * reply with status "0" erases the draft and closes after 1.5 seconds. A user who is not logged in
 * gets a hint, and the screen closes after the same delay with the draft kept. The status-bar icon
 * style follows a saved mode flag.
 */
package com.cylario.kugookirin.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.top_back_btn)
    ImageView topBackBtn;
    @BindView(R.id.top_back_title)
    TextView topBackTitle;
    @BindView(R.id.feed_back_emaiaddress)
    TextView feedBackEmaiaddress;
    @BindView(R.id.feed_back_subject)
    EditText feedBackSubject;
    @BindView(R.id.feed_back_describe)
    EditText feedBackDescribe;
    @BindView(R.id.feedback_submit)
    TextView feedbackSubmit;
    @BindView(R.id.sender_email)
    EditText senderEmail;
    @BindView(R.id.main_view)
    LinearLayout mainView;

    /**
     * The application-wide preferences; mEditor writes the draft back into them.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Read once in initEvent, so a login made elsewhere while this screen is open is not seen
     * here.
     */
    private boolean isLogin;
    /**
     * Subject and description drafts from an earlier visit, restored only as a pair.
     */
    private String oldSubjectTxt;
    private String oldContentTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        // Must come before initEvent, which writes into the bound views.
        ButterKnife.bind(this);
        MyApplication.addActivity(this);

        initEvent();
        showDefaultUi();
    }

    /**
     * 标准模式下使用浅色状态栏
     */
    private void showDefaultUi() {
        // Defaults to false, so without a saved flag the plain status-bar style is used.
        boolean aBoolean = MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false);
        if (aBoolean){
            //浅色状态栏（深色图标）
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            //默认状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }


    }

    private void initEvent() {
        topBackTitle.setText(getText(R.string.avatar_customer_service));
        // The address shown comes from a string resource, not from preferences.
        feedBackEmaiaddress.setText(R.string.sale_service_addr);

        preferences = MyApplication.preferences;
        mEditor = preferences.edit();
        // Only a non-empty saved email replaces the field's layout text.
        if (!preferences.getString(Constants.PREFERENCES_USER_EMAIL, "").equals("")) {
            senderEmail.setText(preferences.getString(Constants.PREFERENCES_USER_EMAIL, ""));
        }

        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        oldSubjectTxt = preferences.getString(Constants.PREFERENCES_OLD_SUBJECT_TXT, "");
        oldContentTxt = preferences.getString(Constants.PREFERENCES_OLD_CONTENT_TXT, "");

        // Restored only when both parts are non-empty; a saved subject with an empty description
        // is not shown.
        if (!TextUtils.isEmpty(oldSubjectTxt) && !TextUtils.isEmpty(oldContentTxt)) {
            feedBackSubject.setText(oldSubjectTxt);
            feedBackDescribe.setText(oldContentTxt);
        }

    }


    /**
     * The binding class routes clicks on both ids here; the switch picks the action by view id.
     */
    @OnClick({R.id.top_back_btn, R.id.feedback_submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                saveDataAndFinish(false);
                break;
            case R.id.feedback_submit:
                String addressTxt = feedBackEmaiaddress.getText().toString();
                String subjectTxt = feedBackSubject.getText().toString().trim();
                String describeTxt = feedBackDescribe.getText().toString().trim();
                String userMail = senderEmail.getText().toString().trim();

                // This toast depends only on the email, so it can appear alongside the later login
                // or empty-field toast.
                if (TextUtils.isEmpty(userMail)) {
                    Toast.makeText(this, getString(R.string.txt_email_no_empty), Toast.LENGTH_SHORT).show();
                }
                // Posting needs a login, a sender email and a non-empty trimmed subject and description.
                if (isLogin) {
                    if (!TextUtils.isEmpty(subjectTxt) && !TextUtils.isEmpty(describeTxt)) {
                        if (!TextUtils.isEmpty(userMail)) {
                            // Sent only when all three trimmed fields are non-empty and the user
                            // is logged in.
                            postServiceInfo(userMail, subjectTxt, describeTxt);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.sub_body_no_empty), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.log_hint_text), Toast.LENGTH_SHORT).show();

                    // Closes 1500 ms later and keeps the typed text as a draft, because false is
                    // passed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            saveDataAndFinish(false);
                        }
                    }, 1500);
                }

                break;
        }
    }

    /**
     * With delete true the draft keys are set to empty strings, which erases the draft. With false
     * the current trimmed text is stored. The activity is finished in both cases.
     */
    private void saveDataAndFinish(boolean delete) {
        String subjectTxt = delete ? "" : feedBackSubject.getText().toString().trim();
        String describeTxt = delete ? "" : feedBackDescribe.getText().toString().trim();

        mEditor.putString(Constants.PREFERENCES_OLD_SUBJECT_TXT, subjectTxt);
        mEditor.putString(Constants.PREFERENCES_OLD_CONTENT_TXT, describeTxt);
        // apply writes asynchronously, so finish does not wait on storage.
        mEditor.apply();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the draft is still saved when leaving by the
        // back key.
        saveDataAndFinish(false);
    }

    private void postServiceInfo(final String userEmail, final String subject, final String opinion) {

        final Map<String, String> params = new HashMap<>();
        params.put("email", userEmail);
        params.put("method", "userOpinion");
        params.put("subject", subject);
        params.put("opinion", opinion);
        // The key is taken from LDSDKEncryption.myKey() each time and sent with the form fields.
        params.put("key", LDSDKEncryption.myKey());    //KEY

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.USER_URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject resObject = new JSONObject(response);
                            String status = resObject.getString("status");
                            // Only status "0" schedules erasing the draft and closing, 1500 ms
                            // later.
                            if (status.equals("0")) {

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveDataAndFinish(true);
                                    }
                                }, 1500);

                            }
                            // The server's "result" text is shown for every parsed reply, success
                            // or not.
                            Toast.makeText(ServiceActivity.this, resObject.getString("result"), Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        // Added to the queue from VolleySingleton, obtained with the application context rather
        // than this activity.
        VolleySingleton.getVolleySingleton(getApplicationContext()).addToRequestQueue(stringRequest);

    }
}
