/*
 * Runs the vehicle screen: a list of the user's vehicles with a detail panel, a looping image
 * pager, and a Google map for ride tracking and navigation. A broadcast receiver turns Bluetooth
 * service messages into text replies and fixed-length byte frames that update battery, speed,
 * mileage, gear, light, lock and unit views, and taps send text or hex commands back. The static
 * vehicleType, set from an identification reply, picks the commands, layouts and scaling.
 * msgHandler runs the timers and the map and upload steps by message code, and location updates
 * feed markers, track points and route refreshes.
 */
package com.cylario.kugookirin.vehicle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.mylibrary.LDSDKEncryption;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.bean.HomepageInfoData;
import com.cylario.kugookirin.bean.MapSearchResultItem;
import com.cylario.kugookirin.bean.PagerItem;
import com.cylario.kugookirin.bean.PublishLocBean;
import com.cylario.kugookirin.bean.ResultListResponse;
import com.cylario.kugookirin.bean.ResultResponse;
import com.cylario.kugookirin.bluetooth.BytesUtils;
import com.cylario.kugookirin.bluetooth.DiscoverActivity;
import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.more.TrackRecordActivity;
import com.cylario.kugookirin.social.HomePageActivity;
import com.cylario.kugookirin.user.SignLoginActivity;
import com.cylario.kugookirin.utils.ChangeToHour;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.utils.NetLink;
import com.cylario.kugookirin.utils.RouteUtils;
import com.cylario.kugookirin.utils.ScreenShot;
import com.cylario.kugookirin.utils.StringToAscii;
import com.cylario.kugookirin.utils.Utils;
import com.cylario.kugookirin.utils.VolleySingleton;
import com.cylario.kugookirin.utils.YiHuoUtil;
import com.cylario.kugookirin.utils.toolUtil;
import com.cylario.kugookirin.vehicle.adapter.PosSearchedAdapter;
import com.cylario.kugookirin.vehicle.adapter.VehicleListAdapter;
import com.cylario.kugookirin.view.CircleImageView;
import com.cylario.kugookirin.view.CornerImageView;
import com.cylario.kugookirin.view.SobLooperPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for several sources: typing in routeEt starts a place search, tapping a
 * search row starts navigation, RouteUtils reports routes, steps and nearby places back here, the
 * map fragment reports readiness, and VehicleListAdapter asks it to show the empty view or a
 * vehicle's detail panel. All of these callbacks end up touching the same shared fields, such as
 * vehicleType, isNavigate, isRecordTrack and the JSON point arrays.
 */
