/*
 * Lets a user ask the server to mail a new password. The send button checks the network and the
 * typed address, shows the progress bar, and posts a form to the user endpoint with Volley. The
 * answer hides the bar again and either opens a blocking dialog or shows a toast. The visible
 * progress bar is the only state shared between the click handler and the request callbacks: it
 * blocks a second send until an answer or an error arrives.
 */
package com.cylario.kugookirin.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.DensityUtils;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgotten password by email: the server mails a new password to the account's address, and a
 * dialog tells the user to check the mailbox.
 */
public class EmailForgotActivity extends AppCompatActivity {

    /**
     * Fields stay null until ViewUtils.inject in onCreate binds them by these ids, so nothing may
     * use them before that call.
     */
    @ViewInject(R.id.forgot_email_et)
    EditText emailEt;
    @ViewInject(R.id.top_back_title)
    TextView topBackTitle;
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // Must come after setContentView, because injection finds each id in the layout that call
        // inflated.
        ViewUtils.inject(this);
        topBackTitle.setText(R.string.forgot_title);
    }

    /**
     * xUtils routes taps on both ids here; an id added to the annotation needs its own case, or
     * its tap is ignored.
     */
    @OnClick({R.id.top_back_btn, R.id.forgot_send_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            case R.id.forgot_send_btn:
                String email = emailEt.getText().toString().trim();
                // The checks run in this order and stop at the first failure, so only one toast
                // appears; with no network, an empty field is not reported.
                if (!DensityUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.homefragment_check_network, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(email)) {
                    Toast.makeText(this, R.string.txt_email_no_empty, Toast.LENGTH_SHORT).show();
                } else if (!DensityUtils.isEmail(email)) {
                    Toast.makeText(this, R.string.email_error_entered, Toast.LENGTH_SHORT).show();
                } else if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    postForgot(email);
                }
                break;
        }
    }

    // Server status: "0" a new password was mailed, "3" email not registered, anything else a failure
    private void postForgot(String email) {
        // Sent as the form body through getParams below; the anonymous request captures this map.
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("method", "EforgetPassword");
        map.put("key", LDSDKEncryption.myKey());
        StringRequest request = new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Hidden first in both listeners so the send button works again whatever the
                // answer is.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A body that is not JSON or has no "status" throws here; the catch only
                    // prints it, so the user sees no message.
                    String status = jsonObject.getString("status");
                    if (status.equals("0")) {
                        showCheckEmailDialog();
                    } else if (status.equals("3")) {
                        Toast.makeText(EmailForgotActivity.this, R.string.email_not_registered, Toast.LENGTH_SHORT).show();
                    } else {
                        // optString gives "" when "result" is absent, which shows an empty toast.
                        Toast.makeText(EmailForgotActivity.this, jsonObject.optString("result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Queued asynchronously; both listeners run later on the main thread.
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(request);
    }

    private void showCheckEmailDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_check_email);
        // Back cannot close it; the only way out is the button, which also closes the screen.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.check_email_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing after dismiss returns the user to the previous screen once the mail is
                // sent.
                finish();
            }
        });
        dialog.show();
    }
}
