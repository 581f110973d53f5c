/*
 * Settings screen that edits a weight value, an outbound toggle, a return toggle and a seek bar,
 * all kept in MyApplication.preferences. initView loads the stored values into the widgets.
 * Defaults are weight 136, outbound on, return off and seek position 5. The toggles and the seek
 * bar commit on each change. The weight is validated and stored only on leaving through the
 * top-bar back button or the system back, along with a factor_result derived from it and the
 * toggles. A tap outside a focused EditText hides the soft keyboard.
 */
package com.teldatro.cylario.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.kugooa.R;

public class RangeSettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.edit_weight)
    EditText editWeight;
    @BindView(R.id.rang_out_btn)
    ImageView rangOutBtn;
    @BindView(R.id.rang_reach_btn)
    ImageView rangReachBtn;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    /**
     * The editor is made once in initView and reused for every write, so initView must run before
     * any click or seek handler fires.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private boolean go_btn;
    private boolean go_back_btn;
    private int lbs_weight;
    /**
     * set_weight recomputes this from go_btn and go_back_btn before use, so the values assigned in
     * onViewClicked are replaced at save time.
     */
    private int factor_select = 1;
    private int seeker_num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_setting);
        // Binding must come before initView and initEven, which both use the bound views.
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initEven() {
        seekBar.setOnSeekBarChangeListener(this);

        editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initView() {
        topActionTitle.setText(R.string.range_warning_text);
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        preferences.getBoolean("default_id", true);
        // The stored weight comes back as an int and fills the text field; later edits are read
        // only in set_weight.
        lbs_weight = preferences.getInt("lbs_id", 136);
        go_btn = preferences.getBoolean("go_id", true);
        go_back_btn =  preferences.getBoolean("go_back_id", false);
        seeker_num = preferences.getInt("seeker_id", 5);
        editWeight.setText(String.valueOf(lbs_weight));
        rangOutBtn.setSelected(go_btn);
        rangReachBtn.setSelected(go_back_btn);
        seekBar.setProgress(seeker_num);
    }

    /**
     * Parses the field and stores both the weight and factor = weight * factor_select / 3400. For
     * example "200" with both toggles on gives 200 * 2 / 3400 ≈ 0.1176, outbound only gives ≈
     * 0.0588, and outbound off gives 0.
     */
    private void set_weight(){
        String lbs_weight= editWeight.getText().toString().trim();
        try {
            // The bounds are inclusive: 60 and 400 are kept, while 59 or 401 fall back to 136.
            if (Integer.valueOf(lbs_weight) < 60 || Integer.valueOf(lbs_weight)>400)
            {
                lbs_weight= "136";
            }
        } catch (NumberFormatException e) {
            lbs_weight= "136";
        }
        factor_select = go_btn ? (go_back_btn ? 2 : 1) : 0;
        // The int product is taken first and then divided as a float, so with 400 the result is
        // 400 * 2 = 800, divided by 3400.0F, which is about 0.235.
        float factor_result=  Integer.valueOf(lbs_weight) * factor_select / 3400.0F;
        Log.i("factor", "factor=" + factor_result);

        editor.putFloat("factor_result", factor_result );
        editor.putInt("lbs_id", Integer.valueOf(lbs_weight) );
        // commit writes synchronously, so the values are stored before the activity finishes.
        editor.commit();

    }


    /**
     * Each toggle flips its flag, updates the icon's selected state and commits the flag at once.
     * factor_select is derived from both toggles when the weight is saved: outbound off 0;
     * outbound on with return off 1, with return on 2.
     */
    @OnClick({R.id.top_action_back, R.id.rang_out_btn, R.id.rang_reach_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                // The weight is saved before finish so the top-bar back button persists the same
                // data as the system back button.
                set_weight();
                finish();
                break;
            case R.id.rang_out_btn:
                if (go_btn) {
                    go_btn = false;
                    factor_select=0;
                } else {
                    go_btn = true;
                    factor_select=1;
                }
                rangOutBtn.setSelected(go_btn);
                // The flag is committed right away, on its own; only the weight and factor wait
                // for set_weight.
                editor.putBoolean("go_id", go_btn).commit();

                break;
            case R.id.rang_reach_btn:
                if (go_back_btn) {
                    go_back_btn = false;
                    factor_select=1;

                } else {
                    go_back_btn = true;
                    factor_select=2;

                }
                rangReachBtn.setSelected(go_back_btn);
                editor.putBoolean("go_back_id", go_back_btn).commit();

                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is read only when the drag ends, so the intermediate positions during a drag
        // are never stored.
        seeker_num = seekBar.getProgress();
        seekBar.setProgress(seeker_num);
        editor.putInt("seeker_id", seeker_num).commit();


    }


    /**
     * On ACTION_DOWN the keyboard is hidden when the touch falls outside the focused EditText, and
     * the event is then dispatched normally. Other actions go to the window first and fall back to
     * onTouchEvent if nothing consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in window coordinates. The comparisons are strict, so for a field at left 100 with
     * width 200, x = 100 or x = 300 counts as outside. A null or non-EditText view gives false.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The weight and factor are saved after the default back handling, and then finish is
        // called.
        set_weight();
        RangeSettingActivity.this.finish();
    }
}
