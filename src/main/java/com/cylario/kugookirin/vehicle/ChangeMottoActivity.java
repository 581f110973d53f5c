/*
 * Lets the user edit a biography text, shows its typed length against 150, and saves it to the
 * server. On create it binds the views, sets the title, swaps the right-hand image for a save
 * text, loads the token and stored biography from the shared preferences and picks the status bar
 * style. Tapping save posts the trimmed text as a form request; only a reply with status "0"
 * stores the new text in the preferences and closes the screen. Any other reply or a parse error
 * shows a failure toast, and a network error shows a connection toast.
 */
package com.cylario.kugookirin.vehicle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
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

public class ChangeMottoActivity extends AppCompatActivity implements TextWatcher {
    @BindView(R.id.img_right)
    ImageView imgMore;
    @BindView(R.id.img_top_back)
    ImageView imgTopBack;
    /**
     * Taken once in initEvent and reused by the response listener to store the saved text.
     */
    private SharedPreferences.Editor mEditor;
    @BindView(R.id.name_et)
    EditText nameEt;
    /**
     * Read from the preferences when the screen opens and used only to prefill the field.
     */
    private String oldBiography;
    private SharedPreferences preferences;
    @BindView(R.id.tip_tv)
    TextView tip_tv;
    /**
     * Session token from the preferences, an empty string if none is stored, sent unchanged with
     * each save.
     */
    private String token;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_change_motto);
        // Binding must come before initView and initEvent, since both touch bound views that stay
        // null until then.
        ButterKnife.bind(this);
        initView();
        initEvent();
        showDefaultUi();
    }

    private void showDefaultUi() {
        if (MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_NORMAL_MODE, false)) {
            // The light status bar gives dark status icons in normal mode.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void initView() {
        this.txtTitle.setText(R.string.txt_biography);
        // The save text takes the place of the right-hand image.
        this.imgMore.setVisibility(View.GONE);
        this.tvRight.setText(getString(R.string.save_text));
        this.tvRight.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        // The watcher is added before the stored text is set, so setText fires afterTextChanged
        // and the counter shows the prefilled length at once, e.g. a 12-character biography gives
        // "12/150".
        this.nameEt.addTextChangedListener(this);
        this.preferences = MyApplication.preferences;
        this.mEditor = this.preferences.edit();
        this.token = this.preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
        this.oldBiography = this.preferences.getString(Constants.PREFERENCES_USER_PROFILE, "");
        // With no stored biography the field stays empty and the counter keeps whatever text the
        // layout gives it, since no change event fires.
        if (TextUtils.isEmpty(this.oldBiography)) {
            return;
        }
        this.nameEt.setText(this.oldBiography);
    }

    @OnClick({R.id.img_top_back, R.id.tv_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_top_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // The trimmed text is posted, while the counter counts the untrimmed length; an empty
            // field still sends a request with empty data.
            postMotto(this.nameEt.getText().toString().trim());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts characters as typed, including leading and trailing spaces that the save later
        // trims.
        this.tip_tv.setText(this.nameEt.getText().length() + "/150");
    }

    private void postMotto(final String motto) {
        // These are sent as POST form fields through getParams.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", this.token);
        hashMap.put("type", "profile");
        hashMap.put("data", motto);
        hashMap.put("method", "updateUserInfor");
        hashMap.put("key", LDSDKEncryption.myKey());
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(new StringRequest(Request.Method.POST, Constants.USER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The preferences are updated only on status "0", so a failed save leaves the
                    // old stored text for the next visit.
                    if (new JSONObject(response).getString("status").equals("0")) {
                        ChangeMottoActivity.this.mEditor.putString(Constants.PREFERENCES_USER_PROFILE, motto).apply();
                        Toast.makeText(ChangeMottoActivity.this, ChangeMottoActivity.this.getString(R.string.modify_successfully), Toast.LENGTH_SHORT).show();
                        ChangeMottoActivity.this.finish();
                        return;
                    }
                    Toast.makeText(ChangeMottoActivity.this, ChangeMottoActivity.this.getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangeMottoActivity.this, ChangeMottoActivity.this.getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, such as a timeout or an HTTP error status, shows the network
                // message, and the screen stays open so the user can try again.
                Toast.makeText(ChangeMottoActivity.this, ChangeMottoActivity.this.getText(R.string.homefragment_check_network), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return hashMap;
            }
        });
    }
}
