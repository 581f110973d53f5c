/*
 * Runs the main dashboard screen: a Google map fed by location updates, local music playback
 * through a bound MusicPlayerService, and battery and speed readings taken from Bluetooth frames
 * broadcast by LFBluetootService. onCreate binds the views, then initView sets up the layout for
 * the current vehicle type, and initEven starts location, scans audio and registers the broadcast
 * receiver. The receiver parses 10-byte and 6-byte frames that start with 0xAA and end with 0xBB,
 * updates the gauges, and records the on/off state that the standby button reads to pick its
 * command. Music is controlled by resending one shared Intent to the service with a different MSG
 * extra. onDestroy releases the receiver, the location updates, the API client and the service
 * binding.
 */
package com.teldatro.cylario.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.DiscoverActivity;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.more.TrackRecordActivity;
import com.teldatro.cylario.music.MusicMedia;
import com.teldatro.cylario.music.MusicPlayerService;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.utils.RoundProgressBar;
import com.teldatro.cylario.utils.StatusBarUtil;
import com.teldatro.kugooa.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Log tag used by the location, permission and Bluetooth logging below.
     */
    public static String TAG = MainActivity.class.getName();
    /**
     * Static, so a value set by the receiver outlives this instance; it starts as "h6" and set_ui
     * reads it to choose the layout.
     */
    public static String vehicle_type = "h6";//车型

    //===Gmap
    private GoogleMap mMap;
    /**
     * Built in initMyLocation and connected in initEven, so initMyLocation must run before
     * connect(); its callbacks below are empty.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set on every location callback to the newest fix and used as the end point of the step
     * distance.
     */
    private LatLng lalng;//当前位置

    //--music
    private Intent intent = null;
    /**
     * Audio files over 800 KB from the media store; player(int) indexes into it with
     * currentposition, so it must be non-null before any music button works.
     */
    private ArrayList<MusicMedia> musicList = null;
    /**
     * One map per entry of musicList, in the same order, holding that track's title, artist,
     * album, duration, size and url.
     */
    private ArrayList<Map<String, Object>> listems = null;
    /**
     * True while this screen believes a track is playing; play_pause uses it to choose between
     * pause and resume.
     */
    private boolean isplay = false;
    /**
     * Set only by reinit, when the service's static MediaPlayer already existed at start-up.
     */
    private boolean isservicerunning = false;
    private MusicPlayerService musicPlayerService = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Index into musicList of the current track; -1 means nothing has been chosen yet, and
     * onServiceConnected overwrites it with the service's position.
     */
    private int currentposition = -1;

    //==其他
    private long exittime;//退出时间
    /**
     * The fix most recently stored by getCurrentLocation or by the listener.
     */
    private Location mLocation;
    private LocationManager mLocationManager;
    private CameraPosition cameraPosition;
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * Metres between the previous and the newest fix, computed by getDistance in the listener.
     */
    private double distance;// 记录距离
    /**
     * Highest speed seen in 0xF1 frames, stored as raw value / 10 and without the num factor.
     */
    private double mSpeed;//当前最大速度

    /**
     * Copy of the previous latitude/longitude, taken before the listener overwrites them, so it is
     * the start point of each step.
     */
    private LatLng startLat;
    private SharedPreferences.Editor editor;

    private boolean isExit = false;
    /**
     * True until the first play/pause press, which then starts track 0 instead of resuming.
     */
    private boolean isFirstMusic = true;
    private SupportMapFragment mapFragment;
    private MarkerOptions markerOptions;

    @BindView(R.id.music_rotate)
    ImageView music_rotate;
    //奔跑模式 速度显示选择
    @BindView(R.id.main_map_speed_num)
    TextView main_map_speed_num;
    @BindView(R.id.main_biao_ban_num)
    TextView mainBiaoBanNum;
    @BindView(R.id.main_speed_map_btn)
    ImageView mainSpeedMapBtn;
    //==ui
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.drawerlayout)
    DrawerLayout drawerlayout;
    @BindView(R.id.battery_seekbar)
    SeekBar batterySeekbar;
    @BindView(R.id.battery_num)
    TextView battery_num;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_biao_ban)
    RelativeLayout main_biao_ban;
    @BindView(R.id.main_round_map)
    RelativeLayout main_round_map;
    @BindView(R.id.vehicle_biao_ban)
    ImageView vehicle_biao_ban;
    /**
     * Tracks which panel is showing so the toggle button can flip between speed_map(true) and
     * speed_map(false).
     */
    private boolean isSpeed = true;//true:仪表盘

    @BindView(R.id.main_music)
    RelativeLayout mainMusic; //音乐UI
    @BindView(R.id.music_name)
    TextView musicName;
    @BindView(R.id.main_music_left)
    ImageView mainMusicLeft;
    @BindView(R.id.main_music_pause)
    ImageView mainMusicPause;
    @BindView(R.id.main_music_right)
    ImageView mainMusicRight;
    @BindView(R.id.main_music_next)
    ImageView mainMusicNext;
    @BindView(R.id.standby_send)
    TextView standbySend;// 待发
    private Animation operatingAnim;
    @BindView(R.id.mode_btn)
    TextView mode_btn;
    //==ui设置
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_track)
    TextView mainTrack;
    @BindView(R.id.main_map)
    TextView mainMap;
    //==URL
    private ArrayList<String> musicUrl;
    /**
     * Built in 6-byte frames from bytes 2 and 3 as one 16-bit big-endian value.
     */
    private int licheng;//里程
    /**
     * Every displayed speed is the raw value / 10 multiplied by this factor.
     */
    private double num = 0.62;//速度换算系数
    /**
     * Gates the debug logging in the Bluetooth receiver.
     */
    private boolean D = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate first, because ButterKnife.bind needs the views to exist and initView then
        // writes to them.
        setContentView(R.layout.activity_main);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        // Registers this screen with the application so MyApplication.exit() from onBackPressed
        // can act on it.
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
        initEven();
    }

    private void initEven() {
        initMyLocation();
        // The map loads asynchronously; onMapReady runs later and is the first point at which mMap
        // is non-null.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mGoogleApiClient.connect();
        //Music
        musicUrl = new ArrayList<>();
        initMusic();
        //蓝牙
        lfBluetootService = LFBluetootService.getInstent();
        //注册BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);

        filter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);

        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);

        // Not exported, so only broadcasts from this app reach mReceiver; onDestroy unregisters
        // it.
        registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    //--------------------------地图定位--------------------------------------
    private void initMyLocation() {
        mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // This class supplies both the connection callbacks and the failure listener.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void initView() {
        editor = MyApplication.preferences.edit();
        // commit() writes the preference synchronously before the rest of the UI is set up.
        editor.putString("JetsonCarType", "6").commit();

        topActionBack.setImageResource(R.mipmap.main_fragment_icon);
        topActionTitle.setBackgroundResource(R.mipmap.main_logo);
        topActionTv.setBackgroundResource(R.mipmap.main_blue_icon);

        // The battery bar only displays values; disabling it stops the user from dragging it.
        batterySeekbar.setEnabled(false);
        // Uses the static vehicle_type, which is "h6" unless a receiver of an earlier instance
        // changed it.
        set_ui(vehicle_type);
    }

    /**
     * Each click on the bound views is sent to the switch below, which matches them by R.id.
     */
    @OnClick({2131558735, 2131558950, 2131559022, 2131558941, 2131558947, 2131558948, 2131558949, 2131558778,
            2131558953, 2131558952})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.top_action_back:
                drawerlayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.standby_send:
                // isStart is changed only by 0xF7 frames, so until one arrives the first command
                // string is always sent.
                if (!isStart) {
                    lfBluetootService.sendHexString("AA0F010BBB"); //启动
                } else {
                    lfBluetootService.sendHexString("AA0F000CBB"); //停止
                }
                break;
            case R.id.main_speed_map_btn: //速度 地图 切换
                // isSpeed true means the dashboard is visible, so the first press shows the map
                // and sets isSpeed false.
                if (isSpeed) {
                    speed_map(true);
                    isSpeed = false;
                    mainSpeedMapBtn.setSelected(true);
                } else {
                    speed_map(false);
                    isSpeed = true;
                    mainSpeedMapBtn.setSelected(false);
                }
                break;
            //music
            case R.id.main_music_pause:
                play_pause();
                break;
            case R.id.main_music_left:
                previousMusic();
                break;
            case R.id.main_music_right:
                nextMusic();
                break;
            //mode
            case R.id.mode_btn:
                startActivity(new Intent(MainActivity.this, ModeActivity.class));
                break;
            //跑步轨迹
            case R.id.main_track:
                startActivity(new Intent(MainActivity.this, TrackRecordActivity.class));
                break;
            case R.id.top_action_tv:
                startActivity(new Intent(MainActivity.this, DiscoverActivity.class));
                break;
        }
    }

    /**
     * 界面初始化 判断显示对应车型ui
     */
    private void set_ui(String type) {
        // Only "h6" and "voyager" are handled; any other type leaves the views unchanged.
        if (type.equals("h6")) {
            mainMusic.setVisibility(View.GONE);
            standbySend.setVisibility(View.GONE);
            mode_btn.setVisibility(View.VISIBLE);

            vehicle_biao_ban.setImageResource(R.mipmap.h6_biao_ban);

            // The round gauge's maximum is 30 here and 20 for voyager; the receiver passes it the
            // scaled speed.
            roundProgressBar.setMax(30);
            roundProgressBar.setProgress(0);
        } else if (type.equals("voyager")) {
            mainMusic.setVisibility(View.VISIBLE);
            standbySend.setVisibility(View.VISIBLE);
            mode_btn.setVisibility(View.GONE);

            vehicle_biao_ban.setImageResource(R.mipmap.biao_ban_1);

            roundProgressBar.setMax(20);
            roundProgressBar.setProgress(0);
        }
    }

    /**
     * 默认数据
     */
    private void showDefaultView() {
        // Called when the GATT link drops so stale readings are not left on screen.
        main_map_speed_num.setText("0.0");
        batterySeekbar.setProgress(0);
        mainBiaoBanNum.setText("0.0");
        roundProgressBar.setProgress(0);
    }

    /**
     * 速度 地图 切换
     *
     * @param isSpeed true:地图 false:仪表盘
     */
    private void speed_map(boolean isSpeed) {
        // The parameter is the opposite of the isSpeed field: true here hides the dashboard and
        // shows the map.
        if (isSpeed) {
            main_biao_ban.setVisibility(View.GONE);
            main_round_map.setVisibility(View.VISIBLE);
        } else {
            main_biao_ban.setVisibility(View.VISIBLE);
            main_round_map.setVisibility(View.GONE);
        }
    }

    /**
     * 返回事件 2s
     */
    @Override
    public void onBackPressed() {
        // A first press, or a press more than 2000 ms after the last one, only shows a toast and
        // restarts the window; a second press within 2 s calls MyApplication.exit().
        if ((System.currentTimeMillis() - exittime) > 2000) {
            Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
            exittime = System.currentTimeMillis();
        } else {
            MyApplication.exit();
        }
    }

    //==============================================对Google地图操作===========================================//

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
        // Without fine location the map is left unconfigured; the permission result with code 1
        // calls onMapReady again once the user grants it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Runtime permission requests exist only from API 23, so older devices skip the
            // request.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        } else {
            if (mMap != null) {
                checkPermission();
                // Turns on the blue my-location layer, which needs the location permission checked
                // above.
                mMap.setMyLocationEnabled(true);
                //显示响应定位信息
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                //设置用户响应效果
                mMap.getUiSettings().setAllGesturesEnabled(true);
                //最大比例
                mMap.setMaxZoomPreference(20); //设置地图缩放的最大值
                //获取当前定位
                getCurrentLocation();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {

        }
    }

    /**
     * Registers the listener with every enabled provider and moves the camera to each provider's
     * last known fix at zoom 13; if neither provider is enabled nothing happens.
     */
    private void getCurrentLocation() {
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {

        } else {
            if (isGPSEnabled) {
                checkPermission();
                //使用gps定位
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 1, mLocationListener);
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    //获取定位信息
                    Log.d(TAG, mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }
            }
            // Runs after the GPS block, so when both providers have a last fix the network fix
            // sets the coordinates and the camera last.
            if (isNetworkEnabled) {
                //使用NETWORK_PROVIDER基于网络的定位
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 6000, 1, mLocationListener);
                checkPermission();
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (mLocation != null) {
                    //获取定位信息
                    Log.d(TAG, mLocation.getLatitude() + "--wifi--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
                }
            }
        }
    }

    //==定位监听事件====
    private LocationListener mLocationListener = new LocationListener() {
        // Shifts the stored coordinates to startLat, loads the new fix, and measures the step
        // between them; a first call measures from 0,0 unless getCurrentLocation had already
        // stored a fix.
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                startLat = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude2=" + latitude + "longitude=" + longitude);
                mLocation = location;
                latitude = mLocation.getLatitude();
                longitude = mLocation.getLongitude();
                altitude = mLocation.getAltitude();
                lalng = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude3=" + latitude + "longitude=" + longitude);
                distance = getDistance(startLat, lalng);
                Log.d(TAG, "distance=" + distance);

                // A camera position is built only for steps of at least 1 m and under 10 m, and
                // only when the fix is accurate to within 100 m.
                if (distance < 10 && distance >= 1 && mLocation.getAccuracy() < 100) {
                    cameraPosition = new CameraPosition.Builder().target(new LatLng(latitude, longitude))
                            .zoom(17)
                            .bearing(0)
                            .tilt(30)
                            .build();
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * 两地距离 米
     */
    public double getDistance(LatLng p1, LatLng p2) {
        // 两点纬度
        double lat1 = Math.PI / 180 * p1.latitude;
        // Degrees are converted to radians, since Math.sin and Math.cos take radians.
        double lat2 = Math.PI / 180 * p2.latitude;
        // 两点经度
        double lon1 = Math.PI / 180 * p1.longitude;
        double lon2 = Math.PI / 180 * p2.longitude;

        // 地球半径平均值（km）
        double R = 6371;

        // 两点间距离 km，如果想要米的话，结果*1000就可以了
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1))
                * R;
        return d * 1000;
    }

    //==============================================音乐===========================================//

    private void initMusic() {
        // Spin animation for the record icon; the linear interpolator keeps the rotation at an
        // even speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.music_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1, the same code as the location request, so
            // onRequestPermissionsResult tells the two apart by permissions[0].
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH)) {
            }
        }
        // This one Intent is reused for every service command; extras put on it earlier, such as
        // url and curposition, stay on it for later commands.
        intent = new Intent();
        intent.setAction("player");
        intent.setPackage(getPackageName());
        // Without storage permission the list is empty, and a later grant calls initMusic again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            musicList = scanAllAudioFiles();
        } else {
            musicList = new ArrayList<MusicMedia>();
        }
        listems = new ArrayList<Map<String, Object>>();
        // Copies each track's fields into a map under fixed keys, in list order.
        for (Iterator<MusicMedia> iterator = musicList.iterator(); iterator.hasNext();) {
            Map<String, Object> map = new HashMap<String, Object>();
            MusicMedia mp3Info = iterator.next();
            map.put("title", mp3Info.getTitle());
            map.put("artist", mp3Info.getArtist());
            map.put("album", mp3Info.getAlbum());
            map.put("duration", mp3Info.getTime());
            map.put("size", mp3Info.getSize());
            map.put("url", mp3Info.getUrl());
            listems.add(map);
        }

        // A live static MediaPlayer means the service is already running, so the UI is synced to
        // it and rebound instead of being reset.
        if (MusicPlayerService.mediaPlayer != null) {
            reinit();
        }
        Log.i("MusicPlayerService", "MusicActivity...init done;.........");
    }

    private void reinit() {
        Log.i("MusicPlayerService", "reinit.........");
        isservicerunning = true;
        // Only a playing player changes the UI; a paused one keeps the default controls, and the
        // binding still happens.
        if (MusicPlayerService.mediaPlayer.isPlaying()) {
            isplay = true;
            isFirstMusic = false;
            music_rotate.startAnimation(operatingAnim);
            mainMusicPause.setImageResource(R.mipmap.main_music_start);
        }
        bindService(intent, conn, BIND_AUTO_CREATE);
    }

    public void play_pause() {
        // The first press starts track 0 when the list has tracks; otherwise it only shows a
        // toast, and isFirstMusic is cleared either way.
        if (isFirstMusic) {
            isFirstMusic = false;
            if (musicList.size() > 0) {
                currentposition = 0;
                player();//开始播放音乐
            } else {
                Toast.makeText(this, R.string.music_num_toast, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("MusicPlayerService", "MusicActivity...play_pause........." + isplay);
            // Resume sends MSG "2" without a position, so the service continues with the url still
            // held on the shared Intent.
            if (isservicerunning) {
                if (isplay) {
                    pause();
                } else {
                    player("2");
                }
            } else if (isplay) {
                pause();
            } else {
                Log.i("MusicPlayerService", "MusicActivity...notplay.........");
                // With no service running and no chosen track, the press does nothing.
                if (currentposition != -1) {
                    player("2");
                }
            }
        }
    }

    private void previousMusic() {
        // Stops at index 0 with a toast instead of wrapping to the end.
        if (currentposition > 0) {
            currentposition--;
            player();
        } else {
            Toast.makeText(this, R.string.music_num_toast_first, Toast.LENGTH_SHORT).show();
        }
    }

    private void nextMusic() {
        // Stops at the last index with a toast; on an empty list the size - 1 bound is -1, so it
        // never advances.
        if (currentposition < musicList.size() - 1) {
            currentposition++;
            player();
        } else {
            Toast.makeText(this, R.string.music_num_toast_finally, Toast.LENGTH_SHORT).show();
        }
    }

    private void player() {
        player(currentposition);
    }

    /**
     * Starts a new track: MSG "0" tells the service to load the url at position, and the full
     * musicUrl list is sent along with it.
     */
    private void player(int position) {

        music_rotate.startAnimation(operatingAnim);

        intent.putExtra("curposition", position);
        intent.putExtra("url", musicList.get(position).getUrl());
        intent.putExtra("musicUrl", musicUrl);
        intent.putExtra("MSG", "0");

        isplay = true;
        mainMusicPause.setImageResource(R.mipmap.main_music_start);

        // startService delivers the command and bindService lets onServiceConnected read back the
        // service's MediaPlayer and position; both calls reuse the same Intent.
        startService(intent);
        bindService(intent, conn, BIND_AUTO_CREATE);
        Log.i("MusicPlayerService", "MusicActivity...bindService.......");
    }

    private void exit(String info) {
        // Shows the toast at most once per 2 s: the flag is set here and cleared by a Timer task
        // 2000 ms later on a background thread.
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                public void run() {
                    isExit = false;
                }

            }, 2000);
        }
    }

    private void showInfo(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    private void pause() {
        // MSG "1" is the pause command; the other extras left on the Intent are sent again
        // unchanged.
        intent.putExtra("MSG", "1");

        isplay = false;
        mainMusicPause.setImageResource(R.mipmap.main_music_pause);
        startService(intent);
        music_rotate.clearAnimation();
    }

    /**
     * Sends only a MSG code, so the track chosen earlier through the shared Intent is kept.
     */
    private void player(String info) {
        intent.putExtra("MSG", info);

        isplay = true;
        mainMusicPause.setImageResource(R.mipmap.main_music_start);

        startService(intent);
        music_rotate.startAnimation(operatingAnim);
    }

    /**
     * 音乐服务连接
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Casts the binder to the service's own binder type to reach the service object
            // directly.
            musicPlayerService = ((MusicPlayerService.musicBinder) service).getPlayInfo();
            mediaPlayer = musicPlayerService.getMediaPlayer();
            Log.i("MusicPlayerService", "MusicActivity...onServiceConnected.......");
            // The service's position replaces the local one, so the prev/next buttons continue
            // from the track the service holds.
            currentposition = musicPlayerService.getCurposition();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so onDestroy does not unbind a connection that has dropped.
            musicPlayerService = null;
        }
    };
    /**
     * Has the value 1, the same as the location request code; it is an instance field, so it is
     * set before onCreate runs.
     */
    private int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;

    //查询媒体数据库
    public ArrayList<MusicMedia> scanAllAudioFiles() {
        //生成动态数组，加载媒体文件
        ArrayList<MusicMedia> mylist = new ArrayList<MusicMedia>();
        //查询媒体数据库
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        //遍历媒体数据库
        if (cursor.moveToFirst()) {
            // Walks every row once, from moveToFirst until isAfterLast; an empty result skips the
            // loop and only closes the cursor.
            while (!cursor.isAfterLast()) {
                //歌曲编号
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                //歌曲标题
                String tilte = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                //歌曲的专辑名：MediaStore.Audio.Media.ALBUM
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                //歌曲的专辑封面Id：
                int albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                //歌曲的歌手名： MediaStore.Audio.Media.ARTIST
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                //歌曲文件的全路径 ：MediaStore.Audio.Media.DATA
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                //歌曲时间
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                //歌曲文件的大小:MediaStore.Audio.Media.SIZE
                Long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                //只保留大于800K的文件
                if (size > 1024 * 800) {
                    // Only rows larger than 819200 bytes reach here; each one is added to both the
                    // returned list and musicUrl, in the same order.
                    MusicMedia musicMedia = new MusicMedia();
                    musicMedia.setId(id);
                    musicMedia.setArtist(artist);
                    musicMedia.setSize(size);
                    musicMedia.setTitle(tilte);
                    musicMedia.setTime(duration);
                    musicMedia.setUrl(url);
                    musicMedia.setAlbum(album);
                    musicMedia.setAlbumId(albumId);
                    mylist.add(musicMedia);
                    musicUrl.add(url);
                }
                cursor.moveToNext();
            }
        }
        // The cursor is closed once the loop ends, whether or not any rows were read.
        cursor.close();
        return mylist;
    }

    /**
     * 权限请求
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "requestCode=" + requestCode);
        // Both permission requests use code 1, so the branch below checks which permission
        // permissions[0] holds.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                // grantResults数组与权限数组相对应，因此本例中grantResults[0]则对应permissions[0]。
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0])) {
                        if (mMap != null) {
                            // Runs the map setup again now that fine location has been granted,
                            // provided the map has already loaded.
                            onMapReady(mMap);
                        }
                    } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
                        // Rescans storage now that reading is allowed, so the music list is
                        // rebuilt.
                        initMusic();
                    }
                } else {
                    // 用户拒绝授权
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
                }
            }
        }
    }

    //==============================================蓝牙===========================================//

    private LFBluetootService lfBluetootService;
    /**
     * Set true on ACTION_BLE_CODE_OK and false on ACTION_GATT_DISCONNECTED.
     */
    private boolean isConnect;// 连接状态
    /**
     * Device on/off state, set only by 0xF7 frames and read by the standby button.
     */
    private boolean isStart;// 开关机状态

    @SuppressLint("NewApi")
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        // Sorts broadcasts by action: a disconnect clears the readings, data frames are parsed
        // below, and a code-ok confirms the link.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
                }
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                }
                showDefaultView();//数据清零
                isConnect = false;
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
                }
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                if (D) {
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                }
                byte[] message = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                BytesUtils.BytesToString(message);
                String readMessage = null;
                try {
                    // Each payload is first decoded as GBK text to look for vehicle-type markers;
                    // the same bytes are then checked again as binary frames.
                    readMessage = new String(message, "gbk");
                    Log.v("readMessage", "readMessage=" + readMessage);
                    if (readMessage.equals("imoogoo-krf01")) {// 车型
                        vehicle_type = "h6";
                    } else if (readMessage.equals("")) {
                        vehicle_type = "voyager";
                    }
                    // The layout is rebuilt only when the text holds the marker substring, which
                    // keeps binary frames from resetting the UI.
                    if (readMessage.contains("imoogoo")) {
                        set_ui(vehicle_type);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 数据处理
                // 10字节数据帧
                if (message.length == 10 && (message[0] & 0xff) == 0xAA && (message[message.length - 1] &
                        0xff) == 0xBB) {
                    int command = message[1] & 0xff;
                    int battery = message[3] & 0xff;
                    int rank = message[4] & 0xff;
                    int ed = message[5] & 0xff;
                    int time = message[6] & 0xff;
                    int mileage = message[7] & 0xff;
                    byte szInputData1[] = new byte[]{message[3], message[4]};
                    byte szInputData2[] = new byte[]{message[4], message[5]};
                    int valueH2 = ((szInputData1[0] & 0xff) << 8) | (szInputData1[1] & 0xff);
                    // Speed is bytes 4 and 5 as a big-endian value: 0x00, 0x96 gives 150.
                    int valueHL2 = ((szInputData2[0] & 0xff) << 8) | (szInputData2[1] & 0xff);

                    String strauto8 = Integer.toHexString(ed);
                    if (strauto8.length() < 2) {
                        strauto8 = "0" + strauto8;
                    }

                    String strped8 = Integer.toHexString(time);
                    if (strped8.length() < 2) {
                        strped8 = "0" + strped8;
                    }

                    String strsuduAB8 = Integer.toHexString(mileage);
                    if (strsuduAB8.length() < 2) {
                        strsuduAB8 = "0" + strsuduAB8;
                    }

                    // Joins bytes 5, 6 and 7 as two-digit hex into one 24-bit value: 0x01, 0x02,
                    // 0x03 gives "010203" = 66051.
                    String strgongli8 = strauto8 + strped8 + strsuduAB8;
                    float gongli8 = Integer.parseInt(strgongli8, 16);

                    switch (command) {
                        case 0xA1:// 骑行信息C
                            // 电量
                            if (battery < 0) {
                                battery = 0;
                            } else if (battery > 100) {// 最高电量显示100%
                                battery = 100;
                            }
                            batterySeekbar.setProgress(battery);
                            battery_num.setText(battery + "%");
                            int battery_color = getResources().getColor(R.color.text_color);
                            battery_num.setTextColor(battery_color);
                            // 速度
                            if (valueHL2 >= 300) {// 速度上限
                                valueHL2 = 300;
                            }

                            main_map_speed_num.setText(String.format("%.1f", valueHL2 / 10f * num));
                            mainBiaoBanNum.setText(String.format("%.1f", valueHL2 / 10f * num));
                            float a1 = (float) (valueHL2 / 10f * num);
                            // The gauge gets the same scaled float as the two text views.
                            roundProgressBar.setProgress(a1);
                            break;
                    }
                }
                // 6字节数据帧
                if (message.length == 6 && (message[0] & 0xff) == 0xAA && (message[message.length - 1] &
                        0xff) == 0xBB) {
                    int value0 = message[0] & 0xff;
                    int command = message[1] & 0xff;
                    int status = message[2] & 0xff;
                    int speed = message[3] & 0xff;
                    int nowR = message[4] & 0xff;
                    int value = message[5] & 0xff;
                    byte szInputData[] = new byte[]{message[2], message[3]};
                    int valueHL = ((szInputData[0] & 0xff) << 8) | (szInputData[1] & 0xff);

                    Log.d(TAG, "command=" + command
                            + "valueH=" + status + "valueL=" + speed);

                    String strstatus = Integer.toHexString(status);
                    if (strstatus.length() < 2) {
                        strstatus = "0" + strstatus;
                    }

                    String strspeed = Integer.toHexString(speed);
                    if (strspeed.length() < 2) {
                        strspeed = "0" + strspeed;
                    }

                    String strsuduAB = strstatus + "" + strspeed;
                    // Bytes 2 and 3 as big-endian through padded hex: 0x50, 0x64 gives "5064" =
                    // 20580.
                    licheng = Integer.parseInt(strsuduAB, 16);
                    switch (command) {
                        // 骑行信息C
                        case 0xF1:
                            // 电量
                            if (status < 0) {
                                status = 0;
                            } else if (status > 100) {// 最高电量显示100%
                                // Status is shown as a battery percentage capped at 100.
                                status = 100;
                            }
                            // 速度
                            if (speed < 0) {
                                speed = 0;
                            } else if (speed > 200) {// 速度上限
                                // Capping the raw speed at 200 limits the display to 20.0 × num;
                                // raw 100 gives 100 / 10 × 0.62 = "6.2".
                                speed = 200;
                            }
                            // 统计最大时速
                            if (mSpeed < speed / 10f) {
                                // Keeps the running maximum of raw / 10, without the num factor
                                // applied.
                                mSpeed = speed / 10f;
                            }

                            // 圆圈/表盘
                            float a2 = (float) (speed / 10f * num);
                            main_map_speed_num.setText(String.format("%.1f", speed / 10f * num));

                            batterySeekbar.setProgress(status);
                            battery_num.setText(status + "%");
                            int battery_color1 = getResources().getColor(R.color.text_color);
                            battery_num.setTextColor(battery_color1);

                            // 仪表盘 速度
                            mainBiaoBanNum.setText(String.format("%.1f", speed / 10f * num));
                            roundProgressBar.setProgress(a2);
                            break;

                        case 0xF7:
                            // 开关机状态 1： 开机 0： 关机
                            String kaiguanji = strspeed.substring(1, 2);
                            Log.d(TAG, "kaiguanji==" + kaiguanji);
                            if ("0".equals(kaiguanji)) {
                                isStart = false;
                            } else if ("1".equals(kaiguanji)) {
                                isStart = true;
                            }
                            break;
                    }
                }
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // The link counts as usable only after this action, not on ACTION_GATT_CONNECTED
                // alone.
                isConnect = true;
                Toast.makeText(MainActivity.this, R.string.toast_conect_success, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initEven.
        unregisterReceiver(mReceiver);
        // Stops both provider subscriptions, which share this one listener.
        mLocationManager.removeUpdates(mLocationListener);
        mGoogleApiClient.disconnect();
        // Unbinds only while a service connection is live.
        if (musicPlayerService != null) {
            unbindService(conn);
        }
    }
}
