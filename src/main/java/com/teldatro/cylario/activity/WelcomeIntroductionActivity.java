/*
 * Intro screen: a ViewFlipper pages through six pages by horizontal swipes, with currentIndex
 * tracking the page from 1 to 6. The start button stores the first-launch flag as false in shared
 * preferences, opens NewMainActivity and finishes. onTouch records the X position on finger down
 * and compares it with finger up to choose the direction.
 */
package com.teldatro.cylario.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldatro.cylario.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

/**
 * 简述: 欢迎介绍界面
 */

public class WelcomeIntroductionActivity extends AppCompatActivity implements View.OnTouchListener {


    private SharedPreferences.Editor editor;
    /**
     * Page number from 1 to 6; it stays in step with the flipper because it changes only when
     * showNext or showPrevious is called.
     */
    private int currentIndex = 1; // 记录当前索引.
    private float touchDownX; // 手指按下时X轴坐标.
    private float touchUpX; // 手指离开时X轴坐标.
    @BindView(R.id.welcome_start)
    Button welcomeStart;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_introduction);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        initEven();
    }

    /**
     * 监听事件初始化
     */
    private void initEven() {
        viewFlipper.setOnTouchListener(this);
        // Editor over MyApplication's shared preferences, used by the start button to save the
        // flag.
        editor = MyApplication.preferences.edit();
    }

    @OnClick(R.id.welcome_start6)
    public void onViewClicked() {
        // commit writes synchronously, so the flag is saved before this activity finishes.
        editor.putBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, false).commit(); // 置未启动状态
        startActivity(new Intent(this, NewMainActivity.class));
        finish();
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the later events of the gesture, including
        // ACTION_UP, coming to this listener.
        boolean result = true;  // 返回值
        // 获取手指按下屏幕时的X坐标.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            touchDownX = event.getX();
            // 获取手指抬起时的X坐标.
        else if (event.getAction() == MotionEvent.ACTION_UP) {

            // A swipe counts only when the finger moved more than 100 pixels. Example: down at 300
            // and up at 150 differ by 150, so it is a left swipe and shows the next page.
            touchUpX = event.getX();

            // 判断用户是向左划动还是向右划动,相差超过100像素才认为是触发效果.
            if (touchUpX - touchDownX > 100) {
                // 向右划动屏幕，引导画面从左进入，从右退出.
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                // On the first page a right swipe only sets the animations and does not move.
                if (currentIndex > 1) {
                    currentIndex--;
                    viewFlipper.showPrevious();
                }
            } else if (touchDownX - touchUpX > 100) {
                // 向左划动屏幕，引导画面从右进入，从左退出.
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
                // On the sixth page a left swipe does nothing further.
                if (currentIndex < 6) {
                    currentIndex++;
                    viewFlipper.showNext();
                }
            }
        } else {
            // Moves and other actions are not consumed.
            result = false;
        }
        return result;
    }

}
