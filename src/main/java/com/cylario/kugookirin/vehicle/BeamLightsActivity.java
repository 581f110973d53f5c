/*
 * Lets the user switch a light on or off and set its colour over Bluetooth. On start, saved state
 * is read from shared preferences, the mode buttons and colour pointer are restored, and 200 ms
 * later a "LGHT+?" query asks the device for its real state. Each user action builds one command:
 * "LGHT+", then a two-character mode code, the fixed "05" and six hex RGB digits. The action
 * stores the choice through the shared editor and sends the command through the LFBluetootService
 * instance. Replies come back through a broadcast receiver registered in onCreate and unregistered
 * in onDestroy, and checkLightOn turns them into lightOn and the selected mode. The isClick flag
 * is set by the click handlers and cleared 200 ms after each send; while it is set, replies are
 * ignored.
 */
package com.cylario.kugookirin.vehicle;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import java.io.UnsupportedEncodingException;

/**
 * Acts as its own touch listener for the colour wheel image and as the brightness seek bar's
 * change listener; both are attached in init.
 */
public class BeamLightsActivity extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.light_seekBar_bright)
    SeekBar mSeekBar_bright;
    @BindView(R.id.light_color)
    public ImageView h_color;
    @BindView(R.id.light_pin)
    public ImageView light_pin;
    @BindView(R.id.lights_random)
    Button lights_random;
    @BindView(R.id.lights_solid)
    Button lights_solid;
    @BindView(R.id.lights_stealth)
    Button lights_stealth;
    @BindView(R.id.lights_color_on)
    ImageView lightsOnIv;

    private String TAG = "BeamLightsActivity";
    private Bitmap bitmap;
    private float eventX;
    private float eventY;
    private double angle;
    private int pixel;
    private String color_rgb;
    private String color_r;
    private String color_g;
    private String color_b;
    private String color_liangdu;
    private int red, green, blue;
    private float jiaodu, absEventX, absEventY, absYuanX, absYuanY;
    private SharedPreferences preferences;
    private int brightness;
    private int mImage_bgWidth, mImage_bgHeight;
    private Handler mTimerHandler;
    private SharedPreferences.Editor editor;
    private float ratio, diffX, diffY, yuan_x, yuan_y;
    /**
     * Every command starts with lightTopStr, and replies are recognised by containing it. The two
     * characters after it (indexes 5 and 6) are the mode code: A4, A0 and A6 for the three modes,
     * AE for off.
     */
    private String lightTopStr = "LGHT+";
    private String sendData;
    private String modeOn;
    private String lightMode;
    private String modeSolid = "A4";
    private String modeRandom = "A0";
    private String modeStealth = "A6";
    /**
     * Sent unchanged as the two characters between the mode code and the colour in every command.
     */
    private String lightTime = "05";
    private boolean lightOn;
    private String lightOnType;
    private boolean debug = false;
    //点击时不判断灯的状态
    private boolean isClick;
    /**
     * Replaced by a new animator on each setRotationValue call.
     */
    private ValueAnimator indicatorAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_beam_lights);
        ButterKnife.bind(this);
        init();

        //Broadcast Receivers
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the registration lasts until
        // onDestroy unregisters it.
        registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    private void init() {
        // Uses the static preferences held by MyApplication, so values written here are read back
        // the next time this screen starts.
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        mTimerHandler = new Handler();

        ((TextView) findViewById(R.id.top_back_title)).setText(getText(R.string.lights_title));

        mSeekBar_bright.setOnSeekBarChangeListener(this);

        h_color.setOnTouchListener(this);

        // Defaults when nothing is saved: Solid mode, light off, pointer at 0 degrees, brightness
        // 255.
        lightMode = preferences.getString(Constants.PREFERENCES_LIGHT_TYPE, "Solid");
        lightOn = preferences.getBoolean(Constants.PREFERENCES_LIGHTS_ON, false);
        jiaodu = preferences.getFloat(Constants.PREFERENCES_LIGHTS_COLOR_JIAODU, 0);
        brightness = preferences.getInt(Constants.PREFERENCES_PREFERENCE_BRIGHTNESS, 255);

        //显示相应信息
        lightsOnIv.setSelected(lightOn);
        mSeekBar_bright.setProgress(brightness);
        if (lightMode.equals("Solid")) {
            set_select_mode(1);
        } else if (lightMode.equals("Random")) {
            set_select_mode(2);
        } else if (lightMode.equals("Stealth")) {
            set_select_mode(3);
        }
        // Puts the pointer back at the angle saved by the last colour choice. getBgXY must run
        // before any touch, because onTouch measures angles from the centre it sets.
        setRotationValue(jiaodu);
        getBgXY();
        // The query is only posted if the service exists at this moment; its reply reaches
        // checkLightOn and corrects the saved on/off state.
        if (LFBluetootService.getInstent() != null) {
            mTimerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString(lightTopStr + "?");
                }
            }, 200);
        }

    }

    /*
           * 注册 点击监听器
           */
    @OnClick({R.id.lights_color_on, R.id.lights_solid, R.id.lights_random, R.id.lights_stealth, R.id.h_green,
            R.id.h_blue, R.id.h_red, R.id.h_yellow, R.id.top_back_btn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.lights_color_on://灯光开关
                // Set before sending so that a reply arriving before sendString clears it cannot
                // change lightOn or the mode buttons.
                isClick = true;
                color_rgb = preferences.getString(Constants.PREFERENCES_LIGHTS_COLOR, "FF0000");
                lightMode = preferences.getString(Constants.PREFERENCES_LIGHT_TYPE, "Solid");
                if (lightMode.equals("Solid")) {
                    modeOn = modeSolid;
                } else if (lightMode.equals("Random")) {
                    modeOn = modeRandom;
                } else if (lightMode.equals("Stealth")) {
                    modeOn = modeStealth;
                }
                // lightOn is not flipped here; the new state is learnt only from the device's
                // answer to the status query posted below. With saved colour FF0000 this sends
                // "LGHT+AE05FF0000" when on, or "LGHT+A405FF0000" when off in Solid mode.
                if (lightOn) {//灯开着，发送关灯
                    sendData = lightTopStr + "AE" + lightTime + color_rgb;
                } else {//灯关着，按当前模式开灯
                    sendData = lightTopStr + modeOn + lightTime + color_rgb;
                }
                sendString(sendData);
                // Queries the state 200 ms after the command, the same delay after which
                // sendString clears isClick, so that the answer can update lightOn.
                mTimerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LFBluetootService.getInstent() != null) {
                            LFBluetootService.getInstent().sendString(lightTopStr + "?");
                        }
                    }
                }, 200);
                break;
            case R.id.lights_solid://单色
                showSelectView("Solid", modeSolid);
                break;
            case R.id.lights_random://彩色随机
                showSelectView("Random", modeRandom);
                break;
            case R.id.lights_stealth:
                showSelectView("Stealth", modeStealth);
                break;
            case R.id.h_green://绿色
                isClick = true;
                // The second argument is the pointer angle in degrees used for this preset.
                setLightColorBtn("00FF00", 235);
                break;
            case R.id.h_blue://蓝色
                isClick = true;
                setLightColorBtn("0000FF", 120);
                break;
            case R.id.h_red://红色
                isClick = true;
                setLightColorBtn("FF0000", 0);
                break;
            case R.id.h_yellow://黄色
                isClick = true;
                setLightColorBtn("FFFF00", 300);
                break;
            case R.id.top_back_btn://退出灯光控制页面
                finish();
                break;
        }
    }

    // 设置灯管状态 （i为模式）
    private void set_select_mode(int i) {
        // For 1, 2 or 3 exactly one of the three buttons ends up selected; any other value leaves
        // the buttons unchanged.
        if (i == 1) {
            lights_solid.setSelected(true);
            lights_random.setSelected(false);
            lights_stealth.setSelected(false);
        } else if (i == 2) {
            lights_solid.setSelected(false);
            lights_random.setSelected(true);
            lights_stealth.setSelected(false);
        } else if (i == 3) {
            lights_solid.setSelected(false);
            lights_random.setSelected(false);
            lights_stealth.setSelected(true);
        }
    }

    /**
     * Sending is skipped without notice when no service instance exists, but the 200 ms reset of
     * isClick is scheduled either way.
     */
    private void sendString(String sendDataStr) {
        if (LFBluetootService.getInstent() != null) {
            LFBluetootService.getInstent().sendString(sendDataStr);
        }
        mTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isClick = false;
            }
        }, 200);
    }


    /*
           * 设置灯光颜色
              */
    private void setLightColorBtn(String btnColorStr, float jiaodu) {
        // The pointer moves even when the light is off. The colour is only stored and sent while
        // lightOn is true, and doing so also switches the mode to Solid (A4).
        setRotationValue(jiaodu);
        sendData = lightTopStr + modeSolid + lightTime + btnColorStr;
        if (lightOn) {//灯开时点击才能改变灯光颜色
            editor.putString(Constants.PREFERENCES_LIGHTS_COLOR, btnColorStr);
            editor.putFloat(Constants.PREFERENCES_LIGHTS_COLOR_JIAODU, jiaodu);
            editor.putString(Constants.PREFERENCES_LIGHT_TYPE, "Solid");
            editor.putString(Constants.PREFERENCES_LIGHT_MODE, modeSolid);
            set_select_mode(1);
            editor.commit();
            sendString(sendData);
        }
    }

    /*
           * 选择灯模式
           */
    private void showSelectView(String selectMode, String colorData) {
        // The highlight changes even when the light is off, but the preferences and the device are
        // only updated while it is on. colorData is the mode code; for example, Random with saved
        // colour FF0000 sends "LGHT+A005FF0000".
        if (selectMode.equals("Solid")) {
            set_select_mode(1);
        } else if (selectMode.equals("Random")) {
            set_select_mode(2);
        } else if (selectMode.equals("Stealth")) {
            set_select_mode(3);
        }
        // The saved colour is reused because only the mode changes here.
        color_rgb = preferences.getString(Constants.PREFERENCES_LIGHTS_COLOR, "FF0000");

        if (lightOn) {
            sendData = lightTopStr + colorData + lightTime + color_rgb;
            editor.putString(Constants.PREFERENCES_LIGHT_MODE, colorData);
            editor.putString(Constants.PREFERENCES_LIGHT_TYPE, selectMode);
            editor.commit();
            sendString(sendData);
        }
    }


    private void checkLightOn(String code_ok) {
        try {
            // Re-reads the string's UTF-8 bytes as GBK; plain ASCII replies such as
            // "LGHT+A405FF0000" come through unchanged.
            code_ok = new String(code_ok.getBytes("utf-8"), "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Needs the prefix and at least seven characters. The mode code is taken from indexes 5
        // and 6, which lands right after the prefix only when the reply starts with it;
        // "LGHT+A405FF0000" gives "A4".
        if (code_ok.contains(lightTopStr) && code_ok.length() >= 7) {
            lightOnType = code_ok.substring(5, 7);

            if (!isClick) {//检测当前灯的状态
                if (lightOnType.equals("AE")) {//灯是关的
                    lightOn = false;
                    lightsOnIv.setSelected(false);
                } else {
                    // Any code other than AE counts as on; codes other than A4, A0 and A6 leave
                    // the mode buttons as they are.
                    lightOn = true;
                    lightsOnIv.setSelected(true);
                    if (lightOnType.equals("A4")) {//灯是亮的
                        set_select_mode(1);
                    } else if (lightOnType.equals("A0")) {//灯是亮的
                        set_select_mode(2);
                    } else if (lightOnType.equals("A6")) {//灯是亮的
                        set_select_mode(3);
                    }
                }
                // Only on/off is persisted here; the mode shown from the reply is not written back
                // to preferences.
                editor.putBoolean(Constants.PREFERENCES_LIGHTS_ON, lightOn);
                editor.commit();

                if (debug) {
                    Log.w("lightOnType==", lightOnType + "  code_ok==" + code_ok);
                }
            }
        }
    }

	/*
     * 广播接收器
	 */

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Bond and GATT connection events are only logged when debug is on; only
            // ACTION_DATA_AVAILABLE changes any state.
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        if (debug) {
                            Log.e(TAG, "BluetoothDevice bonded");
                        }

                        break;
                    case BluetoothDevice.BOND_BONDING:
                        if (debug) {
                            Log.e(TAG, "BluetoothDevice bonding");
                        }
                        // 正在配对
                        break;
                    case BluetoothDevice.BOND_NONE:
                        if (debug) {
                            Log.e(TAG, "BluetoothDevice not bonded");
                        }
                        // 取消配对/未配对
                        break;
                    default:
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (debug) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                }
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                if (debug) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                }
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                if (debug) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
                }

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                if (debug) {
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                }
                final byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // The bytes are decoded with the platform default charset before checkLightOn
                // re-decodes them.
                String code_ok = new String(rawValue);
                checkLightOn(code_ok);


            }
        }
    };


    /**
     * 色盘触摸处理：转动指针，抬起时取色并发送
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the colour wheel image is handled. The method returns true for every event, so the
        // view keeps receiving MOVE and UP after DOWN.
        if (v.getId() == R.id.light_color) {
            // 根据不同的事件进行处理
            switch (event.getAction()) {

                // 手指离开bg范围时执行
                case MotionEvent.ACTION_UP:
                    // On release, the pointer turns to the touch direction and, if the touch lies
                    // inside the image, the pixel under it becomes the new colour.
                    angle = 0;
                    ratio = 0;
                    eventX = event.getX();
                    eventY = event.getY();
                    absEventY = Math.abs(eventY);
                    absEventX = Math.abs(eventX);
                    absYuanX = Math.abs(yuan_x);
                    absYuanY = Math.abs(yuan_y);
                    diffX = Math.abs(absEventX - absYuanX);
                    diffY = Math.abs(absEventY - absYuanY);
                    if (debug) {
                        Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                    }

                    // For angle
                    if ((absEventY <= absYuanY) && (absEventX >= absYuanX)) {
                        // Angles run clockwise from straight up around the centre (yuan_x,
                        // yuan_y), with y growing downwards. Above-right with centre (100,100) and
                        // touch (150,50): diffX=50, diffY=50, ratio 1, angle 45. A touch level
                        // with the centre on the right gives diffY 0, ratio Infinity and 90
                        // degrees.
                        ratio = diffX / diffY;
                        angle = ((Math.atan(ratio) * 180) / Math.PI);

                    } else if ((absEventY > absYuanY) && (absEventX > absYuanX)) {
                        // Below-right is measured from the right: touch (150,150) gives atan(1) 45
                        // plus 90, so 135.
                        ratio = diffY / diffX;
                        angle = ((Math.atan(ratio) * 180) / Math.PI) + 90;

                    } else if ((absEventY > absYuanY) && (absEventX < absYuanX)) {
                        // Below-left is measured from straight down: touch (50,150) gives 45 plus
                        // 180, so 225.
                        ratio = diffX / diffY;
                        angle = ((Math.atan(ratio) * 180) / Math.PI) + 180;

                    } else if ((absEventY <= absYuanY) && (absEventX <= absYuanX)) {
                        // Above-left is measured from the left: touch (50,50) gives 45 plus 270,
                        // so 315.
                        ratio = diffY / diffX;
                        angle = ((Math.atan(ratio) * 180) / Math.PI) + 270;
                    }
                    if (debug) {
                        Log.d(TAG, "v1==" + ratio + " ey==" + absEventY + " yy==" + absYuanY + " ex==" + absEventX + " yx=="
                                + absYuanX + " atan==" + angle);
                    }
                    setRotationValue((float) angle);

                    // The drawable has to be a BitmapDrawable for this cast. The pixel is read
                    // with the touch coordinates as given, bounded by the size measured in
                    // getBgXY.
                    bitmap = ((BitmapDrawable) h_color.getDrawable()).getBitmap();
                    // 事件坐标值必须是位于图片的范围内才起作用
                    if (eventX <= mImage_bgWidth && eventX > 0 && eventY <= mImage_bgHeight
                            && eventY > 0) {
                        pixel = bitmap.getPixel((int) eventX, (int) eventY);

                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        if (debug) {
                            Log.d(TAG, "pixel=" + pixel + "--" + red + "--" + green + "--" + blue);
                        }

                        // 16进制显示，所以就映射为16进制
                        color_r = Integer.toHexString(red);
                        // toHexString gives lower case with no leading zero, so each channel is
                        // padded to two digits: red 10 becomes "a", then "0a".
                        color_r = color_r.length() < 2 ? "0" + color_r : color_r;
                        color_g = Integer.toHexString(green);
                        color_g = color_g.length() < 2 ? "0" + color_g : color_g;
                        color_b = Integer.toHexString(blue);
                        color_b = color_b.length() < 2 ? "0" + color_b : color_b;

                        color_liangdu = Integer.toHexString(preferences.getInt(Constants.PREFERENCES_PREFERENCE_BRIGHTNESS, 255));
                        color_liangdu = color_liangdu.length() < 2 ? "0" + color_liangdu : color_liangdu;

                        color_rgb = color_r + color_g + color_b;
                        // A black or fully transparent pixel gives 000000, which is replaced by
                        // the last saved colour instead of being sent.
                        if (color_rgb.equals("000000")) {
                            color_rgb = preferences.getString(Constants.PREFERENCES_LIGHTS_COLOR, "FF0000");
                        }
                        // A pure green pixel, for example, gives "LGHT+A40500ff00".
                        sendData = lightTopStr + modeSolid + lightTime + color_rgb;
                        if (lightOn) {//灯开时点击才能改变灯光颜色

                            // The angle is saved with the colour so that init can restore the
                            // pointer.
                            editor.putString(Constants.PREFERENCES_LIGHTS_COLOR, color_rgb);
                            editor.putString(Constants.PREFERENCES_LIGHT_MODE, modeSolid);
                            editor.putString(Constants.PREFERENCES_LIGHT_TYPE, "Solid");
                            set_select_mode(1);
                            editor.putFloat(Constants.PREFERENCES_LIGHTS_COLOR_JIAODU, (float) angle);

                            editor.commit();
                            sendString(sendData);

                        }

                    }
                    break;
                // 手指移动时执行
                case MotionEvent.ACTION_MOVE:
                    // While dragging, only the pointer follows the finger; nothing is stored or
                    // sent until the finger is lifted.
                    angle = 0;
                    ratio = 0;
                    eventX = event.getX();
                    eventY = event.getY();
                    absEventY = Math.abs(eventY);
                    absEventX = Math.abs(eventX);
                    absYuanX = Math.abs(yuan_x);
                    absYuanY = Math.abs(yuan_y);
                    diffX = Math.abs(absEventX - absYuanX);
                    diffY = Math.abs(absEventY - absYuanY);
                    if (debug) {
                        Log.d(TAG, "eventX=" + eventX + "eventY=" + eventY);
                    }

                    // For angle
                    if ((absEventY <= absYuanY) && (absEventX >= absYuanX)) {
                        ratio = diffX / diffY;
                        angle = ((Math.atan(ratio) * 180) / Math.PI);

                    } else if ((absEventY > absYuanY) && (absEventX > absYuanX)) {
                        ratio = diffY / diffX;
                        angle = ((Math.atan(ratio) * 180) / Math.PI) + 90;

                    } else if ((absEventY > absYuanY) && (absEventX < absYuanX)) {
                        ratio = diffX / diffY;
                        angle = ((Math.atan(ratio) * 180) / Math.PI) + 180;

                    } else if ((absEventY <= absYuanY) && (absEventX <= absYuanX)) {
                        ratio = diffY / diffX;
                        angle = ((Math.atan(ratio) * 180) / Math.PI) + 270;
                    }
                    if (debug) {
                        Log.d(TAG, "v1==" + ratio + " ey==" + absEventY + " yy==" + absYuanY + " ex==" + absEventX + " yx=="
                                + absYuanX + " atan111==" + angle);
                    }
                    setRotationValue((float) angle);
                    break;
                default:
                    break;
            }
        }

        return true;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getId();
    }

    /**
     * 获取图片背景的xy轴坐标
     */
    private void getBgXY() {

        // Mode 0 is UNSPECIFIED, so the image reports the size it asks for without limits, not its
        // laid-out size.
        int view_width = View.MeasureSpec.makeMeasureSpec(0, 0);
        int view_height = View.MeasureSpec.makeMeasureSpec(0, 0);
        if (debug) {
            Log.d(TAG, "view_width=" + view_width + "view_height=" + view_height);
        }
        h_color.measure(view_width, view_height);
        mImage_bgHeight = h_color.getMeasuredHeight();
        mImage_bgWidth = h_color.getMeasuredWidth();
        // Integer halving before the float store: a 301-pixel width gives a centre x of 150.
        yuan_x = mImage_bgWidth / 2;
        yuan_y = mImage_bgHeight / 2;
        if (debug) {
            Log.d(TAG, "yuan_x=" + yuan_x + "yuan_y=" + yuan_y);
        }

    }

    /**
     * 指针转动动画
     *
     * @param value 指针角度
     */
    private void setRotationValue(float value) {
        Log.i("value", "value==" + value);
        // Animates the pin from its current rotation to the given absolute angle in degrees.
        indicatorAnimator = ObjectAnimator.ofFloat(light_pin, "rotation", value);
        indicatorAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mReceiver);
    }
}