public class VehicleFragment extends Fragment implements TextWatcher, AdapterView.OnItemClickListener, RouteUtils.onRouteAnalysisListener,
        RouteUtils.onNearbyPlaceListener, OnMapReadyCallback, VehicleListAdapter.OnShowNoneVehicleView, VehicleListAdapter.OnShowVehicleDetailView {

    Unbinder unbinder;
    @BindView(R.id.gear_minus_Iv)
    Button gearMinusIv;
    @BindView(R.id.gear_plus_Iv)
    Button gearPlusIv;
    @BindView(R.id.drive_S)
    AppCompatButton driveS;
    @BindView(R.id.drive_D)
    AppCompatButton driveD;
    @BindView(R.id.btn_setting)
    ImageView btnSetting;
    @BindView(R.id.start_riding_layout)
    LinearLayout start_riding_layout;
    @BindView(R.id.riding_time)
    TextView riding_time;
    @BindView(R.id.cur_pos)
    ImageButton curPos;
    @BindView(R.id.detail_user_avatar)
    CircleImageView sharePhotoIv;
    @BindView(R.id.detail_user_name)
    TextView shareNameTv;
    @BindView(R.id.continue_finish_linear)
    LinearLayout continueFinishLinear;
    @BindView(R.id.tracking_speed_layout)
    LinearLayout trackingSpeedLayout;
    @BindView(R.id.track_function_layout)
    LinearLayout trackFunctionLayout;
    @BindView(R.id.gaode_map_layout)
    RelativeLayout gaodeMapLayout;
    @BindView(R.id.google_map_layout)
    RelativeLayout googleMapLayout;
    @BindView(R.id.main_go_btn)
    TextView mainGoBtn;
    @BindView(R.id.detail_go_btn)
    TextView detailGoBtn;
    @BindView(R.id.after_dis)
    TextView afterDis;
    @BindView(R.id.capture_bottom)
    RelativeLayout captureBottom;
    @BindView(R.id.detail_battery)
    TextView detailBattery;
    @BindView(R.id.detail_battery_unit)
    TextView detailBatteryUnit;
    @BindView(R.id.detail_blue_icon)
    ImageView detailBlueIcon;
    @BindView(R.id.detail_blue_name)
    TextView detailBlueName;
    @BindView(R.id.detail_blue_status)
    TextView detailBlueStatus;
    @BindView(R.id.detail_drive_layout)
    LinearLayout detailDriveLayout;
    @BindView(R.id.detail_gear)
    TextView detailGear;
    @BindView(R.id.detail_gear_bg)
    LinearLayout detailGearBg;
    @BindView(R.id.detail_light_img)
    ImageView detailLightImg;
    @BindView(R.id.detail_light_layout)
    LinearLayout detailLightLayout;
    @BindView(R.id.detail_light_status)
    TextView detailLightStatus;
    @BindView(R.id.detail_light_switch)
    ImageView detailLightSwitch;
    @BindView(R.id.detail_lock_img)
    ImageView detailLockImg;
    @BindView(R.id.detail_lock_layout)
    LinearLayout detailLockLayout;
    @BindView(R.id.detail_lock_status)
    TextView detailLockStatus;
    @BindView(R.id.detail_lock_switch)
    ImageView detailLockSwitch;
    @BindView(R.id.detail_map_entrance)
    FrameLayout detailMapEntrance;
    @BindView(R.id.detail_odo)
    TextView detailOdo;
    @BindView(R.id.detail_odo_unit)
    TextView detailOdoUnit;
    @BindView(R.id.detail_riding_status_layout)
    LinearLayout detailRidingStatusLayout;
    @BindView(R.id.detail_single_light_img)
    ImageView detailSingleLightImg;
    @BindView(R.id.detail_single_light_layout)
    LinearLayout detailSingleLightLayout;
    @BindView(R.id.detail_single_light_status)
    TextView detailSingleLightStatus;
    @BindView(R.id.detail_single_light_switch)
    ImageView detailSingleLightSwitch;
    @BindView(R.id.detail_single_lock_img)
    ImageView detailSingleLockImg;
    @BindView(R.id.detail_single_lock_layout)
    LinearLayout detailSingleLockLayout;
    @BindView(R.id.detail_single_lock_status)
    TextView detailSingleLockStatus;
    @BindView(R.id.detail_single_lock_switch)
    ImageView detailSingleLockSwitch;
    @BindView(R.id.detail_speed)
    TextView detailSpeed;
    @BindView(R.id.detail_speed_unit)
    TextView detailSpeedUnit;
    @BindView(R.id.detail_trip)
    TextView detailTrip;
    @BindView(R.id.detail_trip_unit)
    TextView detailTripUnit;
    @BindView(R.id.detail_vehicle_img)
    ImageView detailVehicleImg;
    @BindView(R.id.detail_end_loc_tv)
    TextView endLocTv;
    @BindView(R.id.exit_navigation_btn)
    TextView exitNavigationBtn;
    @BindView(R.id.detail_avg_speed)
    TextView itemAvgSpeed;
    @BindView(R.id.detail_max_speed)
    TextView itemMaxSpeed;
    @BindView(R.id.detail_trip_dis)
    TextView itemTripDis;
    @BindView(R.id.detail_trip_time)
    TextView itemTripTime;
    @BindView(R.id.layout_vehicle_detail)
    LinearLayout layoutVehicleDetail;
    @BindView(R.id.layout_vehicle_main)
    LinearLayout layoutVehicleMain;
    @BindView(R.id.loc_change)
    TextView locChange;
    @BindView(R.id.long_jing)
    TextView longJing;
    @BindView(R.id.long_wei)
    TextView longWei;
    @BindView(R.id.map_back_btn)
    ImageView mapBackBtn;
    @BindView(R.id.map_battery)
    TextView mapBattery;
    @BindView(R.id.map_bottom_field)
    LinearLayout mapBottomField;
    @BindView(R.id.map_odo)
    TextView mapOdo;
    @BindView(R.id.map_odo_unit)
    TextView mapOdoUnit;
    @BindView(R.id.map_trip_time)
    TextView mapTripTime;
    @BindView(R.id.map_trip_tv)
    TextView mapTripTv;
    @BindView(R.id.map_trip_unit)
    TextView mapTripUnit;
    @BindView(R.id.map_using_view)
    RelativeLayout mapUsingView;
    @BindView(R.id.navigation_btn)
    TextView navigationBtn;
    @BindView(R.id.navigation_speed)
    TextView navigationSpeed;
    @BindView(R.id.navigation_speed_unit)
    TextView navigationSpeedUnit;
    @BindView(R.id.navigation_tips_layout)
    RelativeLayout navigationTipsLayout;
    @BindView(R.id.next_direction)
    ImageView nextDirection;
    @BindView(R.id.none_vehicle_layout)
    RelativeLayout noneVehicleLayout;
    @BindView(R.id.other_data)
    TextView other_data;
    @BindView(R.id.progress_Linear)
    LinearLayout progress_Linear;
    @BindView(R.id.route_et)
    EditText routeEt;
    @BindView(R.id.screen_cap)
    CornerImageView screenCap;
    @BindView(R.id.search_result)
    ListView searchResult;
    @BindView(R.id.share_linear)
    LinearLayout shareLinear;
    @BindView(R.id.detail_start_loc_tv)
    TextView startLocTv;
    @BindView(R.id.map_tracking_btn)
    TextView startTrackBtn;
    @BindView(R.id.test_send_str)
    Button test_send;
    @BindView(R.id.track_record_btn)
    ImageView trackRecordBtn;
    @BindView(R.id.tracking_sign)
    ImageView trackingSign;
    @BindView(R.id.tracking_speed)
    TextView trackingSpeed;
    @BindView(R.id.tracking_speed_unit)
    TextView trackingSpeedUnit;
    @BindView(R.id.vehicle_list_rv)
    RecyclerView vehicleListRv;
    @BindView(R.id.vehicle_main_sl_pager)
    SobLooperPager vehicleMainSlPager;
    @BindView(R.id.vehicle_riding_status)
    TextView vehicle_riding_status;
    @BindView(R.id.vehicle_riding_time)
    TextView vehicle_riding_time;
    @BindView(R.id.vehicle_user_avatar)
    CircleImageView vehicle_user_avatar;
    @BindView(R.id.vehicle_user_profile)
    TextView vehicle_user_profile;
    @BindView(R.id.vehicle_username)
    TextView vehicle_username;

    private Context mConText;
    private View inflateView;
    private SharedPreferences preferences;
    private static final String TAG = "VehicleFragment";
    /**
     * Static, so the value outlives this fragment instance. Set true on ACTION_BLE_CODE_OK and on
     * every data broadcast, and false on ACTION_GATT_DISCONNECTED. askVehicle sends no queries
     * while it is false, and the location listener uses it to decide whether navigation points are
     * recorded without a speed reading.
     */
    private static boolean isConnect;
    /**
     * Starts empty, so the equals calls and switches on it never meet null. It is replaced by the
     * short type that getVehicleType returns when an identification reply arrives, or by the test
     * input, and every vehicle-specific branch in this class compares against those short names.
     */
    public static String vehicleType = "";
    /**
     * 0 when the first system locale's language is "zh", otherwise 1; it selects the wording in
     * nextStepNavi and the language passed to the place, route and nearby requests.
     */
    private int languageType;
    private String address;
    /**
     * Distance from the current fix to endLatLng as returned by RouteUtils.getDistance; once it
     * drops below 100 during navigation the arrival dialog opens.
     */
    public Double distanceDes;
    private String endPlaceId;
    /**
     * True from startNaviRide until the user confirms the exit dialog in end_Navigation; it
     * decides whether location fixes go into naviLocArray and which name field nearbySearchResult
     * fills.
     */
    private boolean isNavigate;
    private boolean isRecordTrack;
    private String searchResultAddress01;

    private String searchResultId01;
    /**
     * JSON point lists built with toolUtil.changeDataToJson. startTrackRide creates fresh
     * trackLocArray and pauseLocArray, and onItemClick creates a fresh naviLocArray, so each ride
     * uploads only its own points.
     */
    private JSONArray trackLocArray, naviLocArray, pauseLocArray;
    /**
     * Route line built in analysisRouteResult and drawn by message 2200; startTrackRide also reads
     * it to decide whether the map must be cleared first.
     */
    private PolylineOptions lineOptions;
    private ArrayList<MapSearchResultItem> mapSearchResultItems;
    private PosSearchedAdapter searchedAdapter;
    private Location mLocation;
    private LatLng nowLatlng, endLatLng;
    /**
     * Marker for the current position; callers remove it before drawing a new one so the map shows
     * one position marker instead of a growing trail.
     */
    private Marker oldMarker;
    private SharedPreferences.Editor editor;
    /**
     * Accepted track points for the ride line; cleared in startTrackRide and passed whole to
     * setPoints on every new fix.
     */
    private List<LatLng> pointList;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    private LocationManager mLocationManager;
    /**
     * Total route distance and duration reported by routeDisAndTime; they are stored and logged
     * here only.
     */
    private int mapDistance = 0, mapDuration = 0;
    private String userName = "";
    /**
     * Factor applied to every displayed speed and distance: 1.0 for kilometres, 0.62137 for miles.
     * For example a raw trip of 100 km is shown as 62.1 miles.
     */
    private double ratioNum;
    /**
     * Last known gear. It is written from gear frames and MODE replies and stepped by gearUp and
     * gearDown, which compare it against per-type limits before sending a change.
     */
    private int gearNum;
    /**
     * Seconds the current Bluetooth connection has lasted, counted by the CONNECTION_TIMING
     * message chain and sent as the time log when the vehicle disconnects.
     */
    private long connectTime = 0;
    private boolean isLightOn, isLocked, isKMH;
    String avatarUrl;
    /**
     * Latest speed after dividing the raw value by 10 and before unit conversion. The location
     * listener only records track points while it is above 2, so points taken when standing still
     * are skipped.
     */
    private float speedValue = 0;
    private boolean isLogin;
    private String loginUserId, userToken;
    /**
     * Number of pause signs placed during the current track; its next value is printed on the
     * pause marker bitmap.
     */
    private int pauseNum = 0;
    boolean isAutoPlay = true;
    private int currentItem = 0;
    LinearLayout dotLayout;
    private List<PagerItem> pagerItems;
    private List<ImageView> dotViewList;
    private ArrayList<String> carouselUrls;
    /**
     * Ride duration in seconds, incremented once per COUNTING message and uploaded as the ride
     * length.
     */
    private long recordTime = 0;// second
    /**
     * Place names for the start and end of a track or navigation ride, filled asynchronously by
     * nearbySearchResult and sent with the upload.
     */
    private String trackStartName = "", trackEndName = "", naviStartName = "", naviEndName = "";
    /**
     * Assets for drawing numbered pause markers, prepared once in initPausePoint and reused by
     * drawTrackSign.
     */
    private Paint textPaint;
    private int bgWidth;
    private int bgHeight;
    private Bitmap photoBg, newIcon;
    private Rect bitmapSrc, bitmapDst;
    private GoogleMap googleMap;
    private Activity parentActivity;
    private Runnable mRunnable;
    private String lightValue;
    private File shareImgFile;
    private Typeface typeface;
    /**
     * Set from a "+MDMX=" reply; for kgkrn23 it raises the gear ceiling in gearUp from 3 to 5.
     */
    private boolean isMaxGear;
    private int tripDis = 0;
    private boolean isRequestRouteData;
    /**
     * Ensures the arrival dialog opens once per navigation even though every later fix within
     * range would trigger it again; startNaviRide resets it.
     */
    private boolean isArriveDialogShown;
    /**
     * Highest speedValue seen since the last ride started; uploaded in metres per second by
     * dividing by 3.6 and sent with saved vehicle info.
     */
    private float maxSpeed = 0;
    private ScheduledExecutorService scheduledExecutorService;
    private ArrayList<HomepageInfoData.ResultList> infoDataList;
    private VehicleListAdapter vehicleListAdapter;
    /**
     * Latest odometer reading divided by 10, before unit conversion. Ride distance is measured as
     * the change in this value between start and end, not from GPS points.
     */
    private float odoDis;
    private String bleMac = "";
    private String bleName = "";
    /**
     * Odometer readings taken when a track or navigation starts and ends; their difference becomes
     * trackDis.
     */
    public float startTrackDis = 0;
    public float endTrackDis = 0;
    private float trackDis = 0;

    /**
     * Message codes for msgHandler. handleMessage switches on the literal numbers 10 to 15 and
     * 101, so these values and those case labels must be changed together.
     */
    private final int COUNTING = 10;
    private final int TRACK_SIGN = 11;
    private final int UPLOAD_RECORD = 12;
    private final int CAPTURING_AND_SHOW = 13;
    private final int FINISH_TRACKING = 14;
    private final int CONNECTION_TIMING = 101;

    /**
     * Registered on the parent activity in onCreate and unregistered in onDestroy, so it keeps
     * working while the fragment's views are recreated. Each broadcast is handled by action; data
     * broadcasts are first read as text and then matched against several byte frame layouts by
     * their exact length and marker bytes.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Once the service reports a good code, the device is treated as connected: its MAC
            // and name are kept for a later disconnect record, the connection timer restarts from
            // zero, and an identification request goes out with two follow-up queries at 200 ms
            // and 600 ms.
            if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                isConnect = true;
                Log.d(TAG, action);
                bleMac = LFBluetootService.getInstent().getCurrentDevice().getAddress();
                bleName = LFBluetootService.getInstent().getCurrentDevice().getName();
                Log.i("VehicleFragmentuploadTTest", "--> bleMac==" + bleMac + "// blaName==" + bleName);
                // Removing any pending tick before sending a new one keeps a single timer chain;
                // otherwise each reconnection would add another chain and connectTime would rise
                // by two or more per second.
                msgHandler.removeMessages(CONNECTION_TIMING);
                connectTime = 0;
                msgHandler.sendEmptyMessage(CONNECTION_TIMING);
                LFBluetootService.getInstent().sendString("GETDEVID");
                msgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");
                    }
                }, 200);
                // vehicleType is read when this runnable runs 600 ms later, so an identification
                // reply that arrived in the meantime already decides which mode query form is
                // sent.
                msgHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (vehicleType.equals("bds01")){
                            LFBluetootService.getInstent().sendString("+MODE?");
                        }else {
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }
                }, 600);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {//已连接上蓝牙
                Log.d(TAG, action);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {//连接被断开
                Log.d(TAG, action);
                isConnect = false;
                HomepageInfoData.ResultList vehicleInfo = new HomepageInfoData.ResultList();
                vehicleInfo.setMac(bleMac);
                vehicleInfo.setBluetooth(bleName);
                vehicleInfo.setVersion(vehicleType);
                // Java matches string cases by value, not by position, so "kug03" still reaches
                // its own case even though it is written after default; default runs only when no
                // label matches.
                switch (vehicleType) {
                    case "b11":
                        vehicleInfo.setModel("大鱼B1");
                        break;
                    case "kug11":
                        vehicleInfo.setModel("大鱼B2");
                        break;
                    case "b17":
                        vehicleInfo.setModel("大鱼B3");
                        break;
                    case "kug12":
                        vehicleInfo.setModel("飞米Jupiter 1");
                        break;
                    default:
                        // A name ending in a five-letter suffix spelled "Kirin", "kirin" or
                        // "KIRIN" is cut by five characters, for example "ScooterKirin" (12
                        // characters) becomes "Scooter". Other spellings are kept whole.
                        if (bleName.endsWith("Kirin") || bleName.endsWith("kirin") || bleName.endsWith("KIRIN")) {
                            bleName = bleName.substring(0, bleName.length() - 5);
                        }
                        vehicleInfo.setModel(bleName);
                        break;
                    case "kug03":
                        vehicleInfo.setModel("kug19");
                        break;
                }
                // vehicleOdo starts at -1, so mileage is only attached after at least one odometer
                // value has arrived during this run.
                if (vehicleOdo >= 0) {
                    vehicleInfo.setMileage(String.valueOf(vehicleOdo));
                }
                // connectTime is a count of seconds, for example 95 after a ride of about a minute
                // and a half.
                vehicleInfo.setTimelog(String.valueOf(connectTime));
                saveVehicleInfo(vehicleInfo);
                msgHandler.removeMessages(CONNECTION_TIMING);
                // Clearing the flag before endTracking means later location fixes stop adding
                // track points while the dialog waits for the user.
                if (isRecordTrack) {
                    isRecordTrack = false;
                    endTracking(true);
                }
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {//显示设备上所有的服务和特性
                Log.d(TAG, action);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, action);
                isConnect = true;
                byte[] dataGather = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i(TAG, "ACTION_DATA_AVAILABLE data==" + BytesUtils.BytesToString(dataGather));
                // The bytes are decoded as a string with the platform default charset and passed
                // to parseStrData, which also re-decodes them, so text replies such as "+LOCK=1"
                // and identification strings are handled before any binary layout is tried.
                String code_ok = new String(dataGather);
                parseStrData(code_ok);

                // test_flag is null after onDestroyView unbinds the views; returning here avoids
                // touching any bound view while the fragment has no view.
                if (null == test_flag) {
                    return;
                }
                test_flag.setText(receiveData + "");

                // Binary frames are only applied while the detail panel shows the connected
                // vehicle (see showVehicle); text replies above still update vehicleType
                // regardless.
                if (!receiveData) {
                    return;
                }

                //12字节数据
                if (dataGather.length == 12 && (dataGather[0] & 0xff) == 0xAA && (dataGather[11] & 0xff) == 0xBB) {
                    int cmdId = dataGather[1] & 0xff;// 命令代码
                    int stateOne = dataGather[3] & 0xff; //1位状态
                    int pwdOne = dataGather[4] & 0xff;
                    int pwdTwo = dataGather[5] & 0xff;
                    int pwdThree = dataGather[6] & 0xff;
                    int pwdFour = dataGather[7] & 0xff;
                    int pwdFive = dataGather[8] & 0xff;
                    int pwdSix = dataGather[9] & 0xff;

                    if (cmdId == 165) {
                        //登录密码
                        String compareValue = String.valueOf((char) pwdOne) + (char) pwdTwo + (char) pwdThree
                                + (char) pwdFour + (char) pwdFive + (char) pwdSix;
                        // The isShow check here and in showConfirmDialog keeps repeated 165 frames
                        // from stacking dialogs.
                        if (stateOne == 1 && !isShow) {
                            showConfirmDialog(compareValue);
                        }
                    }
                }
                //10字节数据，带异或校验
                if (dataGather.length == 10 && (dataGather[0] & 0xff) == 0xAA && (dataGather[9] & 0xff) == 0xBB
                        && (YiHuoUtil.getXor_0_2(dataGather) & 0xff) == (dataGather[8] & 0xff)) {
                    int cmdId = dataGather[1] & 0xff;// 命令代码
                    int stateOne = dataGather[3] & 0xff; //1位状态
                    int mLow = dataGather[7] & 0xff; //开关配置

                    // Speed is a big-endian 16-bit value in bytes 4 and 5, in tenths: bytes 0x01
                    // 0x2C give 300, shown as 30.0.
                    int speedHex = (dataGather[4] & 0xff) << 8 | dataGather[5] & 0xff;

                    // Padding to two hex digits makes the nibble substrings below valid for small
                    // values: 0x05 becomes "05", so the high nibble is "0" and the low one "5".
                    String midLowS = Integer.toHexString(mLow);
                    if (midLowS.length() < 2) {
                        midLowS = "0" + midLowS;
                    }

                    // The same bytes are read again as distances; which reading applies depends on
                    // cmdId. For command 162, bytes 3 and 4 form one 16-bit value and bytes 5 to 7
                    // a 24-bit value.
                    int totalDistance = (dataGather[3] & 0xff) << 8 | (dataGather[4] & 0xff);
                    int residualDistance = (dataGather[5] & 0xff) << 16 | (dataGather[6] & 0xff) << 8 | (dataGather[7] & 0xff);

                    if (cmdId == 161) {
                        //电池 速度
                        if (stateOne < 0) {
                            stateOne = 0;
                        }
                        if (stateOne > 100) {
                            stateOne = 100;
                        }
                        showBatteryView(stateOne);
                        // kug11 and kug19 speeds are scaled by 1.167 and capped at 450. The cap
                        // starts where the scale reaches it: 386 times 1.167 is 450.46, truncated
                        // to 450, while 300 becomes 350 and shows as 35.0.
                        if (vehicleType.equals("kug11")|| vehicleType.equals("kug19")) {
                            if( speedHex >386 ){
                                speedHex = 450;
                            }else {
                                speedHex = (int) (speedHex*1.167f);
                            }
                            Log.d(TAG, "onReceive: imoogoo_kug19 or 11"+speedHex);
                        }
                        showSpeedView(speedHex);
                    }
                    // For command 162, the 24-bit value from bytes 5 to 7 goes to the odometer
                    // fields and the 16-bit value from bytes 3 and 4 to the trip fields.
                    if (cmdId == 162) {
                        //总里程 行驶里程
                        showMileageView(2, residualDistance);
                        showMileageView(1, totalDistance);
                    }
                    // For command 164, the low nibble of byte 7 gives the lock state and the high
                    // nibble the light state. Any digit other than 0 or 1 leaves the previous
                    // state and only redraws it.
                    if (cmdId == 164) {
                        //开关配置
                        String state2nd = midLowS.substring(0, 1);
                        String state3rd = midLowS.substring(1, 2);
                        if (state3rd.equals("0")) {
                            isLocked = false;
                        } else if (state3rd.equals("1")) {
                            isLocked = true;
                        }
                        showLockView(isLocked);
                        if (state2nd.equals("0")) {
                            isLightOn = false;
                        } else if (state2nd.equals("1")) {
                            isLightOn = true;
                        }
                        showLightView(isLightOn);
                    }
                }

                //6字节数据
                if (dataGather.length == 6 && (dataGather[0] & 0xff) == 0xAA && (dataGather[5] & 0xff) == 0xBB) {
                    int cmdId = dataGather[1] & 0xff;
                    int high = dataGather[2] & 0xff;
                    int low = dataGather[3] & 0xff;
                    // The raw frame is written to a debug text view before the command is checked.
                    tvReceive3.setText("6bytes==" + BytesUtils.BytesToString(dataGather));

                    Log.d(TAG, "command=" + cmdId + "valueH=" + high + "valueL=" + low);
                    if (cmdId == 0xF1) {
                        //电池 速度
                        if (high < 0) {
                            high = 0;
                        }
                        if (high > 100) {
                            high = 100;
                        }
                        showBatteryView(high);
                        // After the mask a byte is never below zero, so the upper clamp is the
                        // only bound that changes values here, for example 230 becomes 200.
                        if (low < 0) {
                            low = 0;
                        }
                        if (low > 200) {
                            low = 200;
                        }
                        showSpeedView(low);

                    }
                }

                //11字节数据
                if (dataGather.length == 11 && (dataGather[0] & 0xff) == 0xAA && (dataGather[10] & 0xff) == 0xBB) {
                    int cmdId = dataGather[1] & 0xff;// 命令代码
                    int stateOne = dataGather[3] & 0xff; //电量
                    int mHign = dataGather[6] & 0xff; //锁与单位
                    int mLow = dataGather[7] & 0xff; //挡位与车灯

                    int speedHex = (dataGather[4] & 0xff) << 8 | dataGather[5] & 0xff;

                    // Both flag bytes are padded to two hex digits because the binary conversion
                    // and the nibble substring below expect them.
                    String mHignS = Integer.toHexString(mHign);
                    if (mHignS.length() < 2) {
                        mHignS = "0" + mHignS;
                    }

                    String midLowS = Integer.toHexString(mLow);
                    if (midLowS.length() < 2) {
                        midLowS = "0" + midLowS;
                    }

                    int totalDistance = (dataGather[3] & 0xff) << 8 | (dataGather[4] & 0xff);
                    // The odometer is a big-endian 32-bit value in bytes 5 to 8: 0x00 0x00 0x30
                    // 0x39 gives 12345, shown as 1234.5.
                    int residualDistance = (dataGather[5] & 0xff) << 24 | (dataGather[6] & 0xff) << 16 | (dataGather[7] & 0xff) << 8 | (dataGather[8] & 0xff);

                    if (cmdId == 161) {
                        //电池 速度
                        if (stateOne < 0) {
                            stateOne = 0;
                        }
                        if (stateOne > 100) {
                            stateOne = 100;
                        }
                        showBatteryView(stateOne);
                        showSpeedView(speedHex);
                        // Lock, unit and light flags come from single characters of the binary
                        // strings built from bytes 6 and 7; the gear comes from the low hex nibble
                        // of byte 7, so 0x43 gives gear "3".
                        String strHlgt = BytesUtils.hexString2binaryString(mHignS).substring(7, 8);
                        String strSplt = BytesUtils.hexString2binaryString(mHignS).substring(6, 7);
                        String strGear = midLowS.substring(1, 2);
                        String strDrump = BytesUtils.hexString2binaryString(midLowS).substring(1, 2);
                        if (strHlgt.equals("0")) {
                            //解锁
                            isLocked = false;
                        } else if (strHlgt.equals("1")) {
                            //上锁
                            isLocked = true;
                        }
                        showLockView(isLocked);
                        if (strDrump.equals("0")) {
                            //车灯 关
                            isLightOn = false;
                        } else if (strDrump.equals("1")) {
                            //车灯 开
                            isLightOn = true;
                        }
                        showLightView(isLightOn);
                        if (strSplt.equals("0")) {
                            //公制
                            isKMH = true;
                        } else if (strSplt.equals("1")) {
                            //英制
                            isKMH = false;
                        }
                        showUnitView(isKMH);
                        //挡位设置
                        switch (strGear) {
                            case "1":
                                gearNum = 1;
                                break;
                            case "2":
                                gearNum = 2;
                                break;
                            case "3":
                                gearNum = 3;
                                break;
                            case "4":
                                gearNum = 4;
                                break;
                            default:
                                break;
                        }
                        showGear(gearNum);

                    }
                    if (cmdId == 162) {
                        //总里程 行驶里程
                        showMileageView(2, residualDistance);
                        showMileageView(1, totalDistance);

                    }
                }

                //9字节数据
                if (dataGather.length == 9 && (dataGather[0] & 0xff) == 0xAA && (dataGather[8] & 0xff) == 0xBB) {
                    isConnect = true;
                    int cmdId = dataGather[1] & 0xff;// 命令代码
                    int stateOne = dataGather[3] & 0xff; //1位状态
                    int stateTwo = dataGather[5] & 0xff; //2位状态

                    // Padding keeps substring(1, 2) pointing at the low nibble, so byte 5 values
                    // 0x02 and 0x12 both give "2".
                    String stateTwoS = Integer.toHexString(stateTwo);
                    if (stateTwoS.length() < 2) {
                        stateTwoS = "0" + stateTwoS;
                    }
                    if (cmdId == 0x03) {
                        //挡位
                        if (stateOne == 1) {
                            String strGear = stateTwoS.substring(1, 2);
                            //挡位设置
                            switch (strGear) {
                                case "0":
                                case "1":
                                case "2":
                                case "3":
                                    gearNum = Integer.parseInt(strGear);
                                    showGear(gearNum);
                                    break;
                                default:
                                    break;
                            }
                        }
                        //大灯
                        if (stateOne == 2) {
                            String strHlgt = stateTwoS.substring(1, 2);

                            if (strHlgt.equals("0")) {
                                //车灯 关
                                isLightOn = false;
                            } else if (strHlgt.equals("1")) {
                                //车灯 开
                                isLightOn = true;
                            }
                            showLightView(isLightOn);
                        }
                        //单位
                        if (stateOne == 3) {
                            String strSplt = stateTwoS.substring(1, 2);

                            if (strSplt.equals("0")) {
                                //公制
                                isKMH = true;
                            } else if (strSplt.equals("1")) {
                                //英制
                                isKMH = false;
                            }
                            showUnitView(isKMH);
                        }
                        //开关锁
                        if (stateOne == 4) {
                            String strLock = stateTwoS.substring(1, 2);
                            if (strLock.equals("0")) {
                                //解锁
                                isLocked = false;
                            } else if (strLock.equals("1")) {
                                //上锁
                                isLocked = true;
                            }
                            showLockView(isLocked);
                        }

                    }
                }

                //16字节数据，0x3A开头
                if (dataGather.length == 16 && (dataGather[0] & 0xff) == 0x3A) {
                    if ((dataGather[1] & 0xff) == 0xA0) {
                        int cmdId = dataGather[1] & 0xff;
                        int high = dataGather[3] & 0xff;

                        // Speed sits at the end of this layout, bytes 12 and 13, unlike the 0xAA
                        // frames where it follows the battery.
                        int speedHex = (dataGather[12] & 0xff) << 8 | dataGather[13] & 0xff;

                        int totalDistance = (dataGather[6] & 0xff) << 8 | (dataGather[7] & 0xff);
                        int residualDistance = (dataGather[8] & 0xff) << 24 | (dataGather[9] & 0xff) << 16 | (dataGather[10] & 0xff) << 8 | (dataGather[11] & 0xff);
                        if (cmdId == 0xA0) {
                            //电池 速度
                            if (high < 0) {
                                high = 0;
                            }
                            if (high > 100) {
                                high = 100;
                            }
                            showBatteryView(high);
                            tvReceive1.setText(BytesUtils.BytesToString(dataGather));
                            showSpeedView(speedHex);

                            //总里程 行驶里程
                            showMileageView(2, residualDistance);
                            showMileageView(1, totalDistance);

                        }
                    }
                }

                //15字节数据
                if (dataGather.length == 15 && (dataGather[0] & 0xff) == 0x01 && (dataGather[1] & 0xff) == 0x0F) {
                    int cmdId = dataGather[0] & 0xff;// 命令代码
                    int battery = dataGather[3] & 0xff;
                    byte[] bytes = {dataGather[12], dataGather[13]};
                    byte[] bytes2 = {dataGather[6], dataGather[7]};
                    byte a3 = dataGather[8];
                    byte b3 = dataGather[9];
                    byte a4 = dataGather[10];
                    byte b4 = dataGather[11];

                    int speedHex = (bytes[0] & 0xff) << 8 | bytes[1] & 0xff;
                    int tripDis = (bytes2[0] & 0xff) << 8 | bytes2[1] & 0xff;
                    // Bytes 8 to 11 form a big-endian 32-bit odometer; with 0x00 0x00 0x01 0xF4 it
                    // is 500, shown as 50.0.
                    int totalDistance = (a3 & 0xff) << 24 | (b3 & 0xff) << 16 | (a4 & 0xff) << 8 | b4 & 0xff;

                    // cmdId is byte 0, which the length check already requires to be 0x01, so the
                    // values are always shown for this layout.
                    if (cmdId == 0x01) {
                        //电量
                        if (battery > 100) {
                            battery = 100;
                        }
                        showBatteryView(battery);
                        showSpeedView(speedHex);
                        showMileageView(1, tripDis);
                        showMileageView(2, totalDistance);
                    }
                }
                //14字节数据
                if (dataGather.length == 14 && (dataGather[0] & 0xff) == 0x01 && (dataGather[1] & 0xff) == 0x0B) {
                    int battery = dataGather[2] & 0xff;
                    byte[] bytes = {dataGather[11], dataGather[12]};
                    byte[] bytes2 = {dataGather[5], dataGather[6]};
                    byte a3 = dataGather[7];
                    byte b3 = dataGather[8];
                    byte a4 = dataGather[9];
                    byte b4 = dataGather[10];

                    int speedHex = (bytes[0] & 0xff) << 8 | bytes[1] & 0xff;
                    int tripDis = (bytes2[0] & 0xff) << 8 | bytes2[1] & 0xff;
                    int totalDistance = (a3 & 0xff) << 24 | (b3 & 0xff) << 16 | (a4 & 0xff) << 8 | b4 & 0xff;

                    //电量
                    showBatteryView(Math.min(battery, 100));
                    showSpeedView(speedHex);
                    showMileageView(1, tripDis);
                    showMileageView(2, totalDistance);
                    // Returning here skips the last check, which only matches 16-byte frames
                    // anyway.
                    return;
                }

                // 16-byte frames starting 0x01 with 0x10 in byte 2 are applied only when
                // vehicleType is "mtu01"; they give speed, trip and odometer at the 14-byte
                // positions but no battery.
                if (dataGather.length == 16 && (dataGather[0] & 0xff) == 0x01 && (dataGather[2] & 0xff) == 0x10) {
                    String str3 = "data==";
                    Log.i("VehicleFragment---锂电2号新协议（鑫威xnw-06 16字节）---", str3 + BytesUtils.BytesToString(dataGather));
                    if ("mtu01".equals(vehicleType)) {
                        int cmdId = dataGather[0] & 0xff;// 命令代码
                        byte[] bytes = {dataGather[11], dataGather[12]};
                        byte[] bytes2 = {dataGather[5], dataGather[6]};
                        byte a3 = dataGather[7];
                        byte b3 = dataGather[8];
                        byte a4 = dataGather[9];
                        byte b4 = dataGather[10];

                        int speedHex = (bytes[0] & 0xff) << 8 | bytes[1] & 0xff;
                        int tripDis = (bytes2[0] & 0xff) << 8 | bytes2[1] & 0xff;
                        int totalDistance = (a3 & 0xff) << 24 | (b3 & 0xff) << 16 | (a4 & 0xff) << 8 | b4 & 0xff;

                        if (cmdId == 0x01) {
                            showSpeedView(speedHex);
                            showMileageView(1, tripDis);
                            showMileageView(2, totalDistance);
                        }
                    }
                }
            }

        }
    };
    /**
     * Type codes for showMileageView: 1 fills the trip fields, 2 the odometer fields and odoDis.
     */
    private final int MILEAGE_TYPE_TRIP = 1;
    private final int MILEAGE_TYPE_ODO = 2;
    /**
     * -1 means no odometer value has arrived yet; the disconnect handler only adds mileage when it
     * is 0 or more.
     */
    private float vehicleOdo = -1;
    /**
     * Guards the lock, light and gear taps. Lock and light clear it before the click returns,
     * while the gear buttons clear it only inside their delayed query runnable, so a second gear
     * tap within 150 or 200 ms is ignored.
     */
    private boolean isClick;
    /**
     * Time and position of the last accepted location fix, used by the location listener to reject
     * fixes that moved too far or too fast.
     */
    private long oldChangeTime;
    private int locationChangeTime = 1;
    private LatLng oldLatLng;
    /**
     * Runs on the main looper, so the view updates in each case happen on the UI thread even when
     * the message is sent from a network callback. Cases 10 and 101 reschedule themselves every
     * second until their messages are removed.
     */
    private Handler msgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1100: shows the search list after mapSearchResult has filled
                // mapSearchResultItems.
                case 1100:
                    Log.i("recordRou", "刷新数据");
                    searchResult.setVisibility(View.VISIBLE);
                    searchedAdapter.notifyDataSetChanged();
                    break;
                // 2200: redraws the route from lineOptions, then the start and end markers, zooms
                // to level 13 on the current position and hides the keyboard.
                case 2200:
                    if (lineOptions != null) {
                        // clear also removes earlier markers and lines; the polyline color set
                        // here replaces the one stored in lineOptions.
                        googleMap.clear();// 清除已有标记
                        Polyline polyline = googleMap.addPolyline(lineOptions);
                        polyline.setWidth(12);
                        polyline.setColor(getResources().getColor(R.color.main_style_color));
                        polyline.setGeodesic(false);
                    }
                    Log.i("执行001", "drawMarkerJ1335");
                    drawMarkerJ(nowLatlng, R.mipmap.now_loc, null);
                    drawMarkerJ(endLatLng, R.mipmap.location_end, null);
                    exitNavigationBtn.setVisibility(View.VISIBLE);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 13));
                    hideInput();
                    break;
                // 101: connection timer; each tick adds one second and posts the next one a second
                // later.
                case 101:
                    connectTime += 1;
                    msgHandler.sendEmptyMessageDelayed(CONNECTION_TIMING, 1000);
                    break;
                // 10: ride timer; recordTime grows by one each second and the three duration
                // labels show it in minutes via ChangeToHour.SecondToMin.
                case 10:
                    recordTime += 1;
                    // mapTripTime is null after the views are unbound, while this chain keeps
                    // running until onDestroy removes every message.
                    if (null != mapTripTime) {
                        mapTripTime.setText(ChangeToHour.SecondToMin(recordTime));
                        riding_time.setText(ChangeToHour.SecondToMin(recordTime));
                        vehicle_riding_time.setText(ChangeToHour.SecondToMin(recordTime));
                    }
                    Log.i("VehicleFragmenttracking_status", "recordTime==" + recordTime);
                    msgHandler.sendEmptyMessageDelayed(COUNTING, 1000);
                    break;
                // 11: pause sign; while tracking the current coordinates are stored in
                // pauseLocArray, then a marker numbered with the next pauseNum is drawn at
                // nowLatlng.
                case 11:
                    Log.i("VehicleFragmenttracking_operation", "sign_in_map");
                    if (isRecordTrack) {
                        Log.i("tracking_operation", "put_LatLng_to_jsonArray");
                        JSONObject jsonObject = toolUtil.changeDataToJson(0, nowLongitude, nowLatitude);
                        pauseLocArray.put(jsonObject);
                    }
                    pauseNum += 1;
                    drawTrackSign(String.valueOf(pauseNum));
                    drawMarkerJ(nowLatlng, -1, newIcon);
                    // drawTrackSign creates a new bitmap for each sign, so the one just used for
                    // the marker is recycled here.
                    newIcon.recycle();
                    break;
                // 12: uploads the finished track when logged in. It can be triggered twice, by the
                // 6 s delay in endTracking and by nearbySearchResult, and clearing
                // canSaveTrackData first lets only the first trigger upload.
                case 12:
                    if (isLogin) {
                        Log.i("VehicleFragmenttracking_operation", "uploadTrackRecord");
                        if (trackDis > 0.1 && canSaveTrackData) {
                            canSaveTrackData = false;
                            String trackRouteArrStr = toolUtil.changeJsonToData(trackLocArray);
                            String pauseArrStr = toolUtil.changeJsonToData(pauseLocArray);
                            String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
                            Log.i("VehicleFragmenttracking_operation", "locArray==" + trackRouteArrStr);
                            Log.i("VehicleFragmenttracking_operation", "pauseArray==" + pauseArrStr);
                            // trackDis is in the odometer's kilometre scale, so 0.2 becomes
                            // "200.0" metres.
                            String disStr = String.format("%.1f", (trackDis * 1000));
                            String longStr = String.valueOf(recordTime);
                            // maxSpeed is in km/h, so dividing by 3.6 gives metres per second: 36
                            // becomes "10.0".
                            String speedStr = String.format("%.1f", (maxSpeed / 3.6));
                            uploadTrackRecord(userToken, timeStr, disStr, longStr, speedStr, "2", trackRouteArrStr, trackStartName, trackEndName, pauseArrStr);
                        }
                    }
                    break;
                // 13: takes and shows the share image once the stats layout has been filled.
                case 13:
                    showShareImg();
                    break;
                // 14: switches to the capture layout, fills in the stats, and waits 200 ms before
                // message 13 takes the screenshot.
                case 14:
                    showCapturingView();
                    loadingTrackData();
                    msgHandler.sendEmptyMessageDelayed(CAPTURING_AND_SHOW, 200);
                    break;
                // 15: uploads a navigation ride with rideType "1" and no pause points; unlike case
                // 12 it has no distance or save-flag check here, as end_Navigation does the
                // distance check before sending it.
                case 15:
                    if (isLogin) {
                        Log.i("recordRoute", "uploadTrackRecord");
                        String naviLocArrStr = toolUtil.changeJsonToData(naviLocArray);
                        String timeStr = String.valueOf(System.currentTimeMillis() / 1000);
                        Log.i("recordRoute", "locArray==" + naviLocArrStr);
                        String disStr = String.format("%.1f", (trackDis * 1000));
                        String longStr = String.valueOf(recordTime);
                        String speedStr = String.format("%.1f", (maxSpeed / 3.6));
                        uploadTrackRecord(userToken, timeStr, disStr, longStr, speedStr, "1", naviLocArrStr, naviStartName, naviEndName, "");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Latest coordinates, written by the location listener and getCurrentLocation and used for
     * pause points and track starts.
     */
    public Double nowLatitude = 0d, nowLongitude = 0d;
    /**
     * Fills a fixed track of three sample points with 10 km and 36 km/h; the points go into the
     * track and pause arrays while tracking, or into naviLocArray otherwise.
     */
    private void testData() {
        trackDis = 10.0f;
        maxSpeed = 36f;
        JSONObject jsonObject_01 = toolUtil.changeDataToJson(0, 113.90005554199217, 22.579990482616996);
        JSONObject jsonObject_02 = toolUtil.changeDataToJson(0, 113.90015554199216, 22.579880482616996);
        JSONObject jsonObject_03 = toolUtil.changeDataToJson(0, 113.90025554199217, 22.579770482616997);
        if (isRecordTrack) {
            trackLocArray.put(jsonObject_01);
            pauseLocArray.put(jsonObject_02);
            trackLocArray.put(jsonObject_02);
            trackLocArray.put(jsonObject_03);
        } else {
            naviLocArray.put(jsonObject_01);
            naviLocArray.put(jsonObject_02);
            naviLocArray.put(jsonObject_03);
        }
    }

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static VehicleFragment newInstance() {
        return new VehicleFragment();
    }

    /**
     * initEvent needs the attached activity and registers the Bluetooth receiver, so the receiver
     * exists before any view is created and lasts until onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
        pagerItems = new ArrayList<>();
        carouselUrls = new ArrayList<>();
    }

    /**
     * The inflated view is kept in inflateView and reused when the view is recreated, but
     * ButterKnife binds it again each time, since unbind cleared the fields.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == inflateView) {
            inflateView = inflater.inflate(R.layout.fragment_vehicle, container, false);
        }
        unbinder = ButterKnife.bind(this, inflateView);
        initView();
        return inflateView;
    }


    /**
     * Runs after the view exists: it wires the search box, asks for GPS, prepares pause-marker
     * drawing, sets up the search list, registers with RouteUtils, starts the map and creates the
     * vehicle list. setAdapter must run before onResume, whose getVehicleData writes into
     * infoDataList.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        routeEt.addTextChangedListener(this);
        enableGPS();
        initPausePoint();
        pointList = new ArrayList<>();
        searchResult.setOnItemClickListener(this);
        mapSearchResultItems = new ArrayList<>();
        searchedAdapter = new PosSearchedAdapter(mapSearchResultItems, getContext());
        searchResult.setAdapter(searchedAdapter);

        // RouteUtils listeners are set through static methods, so the most recently created
        // fragment receives all route and nearby callbacks.
        RouteUtils.setOnRouteAnalysisListener(this);
        RouteUtils.setOnNearbyPlaceListener(this);

        // The map arrives later through onMapReady; until then googleMap is null and drawMarkerJ
        // does nothing.
        initGoogleMap();
        setAdapter();
    }

    /**
     * Rebuilds the dot row from scratch with one dot per pager item, the first one lit; it is
     * called after every change to pagerItems so the dot count matches the pages.
     */
    private void initDotLayout() {
        dotLayout = inflateView.findViewById(R.id.vehicle_main_dot_layout);
        dotLayout.removeAllViews();
        dotViewList = new ArrayList<>();
        for (int index = 0; index < pagerItems.size(); index++) {
            ImageView dotView = new ImageView(mConText);
            // Each dot wraps its image and gets an x2 margin on both sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.x2);
            layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.x2);
            if (index == 0) {
                dotView.setBackgroundResource(R.mipmap.show_point_light);
            } else {
                dotView.setBackgroundResource(R.mipmap.show_point_normal);
            }
            dotLayout.addView(dotView, layoutParams);
            dotViewList.add(dotView);
        }
    }

    /**
     * Called from onCreate, where getActivity is already attached; it keeps the screen on while
     * this activity is shown, loads shared preferences, picks the language and registers the
     * receiver.
     */
    private void initEvent() {
        parentActivity = getActivity();
        parentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = MyApplication.preferences;
        editor = preferences.edit();
        mConText = getContext();
        getLanguageType();
        registerMyBroadcast();
    }

    /**
     * Runs on every onCreateView; it loads the carousel, wires the pager, applies the bundled font
     * to both go buttons and builds the fade animators.
     */
    private void initView() {
        initLooperImg();
        setSlideshow();
        // The font is loaded from the app's assets each time the view is created.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Antonio-Bold-unhinted.ttf");
        mainGoBtn.setTypeface(typeface);
        detailGoBtn.setTypeface(typeface);
        initViewAnimator();
    }

    /**
     * The four animators are built once per view and reused by the click handlers; they must exist
     * before showVehicle or any map button runs.
     */
    private void initViewAnimator() {
        mapFadeIn = setFadeInAnimator(layoutMainMap);
        mapFadeOut = setFadeOutAnimator(layoutMainMap);
        detailFadeIn = setFadeInAnimator(layoutVehicleDetail);
        detailFadeOut = setFadeOutAnimator(layoutVehicleDetail);
    }

    /**
     * Returns a 200 ms fade from opaque to clear that sets the view to GONE when it ends, so the
     * hidden panel no longer takes touches.
     */
    private ObjectAnimator setFadeOutAnimator(View view) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOut.setDuration(200);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        return fadeOut;
    }

    /**
     * Returns a 200 ms fade from clear to opaque that makes the view VISIBLE as it starts, so the
     * fade itself is seen.
     */
    private ObjectAnimator setFadeInAnimator(View view) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        return fadeIn;
    }

    /**
     * Fade animators for the map panel and the detail panel, created in initViewAnimator.
     */
    ObjectAnimator mapFadeIn, mapFadeOut;
    ObjectAnimator detailFadeIn, detailFadeOut;
    @BindView(R.id.layout_vehicle_map)
    FrameLayout layoutMainMap;
    /**
     * Debug views: test_input supplies strings for the send and type buttons, and the receive and
     * flag views show raw frames and state.
     */
    @BindView(R.id.test_input)
    EditText test_input;//输入框
    @BindView(R.id.test_receive)
    TextView tvReceive;
    @BindView(R.id.test_receive_1)
    TextView tvReceive1;
    @BindView(R.id.test_receive_2)
    TextView tvReceive2;
    @BindView(R.id.test_receive_3)
    TextView tvReceive3;
    @BindView(R.id.test_flag)
    TextView test_flag;
    @BindView(R.id.test_type)
    TextView test_type;
    @BindView(R.id.test_imoo)
    TextView test_imoo;


    /**
     * Creates the vehicle list and its adapter with this fragment as the callback for empty and
     * detail views; the list scrolls horizontally.
     */
    private void setAdapter() {
        infoDataList = new ArrayList<>();
        vehicleListAdapter = new VehicleListAdapter(infoDataList, getContext(), getFragmentManager());
        vehicleListRv.setAdapter(vehicleListAdapter);
        vehicleListAdapter.setOnShowNoneVehicleView(this);
        vehicleListAdapter.setOnShowVehicleDetailView(this);

        LinearLayoutManager manager = new LinearLayoutManager(mConText);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        vehicleListRv.setLayoutManager(manager);
    }

    /**
     * Called by the adapter and by saveVehicleInfo; shows the placeholder or the list, never both.
     */
    @Override
    public void showNoneVehicleView(boolean showNoneView) {
        if (showNoneView) {
            noneVehicleLayout.setVisibility(View.VISIBLE);
            vehicleListRv.setVisibility(View.GONE);
        } else {
            noneVehicleLayout.setVisibility(View.GONE);
            vehicleListRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the detail panel for one vehicle. receiveData becomes true only when that vehicle's
     * MAC equals the address of the device the service is connected to, so frames from a connected
     * vehicle update the panel only while that same vehicle is shown.
     */
    @Override
    public void showVehicle(HomepageInfoData.ResultList itemInfoData) {
        // With no service instance or no current device, both flags stay false and the panel opens
        // in the disconnected layout.
        boolean isConnected = false;
        receiveData = false;
        if (null != LFBluetootService.getInstent() && null != LFBluetootService.getInstent().getCurrentDevice()) {
            if (itemInfoData.getMac().equals(LFBluetootService.getInstent().getCurrentDevice().getAddress())) {
                isConnected = true;
                receiveData = true;
            } else {
                receiveData = false;
            }
        }
        initDetailUi(isConnected, itemInfoData);
        test_type.setText(itemInfoData.getVersion());
        // The detail panel fades in over 200 ms once its layout has been set for this vehicle
        // type.
        detailFadeIn.start();
    }

    /**
     * Wires the looping pager to mInnerAdapter, takes page titles from pagerItems and lights the
     * dot matching the current page.
     */
    private void setSlideshow() {
        vehicleMainSlPager.setData(mInnerAdapter, new SobLooperPager.BindTitleListener() {
            @Override
            public String getTitle(int poisition) {
                return pagerItems.get(poisition).getTitle();
            }
        });

        // 设置item的点击事件
        vehicleMainSlPager.setOnItemClickListener(new SobLooperPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        // 设置页面滑动以后
        vehicleMainSlPager.setOnPageChangeListener(new SobLooperPager.OnPageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                for (int indexPos = 0; indexPos < dotViewList.size(); indexPos++) {
                    if (indexPos == position) {
                        dotViewList.get(position).setBackgroundResource(R.mipmap.show_point_light);
                    } else {
                        dotViewList.get(indexPos).setBackgroundResource(R.mipmap.show_point_normal);
                    }
                }
            }
        });
    }

    // 创建adapter对象用来和SobLooperPager进行绑定
    private SobLooperPager.InnerAdapter mInnerAdapter = new SobLooperPager.InnerAdapter() {
        @SuppressLint("ResourceAsColor")
        @Override
        protected int getDataSize() {
            return pagerItems.size();
        }

        @SuppressLint("ResourceAsColor")
        @Override
        protected View getSubView(ViewGroup container, int position) {
            // Two image views are filled for each page, but only the plain ImageView is returned
            // and placed in the pager.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); // 设置图片的缩放方式

            CornerImageView roundImage = new CornerImageView(container.getContext());
            roundImage.setScaleType(ImageView.ScaleType.FIT_XY); // 设置图片的缩放方式

            if (null == pagerItems.get(position).getPicResId()) {
                ImageLoader.getInstance().displayImage(pagerItems.get(position).getPicUrl(), imageView, Utils.getMainCarouselOptions());
                ImageLoader.getInstance().displayImage(pagerItems.get(position).getPicUrl(), roundImage, Utils.getMainCarouselOptions());
            } else {
                imageView.setImageResource(pagerItems.get(position).getPicResId());
                roundImage.setImageResource(pagerItems.get(position).getPicResId());
            }
            return imageView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new list of URLs replaces the old images.
            return POSITION_NONE;
        }
    };

    // 设置轮播图数据
    private void initLooperImg() {
        ArrayList<String> urlList = (ArrayList<String>) Hawk.get(Constants.CAROUSEL_MAIN);
        carouselUrls = urlList;
        if (null != carouselUrls) {
            pagerItems.clear();
            for (String url : carouselUrls) {
                // The title uses indexOf, which returns the first match, so a repeated URL repeats
                // the earlier index: ["a","b","a"] gives titles with 0, 1 and 0.
                PagerItem piecture = new PagerItem("第"+carouselUrls.indexOf(url)+"个图片",url);
                pagerItems.add(piecture);
            }
            initDotLayout();
        }
        // The request runs on a new thread and its callbacks on the main thread; onCompleted
        // redraws the pages after onNext has swapped the data.
        MyApplication.getNetLink().getCarousel("getCarousel", "3").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultListResponse>() {
            @Override
            public void onCompleted() {
                mInnerAdapter.notifyDataSetChanged();
                Log.i("VehicleFragmentgetCarouselForMain", "获取结束");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.i("VehicleFragmentgetCarouselForMain", "获取失败==" + throwable.getMessage());
            }

            @Override
            public void onNext(ResultListResponse resultResponse) {
                Log.i("VehicleFragmentgetCarouselForMain", "获取完成 getStatus==" + resultResponse.getStatus() + " // getResult.length==" + resultResponse.getResult().size());
                // The list is replaced even when the result is null; in that case pagerItems is
                // left empty and the cache is not overwritten.
                carouselUrls = resultResponse.getResult();
                pagerItems.clear();
                if (null != carouselUrls) {
                    for (String url : carouselUrls) {
                        PagerItem piecture = new PagerItem("第"+carouselUrls.indexOf(url)+"个图片",url);
                        pagerItems.add(piecture);
                    }
                    initDotLayout();
                    Hawk.put(Constants.CAROUSEL_MAIN,carouselUrls);
                }
            }
        });

    }

    /**
     * Listens for the bond-state change and all Bluetooth service actions handled in mReceiver.
     */
    private void registerMyBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_REQUEST_PASSWORD_AGAIN);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        parentActivity.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Keeps the location manager for getCurrentLocation and asks the child map fragment for its
     * map, which arrives in onMapReady.
     */
    private void initGoogleMap() {
        mLocationManager = (LocationManager) parentActivity.getSystemService(Context.LOCATION_SERVICE);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Refreshes everything that may have changed while another screen was shown: unit preference,
     * login state, avatar, vehicle queries, the server vehicle list and the profile text.
     * showUnitView at the end also writes the unit back to preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        isKMH = preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true);
        isLogin = preferences.getBoolean(Constants.PREFERENCES_ISLOGIN, false);
        if (isLogin) {
            userToken = preferences.getString(Constants.PREFERENCES_USER_TOKEN, "");
            loginUserId = preferences.getString(Constants.PREFERENCES_USER_ID, "");
            avatarUrl = preferences.getString(Constants.PREFERENCES_USER_PORTRAIT, "");
            if (!TextUtils.isEmpty(avatarUrl)) {
                Log.i("sasasas",avatarUrl);
                ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + avatarUrl, vehicle_user_avatar, Utils.getPortraitImageOptions());
            }
        } else {
            vehicle_user_avatar.setImageDrawable(getResources().getDrawable(R.mipmap.avatar_photo));
        }
        // askVehicle sends nothing unless a vehicle is connected.
        askVehicle();
        if (isLogin) {
            getVehicleData();
        }
        String userProfile = preferences.getString(Constants.PREFERENCES_USER_PROFILE, "");
        userName = preferences.getString(Constants.PREFERENCES_USERNAME, "");
        vehicle_user_profile.setText(userProfile);
        vehicle_username.setText(userName);
        // Runs after isKMH is read from preferences, so the unit labels match the stored choice
        // before any frame arrives.
        showUnitView(isKMH);
    }

    /**
     * Sends state queries to the connected vehicle. The unit query is posted with no delay, and
     * the type-specific queries follow 150 ms apart, each through msgHandler so they go out one at
     * a time on the main thread.
     */
    private void askVehicle() {
        if (isConnect) {
            // A zero-delay post still runs after the current message finishes, not inside this
            // call.
            msgHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LFBluetootService.getInstent().sendString("+UNIT=?");
                }
            }, 0);

            //获取电量等
            switch (vehicleType) {
                case "kgkrn10":
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }, 150);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("HLGT=?");
                        }
                    }, 300);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 450);
                    break;
                case "kgkrn23":
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }, 150);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 300);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+MDMX=?");
                        }
                    }, 450);
                    break;
                // MERCURY3 has no break, so after its two queries it continues into the next
                // group: +MODE=? is posted twice at 150 ms, HLGT=? at 300 and 600 ms, and +LOCK=?
                // at 300 ms.
                case "MERCURY3":
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }, 150);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("HLGT=?");
                        }
                    }, 300);
                    // 继续发送下面的查询
                case "c2":
                case "kug12":
                case "s3":
                case "s1":
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }, 150);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 300);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("HLGT=?");
                        }
                    }, 600);
                    break;
                case "fmi01":
                case "fmi02":
                case "s2":
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+MODE=?");
                        }
                    }, 150);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 300);
                    break;
                // h6 repeats the unit query at 150 ms after the immediate one above.
                case "h6":
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+UNIT=?");
                        }
                    }, 150);
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LFBluetootService.getInstent().sendString("+LOCK=?");
                        }
                    }, 300);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Uses the first locale in the device configuration; only "zh" gives 0 and every other
     * language gives 1.
     */
    private void getLanguageType() {
        String language = getResources().getConfiguration().getLocales().get(0).getLanguage();
        if ("zh".equals(language)) {
            languageType = 0;
        } else {
            languageType = 1;
        }
    }

    /**
     * When the GPS provider is off, offers a dialog that opens the system location settings; the
     * result of that screen is not used.
     */
    private void enableGPS() {
        LocationManager lm = (LocationManager) parentActivity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
            builder.setMessage(R.string.open_gps);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The action string is the system location-settings screen.
                    Intent i = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    startActivityForResult(i, 0);
                }
            });
            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Builds a vehicle record for the device that just identified itself and saves it. It reads
     * the name and MAC from the current device, so it requires the service to have a current
     * device.
     */
    private void updateVehicleData() {
        Log.i("VehicleFragmentuploadTTest", "装载数据");
        HomepageInfoData.ResultList vehicleInfo = new HomepageInfoData.ResultList();
        switch (vehicleType) {
            case "b11":
                vehicleInfo.setModel("大鱼B1");
                break;
            case "kug11":
                vehicleInfo.setModel("大鱼B2");
                break;
            case "b17":
                vehicleInfo.setModel("大鱼B3");
                break;
            case "kug12":
                vehicleInfo.setModel("飞米Jupiter 1");
                break;
            default:
                // Same suffix rule as in the disconnect handler: names ending in "Kirin", "kirin"
                // or "KIRIN" lose the last five characters.
                String vehicleName = LFBluetootService.getInstent().getCurrentDevice().getName();
                if (vehicleName.endsWith("Kirin") || vehicleName.endsWith("kirin") || vehicleName.endsWith("KIRIN")) {
                    vehicleName = vehicleName.substring(0, vehicleName.length() - 5);
                }
                vehicleInfo.setModel(vehicleName);
                break;
            case "kug03":
                vehicleInfo.setModel("kug19");
                break;
        }
        // The Bluetooth field keeps the full device name, while the model may be the shortened
        // one.
        vehicleInfo.setBluetooth(LFBluetootService.getInstent().getCurrentDevice().getName());
        String bleMac = LFBluetootService.getInstent().getCurrentDevice().getAddress();
        vehicleInfo.setMac(bleMac);
        vehicleInfo.setVersion(vehicleType);
        saveVehicleInfo(vehicleInfo);
    }

    /**
     * isShow stays true until the dialog is dismissed, which keeps new 165 frames from stacking
     * dialogs.
     */
    private void showConfirmDialog(String Pwd) {

        if (isShow){
            return;
        }

        // The flag is set before the dialog is built, so a frame that arrives while this method
        // runs is already rejected by the check above.
        isShow = true;
        Dialog dialog = new Dialog(getActivity(), R.style.myStyle);
        dialog.setContentView(R.layout.dialog_new);
        TextView tv_speed_text = dialog.findViewById(R.id.tv_speed_text);
        tv_speed_text .setText(getResources().getString(R.string.main_hint)+Pwd);
        View blt_set_cancle_fix = dialog.findViewById(R.id.blt_set_cancle_fix);
        View blt_set_ok_fix = dialog.findViewById(R.id.blt_set_ok_fix);
        blt_set_cancle_fix.setVisibility(View.GONE);

        blt_set_ok_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isShow = false;
                dialog.dismiss();
            }
        });
        blt_set_cancle_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isShow = false;
                dialog.dismiss();
            }
        });

        // Dismissing by touching outside, or any other dismissal, resets isShow as well, so the
        // next 165 frame can show a dialog again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                isShow = false;
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * True only while the detail panel shows the connected vehicle; binary frames and most text
     * replies are ignored while it is false.
     */
    private boolean receiveData = false;
    /**
     * Set while a password dialog from a 165 frame is open.
     */
    private boolean isShow = false;
    /**
     * Three fixed hex commands used by kgkrn03, kgkrn04 and kgkrn05; gearUp and gearDown pick one
     * by gear number minus one, so only gears 1 to 3 have entries.
     */
    String[] kgkrn05GearValue={"AA03040188010025BB","AA03040188020026BB","AA03040188030027BB"};
    /**
     * Handles text replies. Identification strings are handled first, even when receiveData is
     * false, so vehicleType is known before any vehicle is opened. The other replies change state
     * only on exact matches such as "+UNIT=1"; a reply that contains a keyword but no known value
     * just redraws the current state.
     */
    private void parseStrData(String data) {
        try {
            // The string's UTF-8 bytes are decoded again as GBK before matching; for ASCII replies
            // the text is unchanged.
            String code_ok = new String(data.getBytes("utf-8"), "gbk");
            Log.i("VehicleFragment" + "parseStrData(String code_ok)", "code_ok==" + code_ok);
            // Any of three substrings counts as an identification reply; the whole string, not
            // just the match, goes to getVehicleType, and the vehicle record is saved and queried
            // at once.
            if (code_ok.contains("imoogoo") || code_ok.contains("imoog") || code_ok.contains("moogoo")) {
                Log.i("testst","vehicleType==" + code_ok);
                test_imoo.setText(code_ok);
                vehicleType = getVehicleType(code_ok);
                updateVehicleData();
                askVehicle();
                Log.i("VehicleFragment", "vehicleType==" + vehicleType);
            }
            if (!receiveData) {
                return;
            }

            // The gear digit is taken at index 6: in "+MODE=2" the characters are + M O D E = 2,
            // so index 6 is "2". The else-if chain applies only the first matching keyword.
            if (code_ok.contains("MODE")) {
                gearNum = Integer.parseInt(code_ok.substring(6, 7));
                Log.d(TAG, "parseStrData:====== " + vehicleType  + "  = " + gearNum);
                showGear(gearNum);
            } else if (code_ok.contains("UNIT")) {
                // Only "+UNIT=0" and "+UNIT=1" change the unit; the view is redrawn either way.
                if (code_ok.equals("+UNIT=0")) {
                    isKMH = true;
                } else if (code_ok.equals("+UNIT=1")) {
                    isKMH = false;
                }
                showUnitView(isKMH);
            } else if (code_ok.contains("HLGT")) {
                if (code_ok.equals("HLGT=0")) {
                    isLightOn = false;
                } else if (code_ok.equals("HLGT=1")) {
                    isLightOn = true;
                }
                showLightView(isLightOn);
            } else if (code_ok.contains("LOCK")) {
                if (code_ok.equals("+LOCK=0")) {
                    isLocked = false;
                } else if (code_ok.equals("+LOCK=1")) {
                    isLocked = true;
                }
                showLockView(isLocked);
            }

            // Drive mode and the gear ceiling are checked separately from the chain above. An
            // empty command string updates only the buttons, without sending anything back.
            if (code_ok.contains("+DRIVMD")) {
                if (code_ok.equals("+DRIVMD=0")) {
                    showDriveUi(driveS, driveD, "");
                } else if (code_ok.equals("+DRIVMD=1")) {
                    showDriveUi(driveD, driveS, "");
                }
            } else if (code_ok.contains("MDMX")) {
                if (code_ok.equals("+MDMX=3")) {
                    isMaxGear = false;
                } else if (code_ok.equals("+MDMX=5")) {
                    isMaxGear = true;
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps full identification strings to the short type names used throughout this class; several
     * strings can share one type, for example "imoogoo-kgkrn44" becomes "kgkrn29". An unlisted
     * string is returned unchanged and becomes vehicleType as it is.
     */
    private String getVehicleType(String code_ok) {
        switch (code_ok) {
            case "imoogoo-kug01":
                code_ok = "MERCURY3";
                break;
            case "imoogoo-kugst02":
            case "imoogoo-kugst03":
            case "imoogoo-kug08":
            case "imoogoo-kug09":
            case "imoogoo-kug02":
                code_ok = "s1";
                break;
            case "imoogoo-kug10":
                code_ok = "s2";
                break;
            case "imoogoo-kug18":
                code_ok = "s3";
                break;
            case "imoogoo-kugst01":
                code_ok = "b2";
                break;
            case "imoogoo-kug04":
                code_ok = "b1";
                break;
            case "imoogoo-kugst04":
            case "imoogoo-kug13":
                code_ok = "b11";
                break;
            case "imoogoo-kug17":
                code_ok = "b17";
                break;
            case "imoogoo-kg01":
                code_ok = "h6";
                break;
            case "imoogoo-kug07":
                code_ok = "c2";
                break;
            case "imoogoo-kug19":
                code_ok = "kug19";
                break;
            case "imoogoo-kug03":
                code_ok = "kug03";
                break;
            case "imoogoo-kug11":
                code_ok = "kug11";
                break;
            case "imoogoo-kug05":
                code_ok = "b205";
                break;
            case "imoogoo-kug12":
                code_ok = "kug12";
                break;
            case "imoogoo-kug20":
                code_ok = "kug20";
                break;
            case "imoogoo-fmi01":
                code_ok = "fmi01";
                break;
            case "imoogoo-fmi02":
                code_ok = "fmi02";
                break;
            case "imoogoo-kgkrn23":
                code_ok = "kgkrn23";
                break;
            case "imoogoo-kgkrn40":
                code_ok = "kgkrn40";
                break;

            case "imoogoo-kgkrn29":
            case "imoogoo-kgkrn44":
                code_ok = "kgkrn29";
                break;

            case "imoogoo-kgkrn17":
            case "imoogoo-kgkrn18":
            case "imoogoo-kgkrn20":
            case "imoogoo-kgkrn30":
            case "imoogoo-kgkrn21":
            case "imoogoo-kgkrn19":
            case "imoogoo-kgkrn08":
            case "imoogoo-kgkrn07":
            case "imoogoo-kgkrn34":
                code_ok = "kgkrn07";
                break;
            case "imoogoo-kgkrn15":
                code_ok = "kgkrn15";
                break;
            case "imoogoo-kgkrn16":
                code_ok = "kgkrn16";
                break;
            case "imoogoo-kgkrn25":
                code_ok = "kgkrn25";
                break;
            case "imoogoo-kgkrn10":
                code_ok = "kgkrn10";
                break;
            case "imoogoo-kgkrn12":
            case "imoogoo-kgkrn11":
            case "imoogoo-kgkrn05":
            case "imoogoo-kgkrn06":
                code_ok = "kgkrn05";
                break;
            case "imoogoo-kgkrn04":
                code_ok = "kgkrn04";
                break;
            case "imoogoo-kgkrn03":
                code_ok = "kgkrn03";
                break;
            case "imoogoo-kgkrn02":
                code_ok = "kgkrn02";
                break;
            case "imoogoo-kgkrn14":
                code_ok = "kgkrn14";
                break;
            case "imoogoo-vyg01":
                code_ok = "voyager";
                break;
            // An unknown id falls through to here and keeps the full reply, which then matches
            // none of the type switches, so those switches take their default branches.
            default:
                break;
        }
        return code_ok;
    }

    /**
     * Shows btnOn as the chosen drive mode and makes only the other button clickable, so the
     * active mode cannot be sent again by a second tap. An empty command only changes the buttons.
     */
    private void showDriveUi(Button btnOn, Button btnOff, String command) {
        btnOn.setTextColor(Color.parseColor("#FFFFFF"));
        btnOn.setBackgroundResource(R.drawable.shape_thumb_on);
        btnOn.setClickable(false);
        btnOff.setClickable(true);
        btnOff.setTextColor(Color.parseColor("#A5A6A7"));
        btnOff.setBackgroundResource(0);
        // parseStrData passes an empty command, so a reply from the vehicle updates the buttons
        // without sending anything back.
        if (!command.isEmpty()){
            LFBluetootService.getInstent().sendString(command);
        }
    }

    private void showUnitView(boolean isKMH) {
        // kgkrn02 始终使用公制
        if (vehicleType.equals("kgkrn02")) {
            // For kgkrn02 only the parameter is forced to metric, so the isKMH field keeps the
            // reported unit while the labels and the saved preference show kilometres.
            isKMH = true;
        }
        if (isKMH) {
            ratioNum = 1.0;
            detailSpeedUnit.setText(getString(R.string.txt_kmh));
            detailTripUnit.setText(getString(R.string.txt_km));
            detailOdoUnit.setText(getString(R.string.txt_km));
            navigationSpeedUnit.setText(getString(R.string.txt_kmh));
            mapTripUnit.setText(getString(R.string.txt_km));
            mapOdoUnit.setText(getString(R.string.txt_km));
            trackingSpeedUnit.setText(getString(R.string.txt_kmh));
        } else {
            // 0.62137 converts kilometres to miles; with it a speed of 25.3 km/h shows as 15.7
            // mph.
            ratioNum = 0.62137;
            detailSpeedUnit.setText(getString(R.string.txt_mph));
            detailTripUnit.setText(getString(R.string.txt_miles));
            detailOdoUnit.setText(getString(R.string.txt_miles));
            navigationSpeedUnit.setText(getString(R.string.txt_mph));
            mapTripUnit.setText(getString(R.string.txt_miles));
            mapOdoUnit.setText(getString(R.string.txt_miles));
            trackingSpeedUnit.setText(getString(R.string.txt_mph));
        }
        // The shown unit is stored at once, so onResume restores it on the next visit before any
        // frame arrives.
        editor.putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, isKMH).apply();
    }

    /**
     * For example 3 is shown as "3MODE".
     */
    private void showGear(int gear) {
        detailGear.setText(gear + "MODE");
    }

    /**
     * Sends one gear step up when gearNum is below the type's ceiling: 5 for kgkrn25 and kgkrn07,
     * 5 or 3 for kgkrn23 depending on isMaxGear, and 3 otherwise.
     */
    private void gearUp() {
        int mxMaxGear = 3;
        switch (vehicleType) {
            case "kgkrn25":
            case "kgkrn07":
                mxMaxGear = 5;
                break;
            case "kgkrn23":
                if (isMaxGear) {
                    mxMaxGear = 5;
                } else {
                    mxMaxGear = 3;
                }
                break;
            default:
                break;
        }
        // At the ceiling nothing is sent, but the label below is still redrawn for text-command
        // types.
        if (gearNum < mxMaxGear) {
            switch (vehicleType) {
                // kgkrn03 posts the same table command five times, at 0, 150, 300, 450 and 600 ms.
                case "kgkrn03": {
                    int gear = gearNum;

                    for (int i = 0;i < 5;i++){
                        msgHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(kgkrn05GearValue[gear]);
                            }
                        }, i * 150);
                    }
                    break;
                }
                case "kgkrn04":
                case "kgkrn05":
                    // The gear is raised before indexing: with gearNum 1 it becomes 2 and table
                    // entry 1 is sent.
                    LFBluetootService.getInstent().sendHexString(kgkrn05GearValue[++gearNum-1]);
                    break;
                default:
                    // Text-command types send the raised gear, for example "+MODE=3" when gearNum
                    // was 2.
                    LFBluetootService.getInstent().sendString("+MODE=" + ++gearNum);
                    break;
            }
        }

        // For the three hex-command types the label is left as it was; for the others it shows
        // gearNum after the step.
        if (vehicleType.equals("kgkrn05") || vehicleType.equals("kgkrn04") || vehicleType.equals("kgkrn03")) {

        }else {
            detailGear.setText(gearNum + "MODE");
        }
    }

    /**
     * Sends one gear step down when gearNum is above the floor: 0 for kgkrn23, kgkrn25, kgkrn10
     * and kgkrn07, and 1 for every other type.
     */
    private void gearDown() {
        int mxMaxGear = 1;
        switch (vehicleType) {
            case "kgkrn23":
            case "kgkrn25":
            case "kgkrn10":
            case "kgkrn07":
                mxMaxGear = 0;
                break;
            default:
                mxMaxGear = 1;
        }

        // At the floor nothing is sent and the label is only redrawn.
        if (gearNum > mxMaxGear) {
            switch (vehicleType) {
                case "kgkrn03": {
                    // The gear is lowered once and the same table entry is then posted five times
                    // 150 ms apart: from gear 3 it becomes 2 and entry 1 is sent.
                    int gear = --gearNum;
                    for (int i = 0; i < 5; i++) {
                        msgHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendHexString(kgkrn05GearValue[gear-1]);
                            }
                        }, i * 150);
                    }

                    break;
                }
                case "kgkrn04":
                case "kgkrn05":
                    // Lowered before indexing: gear 3 becomes 2 and entry 1 is sent.
                    LFBluetootService.getInstent().sendHexString(kgkrn05GearValue[--gearNum-1]);
                    break;

                default:
                    // Text-command types send the lowered gear; with a floor of 0, gear 1 becomes
                    // "+MODE=0".
                    LFBluetootService.getInstent().sendString("+MODE=" + --gearNum);
                    break;
            }
        }

        if (vehicleType.equals("kgkrn05") || vehicleType.equals("kgkrn04") || vehicleType.equals("kgkrn03")) {

        } else {
            detailGear.setText(gearNum + "MODE");
        }
    }

    /**
     * Updates both the single and the paired light controls so whichever layout initDetailUi shows
     * is correct.
     */
    private void showLightView(boolean isLightOn) {
        //灯同步显示
        if (isLightOn) {
            detailSingleLightStatus.setText(R.string.on);
            detailLightStatus.setText(R.string.on);
        } else {
            detailSingleLightStatus.setText(R.string.off);
            detailLightStatus.setText(R.string.off);
        }
        detailSingleLightSwitch.setSelected(isLightOn);
        detailSingleLightImg.setSelected(isLightOn);
        detailLightSwitch.setSelected(isLightOn);
        detailLightImg.setSelected(isLightOn);
    }

    private void showLockView(boolean isLocked) {
        //锁同步显示
        if (isLocked) {
            detailSingleLockStatus.setText(R.string.locked);
            detailLockStatus.setText(R.string.locked);
        } else {
            detailSingleLockStatus.setText(R.string.unlock);
            detailLockStatus.setText(R.string.unlock);
        }
        detailSingleLockSwitch.setSelected(isLocked);
        detailSingleLockImg.setSelected(isLocked);
        detailLockSwitch.setSelected(isLocked);
        detailLockImg.setSelected(isLocked);

    }

    /**
     * Writes the same value to the detail panel and the map panel.
     */
    private void showBatteryView(int battery) {
        String batteryStr = String.valueOf(battery);
        detailBattery.setText(batteryStr);
        mapBattery.setText(batteryStr);
    }

    /**
     * The raw speed is in tenths, so 253 becomes 25.3 before the unit factor. The peak is kept
     * before conversion, so maxSpeed is always in km/h.
     */
    private void showSpeedView(float speed) {
        speedValue = speed;
        speedValue = speedValue / 10;
        // Peak speed since the last ride start, read by the track upload and the stats panel.
        maxSpeed = Math.max(maxSpeed,speedValue);

        String speedStr;
        // kgkrn02 shows whole numbers, for example 25.3 km/h as "25"; every other type shows one
        // decimal.
        if (vehicleType.equals("kgkrn02")) {
            speedStr = String.format("%.0f", speedValue * ratioNum);
        }else {
            speedStr = String.format("%.1f", speedValue * ratioNum);
        }

        detailSpeed.setText(speedStr);
        navigationSpeed.setText(speedStr);
        trackingSpeed.setText(speedStr);
    }

    /**
     * Formats a raw distance in tenths: 1234 becomes 123.4 km, or 76.7 miles (123.4 times
     * 0.62137).
     */
    private void showMileageView(int TYPE, float trip) {
        // Integer arguments are widened to float on the call, so the division keeps its decimal:
        // 1234 / 10 gives 123.4, not 123.
        String tripStr = String.format("%.1f", trip / 10 * ratioNum);

        if (TYPE == MILEAGE_TYPE_TRIP) {
            detailTrip.setText(tripStr);
            mapTripTv.setText(tripStr);
        } else if (TYPE == MILEAGE_TYPE_ODO) {
            // The odometer is also kept unconverted in odoDis and vehicleOdo; track distances and
            // the disconnect record use these values.
            odoDis = trip / 10;
            vehicleOdo = odoDis;
            detailOdo.setText(tripStr);
            mapOdo.setText(tripStr);
        }
    }

    /**
     * Picks which control groups appear for the vehicle type, then the vehicle image, then the
     * connected or disconnected state. Types not listed in the first switch keep whatever
     * visibility the previous vehicle left.
     */
    private void initDetailUi(boolean isConnected, HomepageInfoData.ResultList data) {
        String version1 = data.getVersion();
        switch (version1) {
            case "kgkrn02":
            case "kgkrn07":
            case "kgkrn10":
                //挡位显示
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.VISIBLE);
                gearPlusIv.setVisibility(View.VISIBLE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.VISIBLE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;

            case "kgkrn03":
            case "kgkrn04":
            case "kgkrn05":
            case "kgkrn23":
                //挡位显示
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.VISIBLE);
                gearPlusIv.setVisibility(View.VISIBLE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;
            case "kgkrn14":
            case "kgkrn15":
            case "kgkrn16":
            case "kgkrn25":
                //挡位显示
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.VISIBLE);
                gearPlusIv.setVisibility(View.VISIBLE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                detailDriveLayout.setVisibility(View.GONE);
                break;
            case "kgkrn40":
            case "kgkrn29":
            case "s3":
            case "fmi01":
            case "kug12":
                //挡位显示
                detailGearBg.setVisibility(View.VISIBLE);
                gearMinusIv.setVisibility(View.VISIBLE);
                gearPlusIv.setVisibility(View.VISIBLE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.VISIBLE);
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;
            case "b2":
            case "b205":
            case "b11":
            case "kug11":
            case "kug03":
            case "kug19":
            case "b1":
            case "b17":
                //挡位显示
                detailGearBg.setVisibility(View.GONE);
                gearMinusIv.setVisibility(View.GONE);
                gearPlusIv.setVisibility(View.GONE);
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.VISIBLE);
                detailLockLayout.setVisibility(View.VISIBLE);
                break;

            case "c2":
            case "s1":
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.VISIBLE);
                detailLockLayout.setVisibility(View.VISIBLE);
                break;
            case "h6":
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                break;

            case "s2":
            case "fmi02":
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.VISIBLE);
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;

            case "MERCURY3":
            case "voyager":
                //车灯按钮显示
                detailSingleLightLayout.setVisibility(View.VISIBLE);
                //开关锁显示
                detailSingleLockLayout.setVisibility(View.GONE);
                detailLightLayout.setVisibility(View.GONE);
                detailLockLayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }


        // Vehicle image: the shared scooter picture for the listed types, dedicated pictures for
        // kgkrn14 to kgkrn16, and the default bike picture for everything else.
        String version = data.getVersion();
        switch (version) {
            case "kgkrn02":
            case "kgkrn03":
            case "kgkrn04":
            case "kgkrn05":
            case "kgkrn23":
            case "b1":
            case "fmi01":
            case "kug03":
            case "kug12":
                detailVehicleImg.setImageResource(R.mipmap.icon_scooter);
                break;
            case "kgkrn14":
                detailVehicleImg.setImageResource(R.mipmap.vehicle_cylario14);
                break;
            case "kgkrn15":
                detailVehicleImg.setImageResource(R.mipmap.vehicle_cylario15);
                break;
            case "kgkrn16":
                detailVehicleImg.setImageResource(R.mipmap.vehicle_cylario16);
                break;
            default:
                detailVehicleImg.setImageResource(R.mipmap.bike_img);
                break;
        }

        // Connected is decided by showVehicle comparing MAC addresses, not by the static
        // isConnect.
        if (isConnected) {
            showConnected();
        } else {
            showDisconnect(data);
        }
    }

    /**
     * Greys out every control and shows "- -" in place of live values, so no command can be sent
     * to a vehicle that is not connected.
     */
    private void showDisconnect(HomepageInfoData.ResultList data) {
        //控制前两排速度 里程等排版显示
        driveD.setEnabled(false);
        driveS.setEnabled(false);

        detailSpeedUnit.setVisibility(View.GONE);
        detailTripUnit.setVisibility(View.GONE);
        detailOdoUnit.setVisibility(View.GONE);
        detailBatteryUnit.setVisibility(View.GONE);
        detailBlueIcon.setImageDrawable(getResources().getDrawable(R.mipmap.detail_blue_disconnect));
        detailBlueStatus.setText(R.string.disconnect);
        detailMapEntrance.setVisibility(View.GONE);
        detailSpeed.setText("- -");
        detailTrip.setText("- -");
        detailBattery.setText("- -");
        detailOdo.setText("- -");
        // The name comes from the stored record, with the five-letter suffix removed as elsewhere.
        String vehicleName = data.getBluetooth();
        if (vehicleName.endsWith("Kirin") || vehicleName.endsWith("kirin") || vehicleName.endsWith("KIRIN")) {
            vehicleName = vehicleName.substring(0, vehicleName.length() - 5);
        }
        detailBlueName.setText(vehicleName);
        gearMinusIv.setEnabled(false);
        gearPlusIv.setEnabled(false);
        detailGearBg.setEnabled(false);
        detailLockLayout.setEnabled(false);
        detailLightLayout.setEnabled(false);
        detailSingleLockLayout.setEnabled(false);
        detailSingleLightLayout.setEnabled(false);
        detailLightImg.setEnabled(false);
        detailLockImg.setEnabled(false);
        detailSingleLockImg.setEnabled(false);
        detailSingleLightImg.setEnabled(false);
        detailLightSwitch.setEnabled(false);
        detailLockSwitch.setEnabled(false);
        detailSingleLightSwitch.setEnabled(false);
        detailSingleLockSwitch.setEnabled(false);
    }

    /**
     * Enables every control, shows the live units and the map entry, and then asks the vehicle for
     * its current state so the panel fills in.
     */
    private void showConnected() {
        driveD.setEnabled(true);
        driveS.setEnabled(true);

        detailSpeedUnit.setVisibility(View.VISIBLE);
        detailTripUnit.setVisibility(View.VISIBLE);
        detailOdoUnit.setVisibility(View.VISIBLE);
        detailBatteryUnit.setVisibility(View.VISIBLE);
        detailBlueIcon.setImageResource(R.mipmap.detail_blue_connected);
        detailBlueStatus.setText(R.string.connected);
        detailMapEntrance.setVisibility(View.VISIBLE);
        // Reads the name from the device the service is connected to, which showVehicle has
        // already matched to this record.
        String vehicleName = LFBluetootService.getInstent().getCurrentDevice().getName();
        if (vehicleName.endsWith("Kirin") || vehicleName.endsWith("kirin") || vehicleName.endsWith("KIRIN")) {
            vehicleName = vehicleName.substring(0, vehicleName.length() - 5);
        }
        detailBlueName.setText(vehicleName);
        gearMinusIv.setEnabled(true);
        gearPlusIv.setEnabled(true);
        detailGearBg.setEnabled(true);
        detailLockLayout.setEnabled(true);
        detailLightLayout.setEnabled(true);
        detailSingleLockLayout.setEnabled(true);
        detailSingleLightLayout.setEnabled(true);
        detailLightImg.setEnabled(true);
        detailLockImg.setEnabled(true);
        detailSingleLockImg.setEnabled(true);
        detailSingleLightImg.setEnabled(true);
        detailLightSwitch.setEnabled(true);
        detailLockSwitch.setEnabled(true);
        detailSingleLightSwitch.setEnabled(true);
        detailSingleLockSwitch.setEnabled(true);

        // The queries started here are answered through mReceiver and update the views just
        // enabled.
        askVehicle();
    }

    /**
     * Switches only the top rows of the detail panel between live units and "- -" placeholders;
     * unlike showDisconnect it leaves the controls enabled.
     */
    private void connectOrNotView(boolean isCon) {
        //控制前两排速度 里程等排版显示
        if (isCon) {
            detailSpeedUnit.setVisibility(View.VISIBLE);
            detailTripUnit.setVisibility(View.VISIBLE);
            detailOdoUnit.setVisibility(View.VISIBLE);
            detailBatteryUnit.setVisibility(View.VISIBLE);
            detailBlueIcon.setImageDrawable(getResources().getDrawable(R.mipmap.detail_blue_connected));
            detailBlueStatus.setText(R.string.connected);
            detailMapEntrance.setVisibility(View.VISIBLE);
        } else {
            detailSpeedUnit.setVisibility(View.GONE);
            detailTripUnit.setVisibility(View.GONE);
            detailOdoUnit.setVisibility(View.GONE);
            detailBatteryUnit.setVisibility(View.GONE);
            detailBlueIcon.setImageDrawable(getResources().getDrawable(R.mipmap.detail_blue_disconnect));
            detailBlueStatus.setText(R.string.disconnect);
            detailMapEntrance.setVisibility(View.GONE);
            detailSpeed.setText("- -");
            detailTrip.setText("- -");
            detailBattery.setText("- -");
            detailOdo.setText("- -");
            detailBlueName.setText("- -");
        }
    }

    /**
     * ButterKnife attaches this method to every listed id when the view is bound; an id missing
     * from the list never reaches the switch.
     */
    @OnClick({R.id.add_vehicle_btn, R.id.test_input_btn, R.id.test_send_hex, R.id.test_send_str,
            R.id.main_open_map_btn, R.id.main_go_btn, R.id.detail_open_map_btn, R.id.detail_go_btn,
            R.id.dis_add_vehicle_btn, R.id.back_btn, R.id.detail_blue_icon, R.id.detail_riding_status_layout,
            R.id.detail_light_switch, R.id.detail_lock_switch, R.id.navigation_btn,
            R.id.track_record_btn, R.id.gear_plus_Iv, R.id.gear_minus_Iv,
            R.id.cur_pos, R.id.map_back_btn, R.id.tracking_sign, R.id.finish_track, R.id.share_cancel, R.id.share_ok,
            R.id.map_tracking_btn, R.id.btn_setting, R.id.test1, R.id.test2, R.id.exit_navigation_btn,
            R.id.detail_single_lock_switch, R.id.vehicle_user_avatar, R.id.detail_single_light_switch,
            R.id.drive_S, R.id.drive_D
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends the test input as a text command exactly as typed, after trimming.
            case R.id.test_send_str:
                String msgStr = test_input.getText().toString().trim();
                LFBluetootService.getInstent().sendString(msgStr);
                break;
            case R.id.add_vehicle_btn:
            case R.id.dis_add_vehicle_btn:
            case R.id.detail_blue_icon:
                Intent searchIntent = new Intent(getContext(), DiscoverActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.vehicle_user_avatar:
                if (isLogin) {
                    Intent intent = new Intent(parentActivity, HomePageActivity.class);
                    intent.putExtra(Constants.HOME_PAGE_ID, loginUserId);
                    startActivity(intent);
                } else {
                    loginDialog();
                }
                break;
            case R.id.main_open_map_btn:
            case R.id.main_go_btn:
            case R.id.detail_riding_status_layout:
            case R.id.detail_open_map_btn:
            case R.id.detail_go_btn:
                mapFadeIn.start();
                break;
            case R.id.back_btn:
                detailFadeOut.start();
                break;
            case R.id.test1:
                hideOtherView(true);//界面切换测试
                break;
            case R.id.test2:
                hideOtherView(false);//界面切换测试2
                break;
            case R.id.test_send_hex:
                String hexStr = test_input.getText().toString().trim();
                LFBluetootService.getInstent().sendHexString(hexStr);
                break;
            // Builds a fake record from the test input and opens it, which sets vehicleType and
            // the layout without a connected device.
            case R.id.test_input_btn:
                //车型切换测试
                HomepageInfoData.ResultList data = new HomepageInfoData.ResultList();
                data.setBluetooth("test1");
                data.setVersion(test_input.getText().toString());
                vehicleType = test_input.getText().toString();
                showVehicle(data);
                break;
            // Toggles the lock. For the b and kug types the user must first enter a password,
            // which is sent as a hex frame; other types flip the state locally, send the command
            // and, for text types, ask for the real state 150 ms later.
            case R.id.detail_lock_switch:
            case R.id.detail_single_lock_switch:
                if (!isClick) {
                    isClick = true;
                    // These nine types use the password dialog; the lock state then changes only
                    // when the vehicle reports it.
                    switch (vehicleType) {
                        case "b2":
                        case "b11":
                        case "b1":
                        case "kug11":
                        case "kug03":
                        case "kug19":
                        case "kug20":
                        case "b17":
                        case "b205":
                            showLockPwdDialog();
                            break;

                        default:
                            // kgkrn03, kgkrn04 and kgkrn05 get fixed hex frames; every other type
                            // gets "+LOCK=0" or "+LOCK=1".
                            if (isLocked) {
                                //开锁
                                switch (vehicleType) {
                                    case "kgkrn05":
                                    case "kgkrn04":
                                    case "kgkrn03":
                                        LFBluetootService.getInstent().sendHexString("AA03040488000021BB");
                                        break;
                                    default:
                                        LFBluetootService.getInstent().sendString("+LOCK=0");
                                        break;
                                }
                            }else {
                                //上锁
                                switch (vehicleType) {
                                    case "kgkrn05":
                                    case "kgkrn04":
                                    case "kgkrn03":
                                        LFBluetootService.getInstent().sendHexString("AA03040488010020BB");
                                        break;
                                    default:
                                        LFBluetootService.getInstent().sendString("+LOCK=1");
                                        break;
                                }
                            }
                            // The view flips at once, before any reply; the later "+LOCK=?" answer
                            // corrects it if the vehicle did not change.
                            isLocked = !isLocked;
                            showLockView(isLocked);
                            // The follow-up query reads vehicleType when it runs, so it is skipped
                            // for the three hex types.
                            msgHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!vehicleType.equals("kgkrn05") && !vehicleType.equals("kgkrn04") && !vehicleType.equals("kgkrn03")) {
                                        LFBluetootService.getInstent().sendString("+LOCK=?");
                                    }
                                }
                            }, 150);
                            break;
                    }
                    // isClick is cleared before the delayed query runs, so lock and light taps are
                    // not throttled.
                    isClick = false;
                }
                break;
            // Toggles the headlight. b and kug types use fixed hex frames, kgkrn02 repeats its
            // frame three times at 0, 150 and 300 ms, and other types send HLGT text commands with
            // a check 200 ms later.
            case R.id.detail_light_switch:
            case R.id.detail_single_light_switch:
                if (!isClick) {
                    isClick = true;
                    switch (vehicleType) {
                        case "b17":
                        case "b2":
                        case "b1":
                        case "b11":
                        case "kug11":
                        case "kug03":
                        case "kug19":
                        case "b205":
                        case "kug20":
                            if (isLightOn) {
                                //关灯
                                LFBluetootService.getInstent().sendHexString("AA070600ABBB");
                                isLightOn = false;
                            } else {
                                //开灯
                                LFBluetootService.getInstent().sendHexString("AA070601AABB");
                                isLightOn = true;
                            }
                            showLightView(isLightOn);
                            break;

                        // The state is flipped before sending, and the same frame is posted again
                        // at 150 and 300 ms.
                        case "kgkrn02":
                            if (isLightOn) {
                                //关灯
                                isLightOn = false;
                                LFBluetootService.getInstent().sendHexString("AA070600ABBB");
                                msgHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendHexString("AA070600ABBB");
                                    }
                                }, 150);
                                msgHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendHexString("AA070600ABBB");
                                    }
                                }, 300);
                            } else {
                                //开灯
                                isLightOn = true;
                                LFBluetootService.getInstent().sendHexString("AA070601AABB");
                                msgHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendHexString("AA070601AABB");
                                    }
                                }, 150);
                                msgHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LFBluetootService.getInstent().sendHexString("AA070601AABB");
                                    }
                                }, 300);
                            }

                            showLightView(isLightOn);
                            break;
                        // Text types flip locally, send "HLGT=0" or "HLGT=1", and 200 ms later ask
                        // "HLGT=?" so the reply can correct the view.
                        default:
                            if (isLightOn) {
                                //关灯
                                isLightOn = false;
                                LFBluetootService.getInstent().sendString("HLGT=0");
                            } else {
                                //开灯
                                isLightOn = true;
                                LFBluetootService.getInstent().sendString("HLGT=1");
                            }
                            showLightView(isLightOn);
                            msgHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!vehicleType.equals("kgkrn05") && !vehicleType.equals("kgkrn04") && !vehicleType.equals("kgkrn03")) {
                                        LFBluetootService.getInstent().sendString("HLGT=?");
                                    }
                                }
                            }, 200);
                            break;
                    }
                    isClick = false;
                }
                break;

            // Steps the gear up; 150 ms later text types ask for the actual gear, and only then is
            // isClick cleared, so taps in between do nothing.
            case R.id.gear_plus_Iv:
                if (!isClick) {
                    isClick = true;
                    gearUp();
                    // The reply to "+MODE=?" arrives through parseStrData and overwrites the
                    // locally changed gearNum.
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!vehicleType.equals("kgkrn05")&&!vehicleType.equals("kgkrn04")&&!vehicleType.equals("kgkrn03")) {
                                LFBluetootService.getInstent().sendString("+MODE=?");
                            }
                            isClick = false;
                        }
                    }, 150);
                }
                break;

            // Same as gear up but with a 200 ms wait before the check and the release.
            case R.id.gear_minus_Iv:
                if (!isClick) {
                    isClick = true;
                    gearDown();
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!vehicleType.equals("kgkrn05") && !vehicleType.equals("kgkrn04") && !vehicleType.equals("kgkrn03")) {
                                LFBluetootService.getInstent().sendString("+MODE=?");
                            }
                            isClick = false;
                        }
                    }, 200);
                }
                break;

            // Each drive button marks itself active and sends its "+DRIVMD=" value.
            case R.id.drive_D:
                showDriveUi(driveD, driveS, "+DRIVMD=1");
                break;
            case R.id.drive_S:
                showDriveUi(driveS, driveD, "+DRIVMD=0");
                break;
            // Opens the destination search screen.
            case R.id.navigation_btn:
                Intent intent = new Intent(mConText, NavigationalSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.track_record_btn:
                if (isLogin) {
                    Intent recordRoute = new Intent(parentActivity, TrackRecordActivity.class);
                    startActivity(recordRoute);
                } else {
                    Toast.makeText(parentActivity, getString(R.string.log_hint_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_setting:
                Intent intent02 = new Intent(parentActivity, SettingsActivity.class);
                startActivity(intent02);
                break;
            // Asks the providers for a fresh location and, if both a position and an old marker
            // exist, redraws the marker and zooms to 17.
            case R.id.cur_pos:
                getCurrentLocation();
                // Without an earlier marker nothing is redrawn here; the next location update
                // draws it instead.
                if (null != nowLatlng && null != oldMarker) {
                    oldMarker.remove();
                    drawMarkerJ(nowLatlng, R.mipmap.now_loc, null);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 17));
                }
                break;
            case R.id.map_back_btn:
                mapFadeOut.start();
                break;
            // Handled by case 11 on the main looper, which numbers and places the sign.
            case R.id.tracking_sign:
                msgHandler.sendEmptyMessage(TRACK_SIGN);
                break;
            // Switches to the tracking layout, then resets the counters and starts recording.
            case R.id.map_tracking_btn:
                Log.i("VehicleFragmenttracking_operation", "start_tracking");
                showTrackingView();
                startTrackRide();
                break;
            case R.id.exit_navigation_btn:
                end_Navigation();
                break;
            // false selects the stop dialog that offers both continue and finish.
            case R.id.finish_track:
                endTracking(false);
                break;
            // Both share buttons return to the initial map layout and then show either the saved
            // or the not-saved dialog, depending on canSaveTrackData at that moment.
            case R.id.share_cancel:
                showInitialView();

                if (canSaveTrackData) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
                break;
            // Shares the file saved by the last screenshot; shareImgFile is null if no screenshot
            // has been saved yet.
            case R.id.share_ok:
                ScreenShot.shareImge02(parentActivity, shareImgFile);
                showInitialView();
                if (canSaveTrackData) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Offers to open the login screen, with a back button and no skip button; the dialog can only
     * be closed by its buttons.
     */
    private void loginDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.dialog_warn);
        dialog.setContentView(R.layout.layout_log_first);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.findViewById(R.id.log_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Starts the login screen through getContext, so it requires the fragment to still be
        // attached when tapped.
        dialog.findViewById(R.id.log_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent loginIntent = new Intent(getContext(), SignLoginActivity.class);
                loginIntent.putExtra("showBackBtn", true);
                loginIntent.putExtra("showSkipBtn", false);
                getContext().startActivity(loginIntent);
            }
        });
    }

    /**
     * Asks for the lock password. Only an entry of exactly six characters is accepted; it is
     * converted to ASCII hex and sent, otherwise a length error is shown and the dialog stays
     * open.
     */
    private void showLockPwdDialog() {
        final Dialog dlg = new Dialog(getActivity(), R.style.myStyle);
        dlg.setContentView(R.layout.input_lock_pwd_dialog);
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);

        final EditText setPwdEdit = dlg.findViewById(R.id.setting_modity_blue_name);


        dlg.findViewById(R.id.setting_modity_blue_name_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.findViewById(R.id.setting_modity_blue_name_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pswStr = setPwdEdit.getText().toString().trim();
                // Six characters are expected to become twelve hex characters, which sendLockPwd
                // requires.
                if (!TextUtils.isEmpty(pswStr) && pswStr.length() == 6) {
                    String ascii = StringToAscii.parseAscii(pswStr);
                    sendLockPwd(ascii);
                    dlg.dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.password_length_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the frame "AA160B" plus the twelve hex characters plus their XOR and "BB"; any other
     * length sends nothing.
     */
    public void sendLockPwd(String ascii) {
        if (ascii.length() == 12) {
            // The check value covers the three header bytes and all six password bytes, each
            // passed to BytesUtils.xor as a two-character hex string.
            String xor = BytesUtils.xor("AA", "16", "0B", ascii.substring(0, 2), ascii.substring(2, 4), ascii.substring(4, 6), ascii.substring(6, 8), ascii.substring(8, 10), ascii.substring(10, 12));
            String sendcodeTain = "AA160B" + ascii + xor + "BB";
            Log.i("sendcode", "sendcode length=" + sendcodeTain.length());
            LFBluetootService.getInstent().sendHexString(sendcodeTain);
        }
    }

    /**
     * Shows the walk-mode tips text in a dialog that closes only through its OK button.
     */
    private void dialogModeOfWalk() {
        Dialog dialog = new Dialog(getContext(), R.style.dialog_warn);
        dialog.setContentView(R.layout.dialog_tips);
        TextView textView = dialog.findViewById(R.id.tips_content);
        textView.setText(getText(R.string.walk_mode_tips));
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Opens the keyboard for the route search box.
     */
    private void showInput() {
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(routeEt, 0);
    }

    /**
     * Closes the keyboard using the search box's window token; called once a route is drawn.
     */
    private void hideInput() {
        InputMethodManager imm = (InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(routeEt.getWindowToken(), 0);
    }

    /**
     * Only the connection timer is stopped here; the ride timer and other messages keep running
     * until onDestroy, which is why handler code checks bound views for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops the per-second connection counter so it does not keep running while the fragment
        // has no view.
        msgHandler.removeMessages(CONNECTION_TIMING);
    }

    /**
     * Clears every pending message and runnable, stops location updates and unregisters the
     * receiver that onCreate registered, so nothing calls back into this fragment after it is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != msgHandler) {
            msgHandler.removeCallbacksAndMessages(null);
        }
        if (null != mLocationManager) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        // Must pair with registerMyBroadcast in onCreate; unregistering a receiver that was never
        // registered throws.
        parentActivity.unregisterReceiver(mReceiver);
    }

    /**
     * True between a finished track of more than 0.1 and its upload; it decides which closing
     * dialog is shown and lets only one upload trigger act.
     */
    private boolean canSaveTrackData = false;
    /**
     * Resets all per-ride counters, stores the start point and odometer, starts the ride timer and
     * looks up the start place name. Recording itself starts only when isRecordTrack is set at the
     * end.
     */
    private void startTrackRide() {
        Log.i("VehicleFragmenttracking_operation", "startTrackRide()");

        // The map is cleared only when a navigation route was drawn, removing that route before
        // the new track starts.
        if (null != googleMap && null != lineOptions) {
            googleMap.clear();
        }
        trackLocArray = new JSONArray();
        pauseLocArray = new JSONArray();
        pointList.clear();
        trackDis = 0;
        // Ride distance is later measured from this odometer value, so it stays 0 if no odometer
        // frame has arrived.
        startTrackDis = odoDis;
        maxSpeed = 0;
        recordTime = 0;
        pauseNum = 0;
        canSaveTrackData = false;
        //添加位置
        if (null != mLocation) {
            // The first point has altitude 0; later points use the fix's altitude.
            JSONObject jsonObject = toolUtil.changeDataToJson(0, nowLongitude, nowLatitude);
            trackLocArray.put(jsonObject);
        }
        // Starts the per-second COUNTING chain from recordTime 0.
        msgHandler.sendEmptyMessage(COUNTING);
        // The place name returns through nearbySearchResult, which fills trackStartName as long as
        // isRecordTrack is true when the result arrives.
        getLocName(nowLatlng);
        isRecordTrack = true;
    }

    /**
     * Does nothing without a position; otherwise starts a nearby-place lookup for it.
     */
    private void getLocName(LatLng nowLoc) {
        if (null != nowLoc) {
            getNetData(String.valueOf(nowLoc.longitude), String.valueOf(nowLoc.latitude));
        }
    }

    /**
     * Draws the pause background and the number on a fresh bitmap the size of the background. The
     * text is centred horizontally with its baseline at four fifths of the height, for example at
     * 80 in a 100-pixel-high image.
     */
    private void drawTrackSign(String text) {
        newIcon = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newIcon);
        float length = textPaint.measureText(text);
        canvas.drawBitmap(photoBg, bitmapSrc, bitmapDst, textPaint);
        // (bgWidth - length) / 2 centres the text; with a 60-pixel image and 20-pixel text it
        // starts at 20.
        canvas.drawText(text, (bgWidth - length) / 2, bgHeight - bgHeight / 5, textPaint);
    }

    /**
     * Loads the pause background once and prepares an antialiased paint in the main style color
     * for the numbers.
     */
    private void initPausePoint() {
        photoBg = BitmapFactory.decodeResource(getResources(), R.mipmap.pause_hint);
        bgWidth = photoBg.getWidth();
        bgHeight = photoBg.getHeight();
        textPaint = new Paint();
        // Text size is 14 dp converted to pixels, for example 42 pixels on a screen with density
        // 3.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setColor(getResources().getColor(R.color.main_style_color));
        bitmapSrc = new Rect(0, 0, photoBg.getWidth(), photoBg.getHeight());
        bitmapDst = new Rect(0, 0, bgWidth, bgHeight);
    }

    /**
     * Shows the stop dialog. With true, the vehicle-disconnected title and only the finish button
     * are shown; with false, the user may also continue. Finishing stops recording, computes the
     * distance from the odometer, then shows the stats 2 s later and, for a ride over 0.1, uploads
     * it after 6 s.
     */
    private void endTracking(boolean isConnect) {

        Dialog dialog = new Dialog(parentActivity, R.style.dialog_warn);
        dialog.setContentView(R.layout.map_stop_dialog);
        TextView mapTopTitle = dialog.findViewById(R.id.map_top_title);
        TextView exit_yes = dialog.findViewById(R.id.exit_yes);
        TextView exit_no = dialog.findViewById(R.id.exit_no);
        View center_view = dialog.findViewById(R.id.center_view);
        // The parameter shadows the static isConnect field; inside this method it only selects the
        // dialog wording.
        if (isConnect) {
            mapTopTitle.setText(getString(R.string.vehicle_disconnnect));
            exit_yes.setVisibility(View.VISIBLE);
            exit_no.setVisibility(View.GONE);
            center_view.setVisibility(View.GONE);
        } else {
            mapTopTitle.setText(getString(R.string.quit_this_track));
            exit_yes.setVisibility(View.VISIBLE);
            exit_no.setVisibility(View.VISIBLE);
            center_view.setVisibility(View.VISIBLE);
        }

        exit_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Finishing resets the map layout, stops recording and the timer, and looks up the end
        // place name.
        dialog.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("VehicleFragmenttracking_operation", "finish_track");
                showInitialView();
                if (nowLatlng != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 16.5f));
                }
                isRecordTrack = false;
                // endTrackDis is taken when the user confirms, not when the dialog opened.
                endTrackDis = odoDis;
                getLocName(nowLatlng);
                msgHandler.removeMessages(COUNTING);
                progress_Linear.setVisibility(View.VISIBLE);
                // FINISH_TRACKING shows the capture layout and stats after 2 s, and the progress
                // view is shown until then.
                msgHandler.sendEmptyMessageDelayed(FINISH_TRACKING, 2000);
                // trackDis is the odoDis change since the start, in km. For example, odoDis
                // 1234.5 to 1234.7 gives 0.2, which passes the 0.1 gate.
                trackDis = (endTrackDis - startTrackDis);
                if (trackDis > 0.1) {
                    canSaveTrackData = true;
                    msgHandler.sendEmptyMessageDelayed(UPLOAD_RECORD, 6000);
                }
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the stop dialog for navigation. Confirming stops the timer, clears the route, resets
     * the labels and leaves navigation; rides over 0.1 are uploaded through message 15.
     */
    private void end_Navigation() {
        Dialog dialog = new Dialog(parentActivity, R.style.dialog_warn);
        dialog.setContentView(R.layout.map_stop_dialog);
        dialog.findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Closing with the other button leaves isNavigate true and the route in place.
        dialog.findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation distance is measured from the odometer like a track, starting from
                // the value saved in startNaviRide.
                endTrackDis = odoDis;
                trackDis = (endTrackDis - startTrackDis);
                msgHandler.removeMessages(COUNTING);
                mapTripTime.setText("0");
                riding_time.setText("0");
                vehicle_riding_time.setText("0");
                googleMap.clear();
                exitNavigationBtn.setVisibility(View.GONE);
                isNavigate = false;
                startTrackBtn.setVisibility(View.VISIBLE);
                navigationTipsLayout.setVisibility(View.GONE);
                routeEt.setText("");
                if (null != nowLatlng) {
                    oldMarker.remove();
                    drawMarkerJ(nowLatlng, R.mipmap.now_loc, null);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 16));
                }
                // The save dialog appears 1.5 s later through showSaveTrackDialog, while the
                // upload waits 500 ms.
                if (trackDis > 0.1) {
                    // 上传导航记录
                    msgHandler.sendEmptyMessageDelayed(15, 500);
                    dialog.dismiss();
                    showSaveTrackDialog();
                } else {
                    dialog.dismiss();
                    // Without enough distance the not-saved dialog appears after 500 ms plus its
                    // own 1.5 s delay.
                    msgHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showNoSaveDialog();
                        }
                    }, 500);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    /**
     * Captures the screen, crops it, shows the preview, saves it to the cache for sharing and
     * fades the share panel in over 800 ms.
     */
    private void showShareImg() {
        Bitmap bitmap = screenshotSystem();
        bitmap = cropBitmap(bitmap);
        if (null != bitmap) {
            screenCap.setImageBitmap(bitmap);
            // A zero-length animation sets the panel to fully clear before it becomes visible, so
            // the 800 ms fade starts from nothing.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(shareLinear, "alpha", 0f);
            fadeIn.setDuration(0);
            fadeIn.start();
            shareLinear.setVisibility(View.VISIBLE);
            // Saved here so the share button can send the file later.
            shareImgFile = ScreenShot.SaveBitmapToCache(bitmap, parentActivity);
            ObjectAnimator fadeIn02 = ObjectAnimator.ofFloat(shareLinear, "alpha", 0f, 1f);
            fadeIn02.setDuration(800);
            fadeIn02.start();
            captureBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a bottom share bar across the full width; either button restores the map layout and
     * then shows the saved or not-saved dialog.
     */
    private void showShareBar(File scrFileBar) {
        Dialog shareBarDialog = new Dialog(parentActivity, R.style.dialog_warn02);
        shareBarDialog.setContentView(R.layout.layout_share_bar);
        Window window = shareBarDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        shareBarDialog.findViewById(R.id.share_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenShot.shareImge02(parentActivity, scrFileBar);
                hideOtherView(false);
                shareBarDialog.dismiss();
                if (canSaveTrackData) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
            }
        });
        shareBarDialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideOtherView(false);
                shareBarDialog.dismiss();
                if (canSaveTrackData) {
                    showSaveTrackDialog();
                } else {
                    showNoSaveDialog();
                }
            }
        });
        shareBarDialog.setCanceledOnTouchOutside(false);
        shareBarDialog.show();
    }

    /**
     * Fills the trip stats. Average speed is 3600 times trackDis divided by recordTime seconds:
     * 2.5 over 600 s gives 15.0. With recordTime 0 the float division gives Infinity, or NaN when
     * trackDis is also 0.
     */
    private void loadingTrackData() {
        trackDis = (endTrackDis - startTrackDis);
        // trackDis is a float, so the division is done in float and does not throw on zero.
        float speed = (3600 * trackDis) / recordTime;
        itemTripDis.setText(String.format("%.1f", trackDis));
        itemMaxSpeed.setText(String.format("%.1f", maxSpeed));
        itemAvgSpeed.setText(String.format("%.1f", speed));
        itemTripTime.setText(ChangeToHour.SecondToMin(recordTime));
        startLocTv.setText(trackStartName);
        endLocTv.setText(trackEndName);
        shareNameTv.setText(userName);
    }

    /**
     * Creates a bitmap 100 pixels narrower than the root view and, on API 26 and later, asks
     * PixelCopy to fill it from the window. The copy finishes later on the listener, which crops,
     * shows and saves its own result; the bitmap returned here is the one PixelCopy fills.
     */
    private Bitmap screenshotSystem() {
        // The width is reduced by 100 pixels, so the capture covers the window from its left edge.
        Bitmap bitmap = Bitmap.createBitmap(inflateView.getWidth() - 100, inflateView.getHeight(),
                Bitmap.Config.ARGB_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PixelCopy.OnPixelCopyFinishedListener listener = new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    if (copyResult != PixelCopy.SUCCESS) {
                        Toast.makeText(parentActivity, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                    } else {
                        Bitmap copied = cropBitmap(bitmap);
                        screenCap.setImageBitmap(copied);
                        shareImgFile = ScreenShot.SaveBitmapToCache(copied, parentActivity);
                    }
                }
            };
            // The listener runs on a Handler created on the calling thread, which is the main
            // thread here.
            PixelCopy.request(parentActivity.getWindow(), bitmap, listener, new Handler());
        }
        return bitmap;
    }

    /**
     * true hides the map controls and shows the capture footer; false hides the share panel,
     * restores the controls and clears the map.
     */
    private void hideOtherView(boolean isHide) {
        if (isHide) {
            continueFinishLinear.setVisibility(View.GONE);
            mapBottomField.setVisibility(View.GONE);
            startTrackBtn.setVisibility(View.GONE);
            curPos.setVisibility(View.GONE);
            captureBottom.setVisibility(View.VISIBLE);
            mapBackBtn.setVisibility(View.GONE);
            trackingSpeedLayout.setVisibility(View.GONE);
        } else {
            shareLinear.setVisibility(View.GONE);
            mapBottomField.setVisibility(View.VISIBLE);
            startTrackBtn.setVisibility(View.VISIBLE);
            curPos.setVisibility(View.VISIBLE);
            mapBackBtn.setVisibility(View.GONE);
            trackingSpeedLayout.setVisibility(View.GONE);
            if (null != googleMap) {
                googleMap.clear();
            }
        }
    }

    /**
     * Removes the status bar from the top and a title band of sp2px(60) plus 90 pixels from the
     * bottom. For a 2000-pixel bitmap with an 80-pixel status bar and 180 + 90 for the band, the
     * result is 1650 pixels high.
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int statusHeight = getStatusBarHeight(parentActivity);
        // The title band depends on the font scale through sp2px, plus a fixed 90 pixels.
        int titleHeight = toolUtil.sp2px(60, parentActivity) + 90;
        Bitmap cropBitmap = Bitmap.createBitmap(bitmap, 0, statusHeight, w, h - statusHeight - titleHeight, null,
                false);
        return cropBitmap;
    }

    /**
     * Returns the system status bar height in pixels, or 0 when the dimension is not found.
     */
    private int getStatusBarHeight(Context context) {

        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = context.getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Posts the connection time and distance with method "odoTime" as form fields, and resets
     * connectTime to 0 as soon as the request is built.
     */
    private void postConnectInfo(String token, String mTime, String distance) {
        HashMap<String, String> mHashMaps = new HashMap<String, String>();
        mHashMaps.put("token", token);
        mHashMaps.put("time", mTime);
        mHashMaps.put("distance", distance);
        mHashMaps.put("method", "odoTime");
        mHashMaps.put("key", LDSDKEncryption.myKey());
        // The counter restarts before the server answers, so a failed post loses that time.
        connectTime = 0;
        StringRequest request = new StringRequest(Request.Method.POST, Constants.USER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("status").equals("0")) {
                                Log.i("postConnectInfo", "success!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Toast.makeText(parentActivity.getBaseContext(), getText(R.string.homefragment_check_network), Toast.LENGTH_SHORT).show();

            }
        }) {
            // Volley sends this map as the form body of the POST.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                return mHashMaps;
            }
        };
        VolleySingleton.getVolleySingleton(parentActivity.getBaseContext()).addToRequestQueue(request);
    }

    /**
     * Stores the map; without fine location permission it only asks for it, otherwise it sets up
     * the map UI, gets a position, draws the marker at zoom 17 and saves the coordinates. In both
     * cases it installs the auto-recenter below.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        Log.i("VehicleFragmentgoogle_map", "execute onMapReady");
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // The permission answer is not handled here, so the map setup in the else branch runs only
        // on a later onMapReady.
        if (ContextCompat.checkSelfPermission(parentActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            if (null != googleMap) {
                checkLocationPermission();
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.setMyLocationEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setAllGesturesEnabled(true);
                googleMap.setMaxZoomPreference(35);
                getCurrentLocation();
                if (null != mLocation) {
                    final LatLng nowLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
                    if (oldMarker != null) {
                        oldMarker.remove();
                    }
                    drawMarkerJ(nowLatLng, R.mipmap.now_loc, null);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatLng, 17));
                    editor.putString(Constants.PREFERENCES_LONGITUDE, String.valueOf(mLocation.getLongitude())).apply();
                    editor.putString(Constants.PREFERENCES_LATITUDE, String.valueOf(mLocation.getLatitude())).apply();
                }
            }
        }
        // Moves the camera back to the current position at zoom 17; it does nothing before the
        // first fix.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != nowLatlng) {
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(nowLatlng, 17));
                }
            }
        };

        //地图相关设置
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                    // Removing before posting restarts the 5 s countdown after each camera stop,
                    // so the map recenters only after 5 s without user movement.
                    msgHandler.removeCallbacks(mRunnable);
                    msgHandler.postDelayed(mRunnable,5000); // 延迟5秒再拉回定位点
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Every edit with text starts a Places autocomplete request; results arrive in
     * mapSearchResult. The input is URL-encoded, so "Main St" is sent as "Main%20St".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        address = s.toString();
        Log.i("matches001", "matches==" + s.toString());
        if (!TextUtils.isEmpty(address)) {
            // The request URL includes the encoded text and the key parameter; languageType is not
            // part of this request.
            String matches = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + Uri.encode(address)
                    + "&key=YOUR_GOOGLE_MAPS_API_KEY";
            Log.i("testHttp", "matches==" + matches);
            RouteUtils.getSearchResultAndAnalysis(matches, address);
        }

    }

    /**
     * Picking a result sets the destination name and place id, starts a fresh navigation point
     * list, shows the navigation tips and requests the route.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        MapSearchResultItem mapSearchResultItem = mapSearchResultItems.get(position);
        searchResultAddress01 = mapSearchResultItem.getAddress_title();
        searchResultId01 = mapSearchResultItem.getPlace_id();
        naviEndName = mapSearchResultItem.getAddress_title();
        Log.i("recordRoute02", "endNaviLoc==" + naviEndName);
        // The array must exist before showMapResult calls startNaviRide, which puts the start
        // point in it.
        naviLocArray = new JSONArray();
        searchResult.setVisibility(View.GONE);
        navigationTipsLayout.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.VISIBLE);
        showMapResult();
        Log.i("searchResultId", "01==" + searchResultAddress01 + "02==" + searchResultId01);
    }

    /**
     * Needs both a known position and a place id. It starts the navigation ride and asks
     * RouteUtils for directions, whose points arrive in analysisRouteResult.
     */
    private void showMapResult() {
        Log.i("searchResultId", "011==" + searchResultAddress01 + "012==" + searchResultId01);
        if (null != mLocation && !TextUtils.isEmpty(searchResultId01)) {
            Log.w("showMapResult==",mLocation+"---"+searchResultId01);
            endPlaceId = searchResultId01;
            startNaviRide();
            // The id is cleared after use, so calling this again without a new selection does
            // nothing; endPlaceId keeps it for later route refreshes.
            searchResultId01 = "";
            String mapUrl = RouteUtils.getDirectionsUrl(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), null, endPlaceId, null, languageType);
            RouteUtils.getRouteDataAndAnalysis(mapUrl);
        }
    }

    /**
     * Replaces the search rows and, if there are any, asks the handler to show the list; an empty
     * result leaves the list hidden or as it was.
     */
    @Override
    public void mapSearchResult(ArrayList<MapSearchResultItem> resultList) {
        mapSearchResultItems.clear();
        mapSearchResultItems.addAll(resultList);
        Log.i("mapSearchResult", "itemSize==" + mapSearchResultItems.size());
        if (mapSearchResultItems.size() > 0) {
            msgHandler.sendEmptyMessage(1100);
        }
    }

    /**
     * Takes the last route point as the destination, stores the line and asks the handler to draw
     * it. An empty result changes nothing.
     */
    @Override
    public void analysisRouteResult(ArrayList<LatLng> points) {
        if (points.size() > 0) {
            // Clearing the flag lets the next location update during navigation request a fresh
            // route; together with the location listener this keeps at most one route request
            // pending.
            isRequestRouteData = false;
            endLatLng = points.get(points.size() - 1);
            Log.i("ridedata=endloc=", "endLat==" + endLatLng.toString());
            lineOptions = new PolylineOptions();
            lineOptions.addAll(points);
            lineOptions.width(12);
            lineOptions.color(getResources().getColor(R.color.dial_blue));
            msgHandler.sendEmptyMessage(2200);
        }
    }

    /**
     * Stores the route totals reported with the directions result.
     */
    @Override
    public void routeDisAndTime(int distance, int duration) {
        mapDistance = distance;
        mapDuration = duration;
        Log.i("total0002", "mapDistance==" + mapDistance + "   mapDuration==" + mapDuration);
    }

    /**
     * Shows the next step's distance and a turn icon. Only maneuvers containing "left" or "right"
     * change the icon, with "slight" and "roundabout" picking variants; anything else keeps the
     * previous icon.
     */
    @Override
    public void nextStepNavi(String distance, String maneuver) {
        if (languageType == 0) {
            afterDis.setText(distance + " 之后");
        } else {
            afterDis.setText("After " + distance);
        }
        // "slight" is checked before "roundabout", so a maneuver that contains both gets the
        // slight-turn icon.
        if (maneuver.contains("left")) {
            if (maneuver.contains("slight")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_slight_left));
            } else if (maneuver.contains("roundabout")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_round_left));
            } else {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_trun_left));
            }
        } else if (maneuver.contains("right")) {
            if (maneuver.contains("slight")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_slight_right));
            } else if (maneuver.contains("roundabout")) {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_round_right));
            } else {
                nextDirection.setImageDrawable(getResources().getDrawable(R.mipmap.dire_turn_right));
            }
        }
    }

    /**
     * Uses the last place in the result. During navigation it sets the navigation start name;
     * while tracking, the track start name; otherwise the track end name, which can also trigger
     * the track upload.
     */
    @Override
    public void nearbySearchResult(ArrayList<PublishLocBean> nearByDataList) {
        Log.i("trackingLocation", "---nearbySearchResult--- nearByDataList.size==" + nearByDataList.size());
        if (nearByDataList.size() > 0) {
            // The last entry is used, not the first.
            PublishLocBean locBean = nearByDataList.get(nearByDataList.size() - 1);
            if (isNavigate) {
                naviStartName = locBean.getDetailLoc();
                Log.i("uploadData", "startNaviLoc==" + naviStartName);
            } else if (isRecordTrack) {
                trackStartName = locBean.getDetailLoc();
                Log.i("uploadData", "startrackLoc==" + trackStartName);
            } else {
                trackEndName = locBean.getDetailLoc();
                if (TextUtils.isEmpty(trackEndName)) {
                    return;
                }
                Log.i("nearbySearchResult", "enddetailLoc==" + trackEndName);
                // An empty name returns above; a real end name with canSaveTrackData still set
                // sends UPLOAD_RECORD now instead of waiting for the 6 s delay.
                if (!"trackEnd".equals(trackEndName) && canSaveTrackData) {
                    msgHandler.sendEmptyMessage(UPLOAD_RECORD);
                    Log.i("uploadData", "endtrackLoc==" + trackEndName);
                }
            }
        }
    }

    /**
     * Adds a marker when the map and position exist. A bitmap makes a pause marker and zooms to
     * 17; the now_loc resource makes the position marker, kept in oldMarker and zoomed to 17; any
     * other resource makes a destination marker with no camera move.
     */
    private void drawMarkerJ(LatLng latLng, int resId, Bitmap icon) {
        if (null != googleMap && null != latLng) {
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            if (icon != null) {
                Log.i("recordRoute", "draw pause_icon");
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(getString(R.string.txt_pause_point));
                googleMap.addMarker(markerOptions);
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
            } else {
                // Only the position marker is stored in oldMarker, so callers can remove it before
                // drawing the next one.
                if (R.mipmap.now_loc == resId) {
                    // The icon and title need the fragment attached; without it the marker is
                    // still added with the default icon.
                    if (isAdded()) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(resId)).title(getString(R.string.txt_now_loc));
                    }
                    oldMarker = googleMap.addMarker(markerOptions);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                } else {
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(resId)).title(getString(R.string.txt_destination));
                    googleMap.addMarker(markerOptions);
                }
            }
        }
    }

    /**
     * Receives fixes from both providers. A fix that passes the jump filter is saved to
     * preferences and redraws the position marker; it is then added to the track line while
     * recording at speed, and to the navigation list, arrival check and route refresh while
     * navigating.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            Log.i("VehicleFragment/mLocationListener", "onLocationChanged");
            if (location != null) {
                Log.i("VehicleFragment/mLocationListener", "location != null");
                mLocation = location;
                nowLatitude = mLocation.getLatitude();
                nowLongitude = mLocation.getLongitude();
                double height = mLocation.getAltitude();
                nowLatlng = new LatLng(nowLatitude, nowLongitude);

                /**
                 * 伪定位判断
                 */
                if (oldLatLng != null && oldChangeTime != 0) {
                    // The elapsed time is in seconds since the last accepted fix.
                    double distance = RouteUtils.getDistance(nowLatlng, oldLatLng);
                    float time = (System.currentTimeMillis() - oldChangeTime) / 1000f;

                    // A fix implying more than 15 distance units per second is dropped, for
                    // example 40 in 2.5 s gives 16. Rejected fixes do not update oldLatLng, so the
                    // next fix is compared with the last accepted one.
                    if (distance / time > 15) {
                        return;
                    }
                    // Within 2 s of the last fix, a move of more than 30 is also dropped.
                    if (time < 2) {
                        if (distance > 30){
                            return;
                        }
                    }

                    // A move of less than 10 is dropped as well, so small jitter does not redraw
                    // the marker or add points.
                    if (distance < 10){
                        return;
                    }
                }

                // The last accepted position is saved so other screens can read it from
                // preferences.
                editor.putString(Constants.PREFERENCES_LONGITUDE, String.valueOf(mLocation.getLongitude())).apply();
                editor.putString(Constants.PREFERENCES_LATITUDE, String.valueOf(mLocation.getLatitude())).apply();
                if (oldMarker != null) {
                    oldMarker.remove();
                }
                drawMarkerJ(nowLatlng, R.mipmap.now_loc, null);
                // Points are recorded only while moving faster than 2 (speedValue, in km/h), so
                // stops do not add points. The whole pointList is drawn on a new polyline on each
                // fix.
                if (isRecordTrack && speedValue > 2) {
                    Log.i("recordRoute", "trackLocArray.put");
                    JSONObject jsonObject = toolUtil.changeDataToJson(height,nowLongitude,nowLatitude);
                    trackLocArray.put(jsonObject);
                    rectOptions = new PolylineOptions();
                    rectOptions.add(nowLatlng);
                    polyline = googleMap.addPolyline(rectOptions);
                    polyline.setWidth(10);
                    polyline.setColor(getResources().getColor(R.color.color_track_path));
                    polyline.setGeodesic(true);
                    pointList.add(nowLatlng);
                    polyline.setPoints(pointList);
                }

                // Navigation points are recorded while moving, or at any speed when no vehicle is
                // connected, since there is then no speed reading.
                if (isNavigate && (!isConnect || speedValue > 2)) {
                    Log.i("recordRoute", "naviLocArray.put");
                    JSONObject jsonObject = toolUtil.changeDataToJson(height,nowLongitude,nowLatitude);
                    naviLocArray.put(jsonObject);
                    if (null != endLatLng) {
                        distanceDes = RouteUtils.getDistance(nowLatlng, endLatLng);
                        // Within 100 of the destination the exit dialog opens once, through
                        // isArriveDialogShown.
                        if (distanceDes < 100) {
                            if (isNavigate && !isArriveDialogShown) {
                                isArriveDialogShown = true;
                                end_Navigation();
                            }
                        }
                    }
                    // A new route request goes out only when none is pending; analysisRouteResult
                    // clears the flag when the route arrives.
                    if (!isRequestRouteData) {
                        isRequestRouteData = true;
                        Log.i("recordRoute", "持续获得导航路线数据");
                        continueGetNavRouteData();
                    }
                }
                // These are updated only for accepted fixes, so the jump filter always measures
                // against the last accepted position.
                oldLatLng = nowLatlng;
                oldChangeTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i("VehicleFragment/mLocationListener", "onStatusChanged==" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.i("VehicleFragment/mLocationListener", "onProviderEnabled==" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.i("VehicleFragment/mLocationListener", "onProviderDisabled==" + provider);
        }
    };

    /**
     * Only reads the permission state; it neither requests permission nor returns a result.
     */
    public void checkLocationPermission() {
        if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * Registers the listener on each enabled provider with a 1500 ms and 15 distance minimum on
     * the main looper, and reads each provider's last known location. When both providers are
     * enabled the network value is read last and wins.
     */
    private void getCurrentLocation() {
        // getting GPS status
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getting network status
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnabled || isNetworkEnabled) {
            Log.i("recordRoute", "isGPSEnabled=" + isGPSEnabled + "  isNetworkEnabled=" + isNetworkEnabled);
            if (isGPSEnabled) {
                if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Returns before registering when neither fine nor coarse permission is granted,
                // which keeps requestLocationUpdates from throwing.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1500, 15, mLocationListener, Looper.getMainLooper());
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (mLocation != null) {
                    Log.d("VehicleFragment", mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    nowLongitude = mLocation.getLongitude();
                    nowLatitude = mLocation.getLatitude();
                    Log.i("VehicleFragmentgetCurrentLocation", "mLocation==" + mLocation.toString());
                } else {
                    Log.i("VehicleFragmentgetCurrentLocation", "mLocation==null");
                }
            }

            // The network provider is checked separately, so it is still registered when GPS is
            // off.
            if (isNetworkEnabled) {
                if (ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(parentActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Same interval and distance as GPS; fixes from both providers reach the same
                // listener.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1500, 15, mLocationListener, Looper.getMainLooper());
                checkLocationPermission();
                mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (mLocation != null) {
                    Log.d("VehicleFragment", mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    nowLongitude = mLocation.getLongitude();
                    nowLatitude = mLocation.getLatitude();
                    Log.i("getCurrentLocation", "mLocation==" + mLocation.toString());
                } else {
                    Log.i("VehicleFragmentgetCurrentLocation", "mLocation==null");
                }

            }
        }
    }

    /**
     * Requests directions from the current position to the saved place id; does nothing when there
     * is no destination.
     */
    private void continueGetNavRouteData() {
        if (!TextUtils.isEmpty(endPlaceId)) {
            String mapUrl = RouteUtils.getDirectionsUrl(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), null, endPlaceId, null, languageType);
            RouteUtils.getRouteDataAndAnalysis(mapUrl);
        }
    }

    /**
     * Starts a navigation ride: sets the flag, forgets the previous destination, resets the
     * arrival dialog, distance, speed and timer, stores the start point and looks up the start
     * place name.
     */
    private void startNaviRide() {
        isNavigate = true;
        // endLatLng is cleared so the arrival check waits until analysisRouteResult sets the new
        // destination.
        endLatLng = null;
        isArriveDialogShown = false;
        startTrackDis = odoDis;
        maxSpeed = 0;
        recordTime = 0;
        trackDis = 0;
        //添加位置
        if (null != mLocation) {
            JSONObject jsonObject = toolUtil.changeDataToJson(0, nowLongitude, nowLatitude);
            naviLocArray.put(jsonObject);
        }
        // Any running ride timer is removed before a new one starts, so only one chain counts.
        msgHandler.removeMessages(COUNTING);
        recordTime = 0;
        msgHandler.sendEmptyMessage(COUNTING);
        getLocName(nowLatlng);
        Log.i("recordRoute", "startRide");
    }

    /**
     * Builds a Places nearby-search request within 500 m for establishments, in Chinese or English
     * by languageType; results arrive in nearbySearchResult.
     */
    private void getNetData(String mLon, String mLat) {
        Log.i("VehicleFragment", "longitudeStr==" + mLon + "  latitudeStr==" + mLat);
        if (!TextUtils.isEmpty(mLon) && !TextUtils.isEmpty(mLat)) {
            String urlStr;
            // languageType 0 requests "zh-CN" names, any other value "en-US".
            if (languageType == 0) {
                urlStr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?&location=" +
                        mLat + "%2C" + mLon + "&radius=500&type=establishment&key=YOUR_GOOGLE_MAPS_API_KEY&language=zh-CN";
            } else {
                urlStr = "https://maps.googleapis.com/maps/api/place/nearbysearch/json?&location=" +
                        mLat + "%2C" + mLon + "&radius=500&type=establishment&key=YOUR_GOOGLE_MAPS_API_KEY&language=en-US";
            }
            RouteUtils.getNearbyPlace(urlStr, languageType);
        }
    }

    /**
     * Shows the not-saved notice 1.5 s after the call, so it appears after the stop dialog has
     * closed.
     */
    private void showNoSaveDialog() {
        msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog noSaveDialog = new Dialog(parentActivity, R.style.dialog_warn);
                noSaveDialog.setContentView(R.layout.no_save_data_dialog);
                noSaveDialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noSaveDialog.dismiss();
                    }
                });
                noSaveDialog.setCanceledOnTouchOutside(false);
                noSaveDialog.show();
            }
        }, 1500);
    }

    /**
     * Shows the saved notice 1.5 s after the call; it only confirms and closes.
     */
    private void showSaveTrackDialog() {
        msgHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog saveTrackDialog = new Dialog(parentActivity, R.style.dialog_warn);
                saveTrackDialog.setContentView(R.layout.save_track_dialog);
                saveTrackDialog.findViewById(R.id.save_track_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveTrackDialog.dismiss();
                    }
                });
                saveTrackDialog.setCanceledOnTouchOutside(false);
                saveTrackDialog.show();
            }
        }, 1500);
    }

    /**
     * Posts a ride as form fields with method "save". Success is only logged, and errors are
     * logged without being retried.
     */
    private void uploadTrackRecord(String token, String time, String distance, String timeLong, String topSpeed, String rideType, String location, String start, String end, String suspendArr) {
        HashMap<String, String> mHashMaps = new HashMap<String, String>();
        mHashMaps.put("token", token);
        mHashMaps.put("time", time);
        mHashMaps.put("distance", distance);
        mHashMaps.put("timeLong", timeLong);
        mHashMaps.put("topSpeed", topSpeed);
        mHashMaps.put("rideType", rideType);//1: 导航 2：轨迹
        // start, end, location and suspendArr come in as text; suspendArr is empty for navigation
        // rides.
        mHashMaps.put("start", start);
        mHashMaps.put("end", end);
        mHashMaps.put("location", location);
        mHashMaps.put("suspendArr", suspendArr);
        mHashMaps.put("method", "save");
        mHashMaps.put("key", LDSDKEncryption.myKey());
        Log.i("recordRoute02", "time=" + time + "  distance=" + distance + "  timeLong=" + timeLong + "  topSpeed=" + topSpeed + "  rideType=" + rideType +
                "  start==" + start + "  end=" + end + "  location=" + location + " suspendArr=" + suspendArr + "  method=save");
        // Queued on the application context, so the request still runs if this fragment is gone.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.UPDATE_ACTIVITY_ROUTE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Log.i("recordRoute02", "status=" + jsonObject.getString("status"));
                            if (jsonObject.getString("status").equals("0")) {
                                Log.i("recordRoute02", jsonObject.get("result").toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("recordRoute02", "error=" + volleyError.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mHashMaps;
            }
        };
        VolleySingleton.getVolleySingleton(MyApplication.mContext).addToRequestQueue(request);
    }

    /**
     * Fetches the user's saved vehicles. On status "0" with at least one entry, the list is
     * replaced and redrawn; a failed call or an empty result leaves the current list unchanged.
     */
    private void getVehicleData() {
        Log.d("VehicleFragmentuploadTTest", "获取连车信息");
        MyApplication.getNetLink().getPageInfoData(userToken, loginUserId, "getinfo").enqueue(new retrofit2.Callback<HomepageInfoData>() {
            @Override
            public void onResponse(Call<HomepageInfoData> call, retrofit2.Response<HomepageInfoData> response) {
                HomepageInfoData pageInfoData = response.body();
                if (null == pageInfoData) {
                    return;
                }
                // Only status "0" is treated as success.
                if ("0".equals(pageInfoData.getStatus())) {
                    List<HomepageInfoData.ResultList> resultList = pageInfoData.getResult();
                    Log.d("VehicleFragmentuploadTTest", "获取连车信息成功 " + "size==" + resultList.size());
                    // An empty result does not clear a list that already has entries.
                    if (resultList.size() > 0) {
                        infoDataList.clear();
                        infoDataList.addAll(resultList);
                        vehicleListAdapter.notifyDataSetChanged();
                        showNoneVehicleView(infoDataList.size() == 0);
                    }
                }

            }

            @Override
            public void onFailure(Call<HomepageInfoData> call, Throwable t) {

            }
        });
    }

    /**
     * Moves the given vehicle to the front: every entry with the same MAC is removed first, so the
     * list never holds two records for one MAC. The record is then sent to the server with the
     * service id and maxSpeed.
     */
    private void saveVehicleInfo(HomepageInfoData.ResultList data) {
        Iterator<HomepageInfoData.ResultList> iterator = infoDataList.iterator();
        while (iterator.hasNext()) {
            HomepageInfoData.ResultList item = iterator.next();
            // The loop removes through the iterator, which is the only way to delete items while
            // iterating without a concurrent-modification error.
            if (data.getMac().equals(item.getMac())) {
                iterator.remove();
            }
        }
        // Inserting at index 0 shows the latest connected vehicle first.
        infoDataList.add(0, data);
        vehicleListAdapter.notifyDataSetChanged();
        showNoneVehicleView(infoDataList.size() == 0);
        NetLink netLink = MyApplication.getNetLink();
        Log.i("VehicleFragmentuploadTTest", "// mac==" + data.getMac() + " // Version==" +
                data.getVersion() + " // Bluetooth==" + data.getBluetooth() + " // Model==" + data.getModel()
                + " // Mileage==" + data.getMileage() + " // Bleuuid==" + data.getBleuuid() + " // Timelog==" + data.getTimelog());
        // The upload runs on a new thread and reports on the main thread; failures are only
        // logged.
        netLink.saveVehicleInfo("saveconnected", userToken, data.getModel(), data.getBluetooth(),
                data.getMileage(), data.getTimelog(), data.getVersion(), String.valueOf(LFBluetootService.deviceService_cylario),
                data.getMac(),String.valueOf(maxSpeed)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultResponse>() {
            @Override
            public void onCompleted() {
                Log.i("VehicleFragmentuploadTTest", "上传执行结束");
            }

            @Override
            public void onError(Throwable throwable) {
                Log.i("VehicleFragmentuploadTTest", "上传失败");
            }

            @Override
            public void onNext(ResultResponse resultResponse) {
                Log.i("VehicleFragmentuploadTTest", "上传结束 getStatus==" + resultResponse.getStatus() +
                        " // getResult==" + resultResponse.getResult());
            }
        });
    }

    /**
     * Layout while recording a track: the speed panel and the continue and finish buttons are
     * shown, and navigation and history are hidden.
     */
    private void showTrackingView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.GONE);
        mapUsingView.setVisibility(View.VISIBLE);
        mapBackBtn.setVisibility(View.VISIBLE);

        navigationBtn.setVisibility(View.GONE);
        trackRecordBtn.setVisibility(View.GONE);
        trackingSpeedLayout.setVisibility(View.VISIBLE);
        mapBottomField.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.GONE);
        trackFunctionLayout.setVisibility(View.VISIBLE);
        startTrackBtn.setVisibility(View.GONE);
        continueFinishLinear.setVisibility(View.VISIBLE);
        navigationTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Layout of the map with no ride running: the start and history buttons are shown, the
     * tracking and navigation panels hidden.
     */
    private void showInitialView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.GONE);
        mapUsingView.setVisibility(View.VISIBLE);
        mapBackBtn.setVisibility(View.VISIBLE);

        trackRecordBtn.setVisibility(View.VISIBLE);
        trackingSpeedLayout.setVisibility(View.GONE);
        mapBottomField.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.GONE);
        trackFunctionLayout.setVisibility(View.VISIBLE);
        startTrackBtn.setVisibility(View.VISIBLE);
        continueFinishLinear.setVisibility(View.GONE);
        navigationTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Layout while navigating: the tips and exit button are shown, and the back button and
     * tracking controls are hidden.
     */
    private void showNavigatingView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.GONE);
        mapUsingView.setVisibility(View.VISIBLE);
        mapBackBtn.setVisibility(View.GONE);

        navigationBtn.setVisibility(View.GONE);
        trackRecordBtn.setVisibility(View.GONE);
        trackingSpeedLayout.setVisibility(View.GONE);
        mapBottomField.setVisibility(View.VISIBLE);
        exitNavigationBtn.setVisibility(View.VISIBLE);
        trackFunctionLayout.setVisibility(View.GONE);
        navigationTipsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Layout for the share screenshot: the map controls are hidden, the capture footer shown and
     * the avatar loaded, so the captured image holds only the stats.
     */
    private void showCapturingView() {
        progress_Linear.setVisibility(View.GONE);
        shareLinear.setVisibility(View.GONE);
        captureBottom.setVisibility(View.VISIBLE);
        mapUsingView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance().displayImage(Constants.ABSOLUTE_URL + avatarUrl, sharePhotoIv, Utils.getPortraitImageOptions());
        }
    }
}
