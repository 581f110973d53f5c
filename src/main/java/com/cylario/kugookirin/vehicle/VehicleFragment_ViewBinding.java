/*
 * Connects the views of a vehicle screen layout to fields of a VehicleFragment and routes clicks
 * on a set of those views to the fragment's single onClick method, following Butterknife's
 * Unbinder contract. The constructor looks up each view by resource id inside the source view,
 * casts it to the widget type the fragment field expects, and assigns it to that field. For
 * clickable views it also installs a debouncing listener that passes the clicked view on. Every
 * clickable view is kept in a private field here, including those the fragment has no field for,
 * so that unbind can detach the listeners later. unbind may be called only once; afterwards the
 * fragment's bound fields are null and no bound view forwards clicks.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.view.CircleImageView;
import com.cylario.kugookirin.view.CornerImageView;
import com.cylario.kugookirin.view.SobLooperPager;

/**
 * An instance holds strong references to the fragment and to every clickable view until unbind
 * runs, so it lives at most as long as the bound view hierarchy is meant to.
 */
public class VehicleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value marks the binding as
   * released, which is how a second unbind call is detected.
   */
  private VehicleFragment target;

  /**
   * Each of these fields keeps the clickable view found for one id so unbind can remove its
   * listener; the views from disAddVehicleBtnView down have no fragment field and are reachable
   * only through this class.
   */
  private View mapBackBtnView;
  private View trackRecordBtnView;
  private View navigationBtnView;
  private View startTrackBtnView;
  private View exitNavigationBtnView;
  private View trackingSignView;
  private View detailRidingStatusLayoutView;
  private View detailBlueIconView;
  private View detailSingleLightSwitchView;
  private View detailSingleLockSwitchView;
  private View detailLightSwitchView;
  private View detailLockSwitchView;
  private View mainGoBtnView;
  private View detailGoBtnView;
  private View gearPlusIvView;
  private View gearMinusIvView;
  private View btnSettingView;
  private View vehicleUserAvatarView;
  private View curPosView;
  private View testSendView;
  private View driveDView;
  private View driveSView;
  private View disAddVehicleBtnView;
  private View mainOpenMapBtnView;
  private View detailOpenMapBtnView;
  private View finishTrackView;
  private View shareOkView;
  private View shareCancelView;
  private View backBtnView;
  private View test1View;
  private View test2View;
  private View testSendHexView;
  private View testInputBtnView;
  private View addVehicleBtnView;

  /**
   * source is the root searched for every id. findRequiredView throws IllegalStateException when
   * an id is missing from source, and castView throws it when the view is not an instance of the
   * requested class. A layout that lacks any of these ids therefore fails the whole bind at
   * construction, and fragment fields assigned before the failing lookup stay set.
   */
  public VehicleFragment_ViewBinding(final VehicleFragment target, View source) {
    // Stored so unbind can reach the fragment later; the listeners below capture the final target
    // parameter directly, not this field.
    this.target = target;

    // Reused for every lookup that also gets a listener; each found view is copied into its own
    // field before the next lookup overwrites this local.
    View view;
    // The description string only supplies text for the exception message if the id is absent or
    // the cast fails; it plays no part in the lookup itself.
    view = Utils.findRequiredView(source, R.id.map_back_btn, "field 'mapBackBtn' and method 'onClick'");
    target.mapBackBtn = Utils.castView(view, R.id.map_back_btn, "field 'mapBackBtn'", ImageView.class);
    // Kept so unbind can clear the listener on this exact view even after the fragment's
    // mapBackBtn field has been nulled.
    mapBackBtnView = view;
    // Butterknife's DebouncingOnClickListener calls doClick only while a flag shared by all its
    // instances is set. It clears the flag on a click and posts a reset to the view's message
    // queue, so a second tap on any bound view before that reset runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor forwards to the same onClick and passes the clicked
        // view, so the fragment has to tell the sources apart from p0, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.track_record_btn, "field 'trackRecordBtn' and method 'onClick'");
    target.trackRecordBtn = Utils.castView(view, R.id.track_record_btn, "field 'trackRecordBtn'", ImageView.class);
    trackRecordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation_btn, "field 'navigationBtn' and method 'onClick'");
    // navigationBtn is cast to TextView; castView accepts any view that is an instance of the
    // class, so a Button or other TextView subclass under this id also binds.
    target.navigationBtn = Utils.castView(view, R.id.navigation_btn, "field 'navigationBtn'", TextView.class);
    navigationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and installs no listener.
    // Views bound this way need no View field here, and unbind only nulls their fragment field.
    target.gaodeMapLayout = Utils.findRequiredViewAsType(source, R.id.gaode_map_layout, "field 'gaodeMapLayout'", RelativeLayout.class);
    target.googleMapLayout = Utils.findRequiredViewAsType(source, R.id.google_map_layout, "field 'googleMapLayout'", RelativeLayout.class);
    target.trackingSpeedLayout = Utils.findRequiredViewAsType(source, R.id.tracking_speed_layout, "field 'trackingSpeedLayout'", LinearLayout.class);
    target.trackFunctionLayout = Utils.findRequiredViewAsType(source, R.id.track_function_layout, "field 'trackFunctionLayout'", LinearLayout.class);
    // The field and the id differ here: the fragment's startTrackBtn is the view with id
    // map_tracking_btn. Layout edits must keep that id, or the bind fails.
    view = Utils.findRequiredView(source, R.id.map_tracking_btn, "field 'startTrackBtn' and method 'onClick'");
    target.startTrackBtn = Utils.castView(view, R.id.map_tracking_btn, "field 'startTrackBtn'", TextView.class);
    startTrackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If the layout changes this container to a class that is neither LinearLayout nor a subclass
    // of it, the failure shows up at bind time rather than at first use in the fragment.
    target.mapBottomField = Utils.findRequiredViewAsType(source, R.id.map_bottom_field, "field 'mapBottomField'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exit_navigation_btn, "field 'exitNavigationBtn' and method 'onClick'");
    // exitNavigationBtn is bound with both a fragment field and a listener, so it appears in both
    // clearing phases of unbind.
    target.exitNavigationBtn = Utils.castView(view, R.id.exit_navigation_btn, "field 'exitNavigationBtn'", TextView.class);
    exitNavigationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each value view and its unit view is a separate field looked up independently, so either one
    // of a pair being missing from the layout is enough to fail the bind.
    target.continueFinishLinear = Utils.findRequiredViewAsType(source, R.id.continue_finish_linear, "field 'continueFinishLinear'", LinearLayout.class);
    target.navigationSpeedUnit = Utils.findRequiredViewAsType(source, R.id.navigation_speed_unit, "field 'navigationSpeedUnit'", TextView.class);
    target.navigationSpeed = Utils.findRequiredViewAsType(source, R.id.navigation_speed, "field 'navigationSpeed'", TextView.class);
    target.trackingSpeed = Utils.findRequiredViewAsType(source, R.id.tracking_speed, "field 'trackingSpeed'", TextView.class);
    target.trackingSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tracking_speed_unit, "field 'trackingSpeedUnit'", TextView.class);
    target.detailSpeedUnit = Utils.findRequiredViewAsType(source, R.id.detail_speed_unit, "field 'detailSpeedUnit'", TextView.class);
    target.detailSpeed = Utils.findRequiredViewAsType(source, R.id.detail_speed, "field 'detailSpeed'", TextView.class);
    target.detailTripUnit = Utils.findRequiredViewAsType(source, R.id.detail_trip_unit, "field 'detailTripUnit'", TextView.class);
    target.detailOdoUnit = Utils.findRequiredViewAsType(source, R.id.detail_odo_unit, "field 'detailOdoUnit'", TextView.class);
    target.detailTrip = Utils.findRequiredViewAsType(source, R.id.detail_trip, "field 'detailTrip'", TextView.class);
    target.detailOdo = Utils.findRequiredViewAsType(source, R.id.detail_odo, "field 'detailOdo'", TextView.class);
    target.mapTripTv = Utils.findRequiredViewAsType(source, R.id.map_trip_tv, "field 'mapTripTv'", TextView.class);
    target.mapTripUnit = Utils.findRequiredViewAsType(source, R.id.map_trip_unit, "field 'mapTripUnit'", TextView.class);
    target.mapTripTime = Utils.findRequiredViewAsType(source, R.id.map_trip_time, "field 'mapTripTime'", TextView.class);
    target.mapBattery = Utils.findRequiredViewAsType(source, R.id.map_battery, "field 'mapBattery'", TextView.class);
    target.mapOdo = Utils.findRequiredViewAsType(source, R.id.map_odo, "field 'mapOdo'", TextView.class);
    target.mapOdoUnit = Utils.findRequiredViewAsType(source, R.id.map_odo_unit, "field 'mapOdoUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tracking_sign, "field 'trackingSign' and method 'onClick'");
    // An ImageView made clickable through the listener below; the layout does not need to declare
    // it clickable, because setOnClickListener makes the view clickable.
    target.trackingSign = Utils.castView(view, R.id.tracking_sign, "field 'trackingSign'", ImageView.class);
    trackingSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.navigationTipsLayout = Utils.findRequiredViewAsType(source, R.id.navigation_tips_layout, "field 'navigationTipsLayout'", RelativeLayout.class);
    // The field and the id differ here: layoutMainMap is the view with id layout_vehicle_map, cast
    // to FrameLayout.
    target.layoutMainMap = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_map, "field 'layoutMainMap'", FrameLayout.class);
    target.layoutVehicleDetail = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_detail, "field 'layoutVehicleDetail'", LinearLayout.class);
    // A LinearLayout container is made clickable here. Taps inside it that no child consumes reach
    // onClick with the container itself as p0.
    view = Utils.findRequiredView(source, R.id.detail_riding_status_layout, "field 'detailRidingStatusLayout' and method 'onClick'");
    target.detailRidingStatusLayout = Utils.castView(view, R.id.detail_riding_status_layout, "field 'detailRidingStatusLayout'", LinearLayout.class);
    detailRidingStatusLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mapUsingView = Utils.findRequiredViewAsType(source, R.id.map_using_view, "field 'mapUsingView'", RelativeLayout.class);
    target.captureBottom = Utils.findRequiredViewAsType(source, R.id.capture_bottom, "field 'captureBottom'", RelativeLayout.class);
    target.detailBattery = Utils.findRequiredViewAsType(source, R.id.detail_battery, "field 'detailBattery'", TextView.class);
    target.detailBatteryUnit = Utils.findRequiredViewAsType(source, R.id.detail_battery_unit, "field 'detailBatteryUnit'", TextView.class);
    target.detailBlueStatus = Utils.findRequiredViewAsType(source, R.id.detail_blue_status, "field 'detailBlueStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_blue_icon, "field 'detailBlueIcon' and method 'onClick'");
    target.detailBlueIcon = Utils.castView(view, R.id.detail_blue_icon, "field 'detailBlueIcon'", ImageView.class);
    detailBlueIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailBlueName = Utils.findRequiredViewAsType(source, R.id.detail_blue_name, "field 'detailBlueName'", TextView.class);
    target.detailMapEntrance = Utils.findRequiredViewAsType(source, R.id.detail_map_entrance, "field 'detailMapEntrance'", FrameLayout.class);
    target.layoutVehicleMain = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_main, "field 'layoutVehicleMain'", LinearLayout.class);
    // SobLooperPager is a project view class; castView only checks that the view found under this
    // id is an instance of it.
    target.vehicleMainSlPager = Utils.findRequiredViewAsType(source, R.id.vehicle_main_sl_pager, "field 'vehicleMainSlPager'", SobLooperPager.class);
    // Two parallel sets of light and lock views, one prefixed detailSingle and one prefixed
    // detail, are bound the same way. Each set has its own image, switch, status text and layout,
    // and all of them must exist in the layout.
    target.detailSingleLightImg = Utils.findRequiredViewAsType(source, R.id.detail_single_light_img, "field 'detailSingleLightImg'", ImageView.class);
    target.detailSingleLockImg = Utils.findRequiredViewAsType(source, R.id.detail_single_lock_img, "field 'detailSingleLockImg'", ImageView.class);
    // Both switch images of the single set are clickable and reach the same onClick as the
    // switches of the other set further down.
    view = Utils.findRequiredView(source, R.id.detail_single_light_switch, "field 'detailSingleLightSwitch' and method 'onClick'");
    target.detailSingleLightSwitch = Utils.castView(view, R.id.detail_single_light_switch, "field 'detailSingleLightSwitch'", ImageView.class);
    detailSingleLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_single_lock_switch, "field 'detailSingleLockSwitch' and method 'onClick'");
    target.detailSingleLockSwitch = Utils.castView(view, R.id.detail_single_lock_switch, "field 'detailSingleLockSwitch'", ImageView.class);
    detailSingleLockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailSingleLockStatus = Utils.findRequiredViewAsType(source, R.id.detail_single_lock_status, "field 'detailSingleLockStatus'", TextView.class);
    target.detailSingleLightStatus = Utils.findRequiredViewAsType(source, R.id.detail_single_light_status, "field 'detailSingleLightStatus'", TextView.class);
    target.detailSingleLightLayout = Utils.findRequiredViewAsType(source, R.id.detail_single_light_layout, "field 'detailSingleLightLayout'", LinearLayout.class);
    target.detailSingleLockLayout = Utils.findRequiredViewAsType(source, R.id.detail_single_lock_layout, "field 'detailSingleLockLayout'", LinearLayout.class);
    // These switches are distinct views from the detailSingle switches above, each with its own
    // listener and View field.
    view = Utils.findRequiredView(source, R.id.detail_light_switch, "field 'detailLightSwitch' and method 'onClick'");
    target.detailLightSwitch = Utils.castView(view, R.id.detail_light_switch, "field 'detailLightSwitch'", ImageView.class);
    detailLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_lock_switch, "field 'detailLockSwitch' and method 'onClick'");
    target.detailLockSwitch = Utils.castView(view, R.id.detail_lock_switch, "field 'detailLockSwitch'", ImageView.class);
    detailLockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailLockStatus = Utils.findRequiredViewAsType(source, R.id.detail_lock_status, "field 'detailLockStatus'", TextView.class);
    target.detailLightStatus = Utils.findRequiredViewAsType(source, R.id.detail_light_status, "field 'detailLightStatus'", TextView.class);
    target.detailLightLayout = Utils.findRequiredViewAsType(source, R.id.detail_light_layout, "field 'detailLightLayout'", LinearLayout.class);
    target.detailLockLayout = Utils.findRequiredViewAsType(source, R.id.detail_lock_layout, "field 'detailLockLayout'", LinearLayout.class);
    target.detailLightImg = Utils.findRequiredViewAsType(source, R.id.detail_light_img, "field 'detailLightImg'", ImageView.class);
    target.detailLockImg = Utils.findRequiredViewAsType(source, R.id.detail_lock_img, "field 'detailLockImg'", ImageView.class);
    target.detailVehicleImg = Utils.findRequiredViewAsType(source, R.id.detail_vehicle_img, "field 'detailVehicleImg'", ImageView.class);
    // mainGoBtn and detailGoBtn are separate views with separate listeners that share onClick.
    view = Utils.findRequiredView(source, R.id.main_go_btn, "field 'mainGoBtn' and method 'onClick'");
    target.mainGoBtn = Utils.castView(view, R.id.main_go_btn, "field 'mainGoBtn'", TextView.class);
    mainGoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_go_btn, "field 'detailGoBtn' and method 'onClick'");
    target.detailGoBtn = Utils.castView(view, R.id.detail_go_btn, "field 'detailGoBtn'", TextView.class);
    detailGoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ids gear_plus_Iv and gear_minus_Iv contain a capital letter; generated R field names are
    // case-sensitive, so the layout ids must match exactly. Both views are cast to Button.
    view = Utils.findRequiredView(source, R.id.gear_plus_Iv, "field 'gearPlusIv' and method 'onClick'");
    target.gearPlusIv = Utils.castView(view, R.id.gear_plus_Iv, "field 'gearPlusIv'", Button.class);
    gearPlusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gear_minus_Iv, "field 'gearMinusIv' and method 'onClick'");
    target.gearMinusIv = Utils.castView(view, R.id.gear_minus_Iv, "field 'gearMinusIv'", Button.class);
    gearMinusIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // detailGearBg gets no listener; only the gear buttons around it forward clicks.
    target.detailGearBg = Utils.findRequiredViewAsType(source, R.id.detail_gear_bg, "field 'detailGearBg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageView.class);
    btnSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the references are bound for the EditText and the ListView below; any adapter, text
    // watcher or item listener they need has to be set by the fragment.
    target.routeEt = Utils.findRequiredViewAsType(source, R.id.route_et, "field 'routeEt'", EditText.class);
    target.noneVehicleLayout = Utils.findRequiredViewAsType(source, R.id.none_vehicle_layout, "field 'noneVehicleLayout'", RelativeLayout.class);
    target.detailGear = Utils.findRequiredViewAsType(source, R.id.detail_gear, "field 'detailGear'", TextView.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", ListView.class);
    target.afterDis = Utils.findRequiredViewAsType(source, R.id.after_dis, "field 'afterDis'", TextView.class);
    target.nextDirection = Utils.findRequiredViewAsType(source, R.id.next_direction, "field 'nextDirection'", ImageView.class);
    // Cast to CircleImageView, a project view class; a view under this id of any other class fails
    // the bind.
    view = Utils.findRequiredView(source, R.id.vehicle_user_avatar, "field 'vehicle_user_avatar' and method 'onClick'");
    target.vehicle_user_avatar = Utils.castView(view, R.id.vehicle_user_avatar, "field 'vehicle_user_avatar'", CircleImageView.class);
    vehicleUserAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vehicle_username = Utils.findRequiredViewAsType(source, R.id.vehicle_username, "field 'vehicle_username'", TextView.class);
    target.vehicle_user_profile = Utils.findRequiredViewAsType(source, R.id.vehicle_user_profile, "field 'vehicle_user_profile'", TextView.class);
    target.vehicle_riding_time = Utils.findRequiredViewAsType(source, R.id.vehicle_riding_time, "field 'vehicle_riding_time'", TextView.class);
    target.riding_time = Utils.findRequiredViewAsType(source, R.id.riding_time, "field 'riding_time'", TextView.class);
    target.progress_Linear = Utils.findRequiredViewAsType(source, R.id.progress_Linear, "field 'progress_Linear'", LinearLayout.class);
    target.shareLinear = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'shareLinear'", LinearLayout.class);
    // CornerImageView is a project view class checked the same way as the platform widgets.
    target.screenCap = Utils.findRequiredViewAsType(source, R.id.screen_cap, "field 'screenCap'", CornerImageView.class);
    // From here to endLocTv, the fragment field names differ from their ids, which all begin with
    // detail_. Searching for the field name will not find the layout entry, and the reverse is
    // also true.
    target.sharePhotoIv = Utils.findRequiredViewAsType(source, R.id.detail_user_avatar, "field 'sharePhotoIv'", CircleImageView.class);
    target.shareNameTv = Utils.findRequiredViewAsType(source, R.id.detail_user_name, "field 'shareNameTv'", TextView.class);
    target.itemTripDis = Utils.findRequiredViewAsType(source, R.id.detail_trip_dis, "field 'itemTripDis'", TextView.class);
    target.itemMaxSpeed = Utils.findRequiredViewAsType(source, R.id.detail_max_speed, "field 'itemMaxSpeed'", TextView.class);
    target.itemAvgSpeed = Utils.findRequiredViewAsType(source, R.id.detail_avg_speed, "field 'itemAvgSpeed'", TextView.class);
    target.itemTripTime = Utils.findRequiredViewAsType(source, R.id.detail_trip_time, "field 'itemTripTime'", TextView.class);
    target.startLocTv = Utils.findRequiredViewAsType(source, R.id.detail_start_loc_tv, "field 'startLocTv'", TextView.class);
    target.endLocTv = Utils.findRequiredViewAsType(source, R.id.detail_end_loc_tv, "field 'endLocTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cur_pos, "field 'curPos' and method 'onClick'");
    // Cast to ImageButton; this is the only clickable view here bound to that class.
    target.curPos = Utils.castView(view, R.id.cur_pos, "field 'curPos'", ImageButton.class);
    curPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.start_riding_layout = Utils.findRequiredViewAsType(source, R.id.start_riding_layout, "field 'start_riding_layout'", LinearLayout.class);
    target.vehicle_riding_status = Utils.findRequiredViewAsType(source, R.id.vehicle_riding_status, "field 'vehicle_riding_status'", TextView.class);
    target.test_type = Utils.findRequiredViewAsType(source, R.id.test_type, "field 'test_type'", TextView.class);
    target.test_imoo = Utils.findRequiredViewAsType(source, R.id.test_imoo, "field 'test_imoo'", TextView.class);
    // The fragment's tvReceive, tvReceive1, tvReceive2 and tvReceive3 are the views with ids
    // test_receive, test_receive_1, test_receive_2 and test_receive_3.
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.test_receive, "field 'test_receive'", TextView.class);
    target.tvReceive1 = Utils.findRequiredViewAsType(source, R.id.test_receive_1, "field 'test_receive_1'", TextView.class);
    target.tvReceive2 = Utils.findRequiredViewAsType(source, R.id.test_receive_2, "field 'test_receive_2'", TextView.class);
    target.tvReceive3 = Utils.findRequiredViewAsType(source, R.id.test_receive_3, "field 'test_receive_3'", TextView.class);
    target.test_flag = Utils.findRequiredViewAsType(source, R.id.test_flag, "field 'test_flag'", TextView.class);
    // Cast to the androidx RecyclerView, so the layout must use that class or a subclass of it;
    // the binding sets no adapter or layout manager.
    target.vehicleListRv = Utils.findRequiredViewAsType(source, R.id.vehicle_list_rv, "field 'vehicleListRv'", RecyclerView.class);
    target.test_input = Utils.findRequiredViewAsType(source, R.id.test_input, "field 'test_input'", EditText.class);
    // The fragment field test_send is the view with id test_send_str, while test_send_hex further
    // down has no fragment field and gets only a listener.
    view = Utils.findRequiredView(source, R.id.test_send_str, "field 'test_send' and method 'onClick'");
    target.test_send = Utils.castView(view, R.id.test_send_str, "field 'test_send'", Button.class);
    testSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // longJing, longWei, locChange and other_data are bound as plain TextViews with no listener.
    target.longJing = Utils.findRequiredViewAsType(source, R.id.long_jing, "field 'longJing'", TextView.class);
    target.longWei = Utils.findRequiredViewAsType(source, R.id.long_wei, "field 'longWei'", TextView.class);
    target.locChange = Utils.findRequiredViewAsType(source, R.id.loc_change, "field 'locChange'", TextView.class);
    target.other_data = Utils.findRequiredViewAsType(source, R.id.other_data, "field 'other_data'", TextView.class);
    target.detailDriveLayout = Utils.findRequiredViewAsType(source, R.id.detail_drive_layout, "field 'detailDriveLayout'", LinearLayout.class);
    // The ids drive_D and drive_S use capital letters that must match the layout exactly. Both
    // views are cast to AppCompatButton, so a layout view outside that class hierarchy fails the
    // bind.
    view = Utils.findRequiredView(source, R.id.drive_D, "field 'driveD' and method 'onClick'");
    target.driveD = Utils.castView(view, R.id.drive_D, "field 'driveD'", AppCompatButton.class);
    driveDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drive_S, "field 'driveS' and method 'onClick'");
    target.driveS = Utils.castView(view, R.id.drive_S, "field 'driveS'", AppCompatButton.class);
    driveSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the description names only the method. These views get no fragment field; the
    // found view is kept only in this class, for unbind.
    view = Utils.findRequiredView(source, R.id.dis_add_vehicle_btn, "method 'onClick'");
    disAddVehicleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The main and detail open-map buttons are separate views with separate listeners, and both
    // reach the same onClick.
    view = Utils.findRequiredView(source, R.id.main_open_map_btn, "method 'onClick'");
    mainOpenMapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detail_open_map_btn, "method 'onClick'");
    detailOpenMapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // finishTrack is clickable but never assigned to a fragment field, so the fragment can only
    // see it as p0 inside onClick.
    view = Utils.findRequiredView(source, R.id.finish_track, "method 'onClick'");
    finishTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share confirm and cancel views are listener-only as well, so the fragment can
    // distinguish them only through p0.
    view = Utils.findRequiredView(source, R.id.share_ok, "method 'onClick'");
    shareOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onClick'");
    shareCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // backBtn is a different id from map_back_btn bound at the top, and each needs its own entry
    // in the layout.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // test1 and test2 are required ids like every other one here, so the layout must contain them
    // even though the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.test1, "method 'onClick'");
    test1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test2, "method 'onClick'");
    test2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // test_send_hex and test_input_btn are listener-only; their text input is the separately bound
    // test_input field.
    view = Utils.findRequiredView(source, R.id.test_send_hex, "method 'onClick'");
    testSendHexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_input_btn, "method 'onClick'");
    testInputBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // add_vehicle_btn and dis_add_vehicle_btn are distinct ids; both must be present, and both
    // forward to onClick.
    view = Utils.findRequiredView(source, R.id.add_vehicle_btn, "method 'onClick'");
    addVehicleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's view references and then the listeners. A second call throws
   * IllegalStateException, because the first call leaves this.target null.
   */
  @Override
  public void unbind() {
    // The local copy lets the method keep writing to the fragment after the field is cleared
    // below.
    VehicleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, the binding counts as
    // released and cannot be unbound again.
    this.target = null;

    // Nulling these fields lets the view hierarchy be collected while the fragment object lives
    // on. After unbind, each of these fragment fields reads as null until a new bind assigns it.
    target.mapBackBtn = null;
    target.trackRecordBtn = null;
    target.navigationBtn = null;
    target.gaodeMapLayout = null;
    target.googleMapLayout = null;
    target.trackingSpeedLayout = null;
    target.trackFunctionLayout = null;
    target.startTrackBtn = null;
    target.mapBottomField = null;
    target.exitNavigationBtn = null;
    target.continueFinishLinear = null;
    target.navigationSpeedUnit = null;
    target.navigationSpeed = null;
    target.trackingSpeed = null;
    target.trackingSpeedUnit = null;
    target.detailSpeedUnit = null;
    target.detailSpeed = null;
    target.detailTripUnit = null;
    target.detailOdoUnit = null;
    target.detailTrip = null;
    target.detailOdo = null;
    target.mapTripTv = null;
    target.mapTripUnit = null;
    target.mapTripTime = null;
    target.mapBattery = null;
    target.mapOdo = null;
    target.mapOdoUnit = null;
    target.trackingSign = null;
    target.navigationTipsLayout = null;
    target.layoutMainMap = null;
    target.layoutVehicleDetail = null;
    target.detailRidingStatusLayout = null;
    target.mapUsingView = null;
    target.captureBottom = null;
    target.detailBattery = null;
    target.detailBatteryUnit = null;
    target.detailBlueStatus = null;
    target.detailBlueIcon = null;
    target.detailBlueName = null;
    target.detailMapEntrance = null;
    target.layoutVehicleMain = null;
    target.vehicleMainSlPager = null;
    target.detailSingleLightImg = null;
    target.detailSingleLockImg = null;
    target.detailSingleLightSwitch = null;
    target.detailSingleLockSwitch = null;
    target.detailSingleLockStatus = null;
    target.detailSingleLightStatus = null;
    target.detailSingleLightLayout = null;
    target.detailSingleLockLayout = null;
    target.detailLightSwitch = null;
    target.detailLockSwitch = null;
    target.detailLockStatus = null;
    target.detailLightStatus = null;
    target.detailLightLayout = null;
    target.detailLockLayout = null;
    target.detailLightImg = null;
    target.detailLockImg = null;
    target.detailVehicleImg = null;
    target.mainGoBtn = null;
    target.detailGoBtn = null;
    target.gearPlusIv = null;
    target.gearMinusIv = null;
    target.detailGearBg = null;
    target.btnSetting = null;
    target.routeEt = null;
    target.noneVehicleLayout = null;
    target.detailGear = null;
    target.searchResult = null;
    target.afterDis = null;
    target.nextDirection = null;
    target.vehicle_user_avatar = null;
    target.vehicle_username = null;
    target.vehicle_user_profile = null;
    target.vehicle_riding_time = null;
    target.riding_time = null;
    target.progress_Linear = null;
    target.shareLinear = null;
    target.screenCap = null;
    target.sharePhotoIv = null;
    target.shareNameTv = null;
    target.itemTripDis = null;
    target.itemMaxSpeed = null;
    target.itemAvgSpeed = null;
    target.itemTripTime = null;
    target.startLocTv = null;
    target.endLocTv = null;
    target.curPos = null;
    target.start_riding_layout = null;
    target.vehicle_riding_status = null;
    target.test_type = null;
    target.test_imoo = null;
    target.tvReceive = null;
    target.tvReceive1 = null;
    target.tvReceive2 = null;
    target.tvReceive3 = null;
    target.test_flag = null;
    target.vehicleListRv = null;
    target.test_input = null;
    target.test_send = null;
    target.longJing = null;
    target.longWei = null;
    target.locChange = null;
    target.other_data = null;
    target.detailDriveLayout = null;
    target.driveD = null;
    target.driveS = null;

    // Removing each listener drops the anonymous listener, which holds the fragment, from the
    // view. Without this step, a view kept alive elsewhere would still keep the fragment reachable
    // and forward clicks to it. None of these fields can be null here, because the constructor
    // either assigns every one of them or throws before the object exists.
    mapBackBtnView.setOnClickListener(null);
    mapBackBtnView = null;
    trackRecordBtnView.setOnClickListener(null);
    trackRecordBtnView = null;
    navigationBtnView.setOnClickListener(null);
    navigationBtnView = null;
    startTrackBtnView.setOnClickListener(null);
    startTrackBtnView = null;
    exitNavigationBtnView.setOnClickListener(null);
    exitNavigationBtnView = null;
    trackingSignView.setOnClickListener(null);
    trackingSignView = null;
    detailRidingStatusLayoutView.setOnClickListener(null);
    detailRidingStatusLayoutView = null;
    detailBlueIconView.setOnClickListener(null);
    detailBlueIconView = null;
    detailSingleLightSwitchView.setOnClickListener(null);
    detailSingleLightSwitchView = null;
    detailSingleLockSwitchView.setOnClickListener(null);
    detailSingleLockSwitchView = null;
    detailLightSwitchView.setOnClickListener(null);
    detailLightSwitchView = null;
    detailLockSwitchView.setOnClickListener(null);
    detailLockSwitchView = null;
    mainGoBtnView.setOnClickListener(null);
    mainGoBtnView = null;
    detailGoBtnView.setOnClickListener(null);
    detailGoBtnView = null;
    gearPlusIvView.setOnClickListener(null);
    gearPlusIvView = null;
    gearMinusIvView.setOnClickListener(null);
    gearMinusIvView = null;
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;
    vehicleUserAvatarView.setOnClickListener(null);
    vehicleUserAvatarView = null;
    curPosView.setOnClickListener(null);
    curPosView = null;
    testSendView.setOnClickListener(null);
    testSendView = null;
    driveDView.setOnClickListener(null);
    driveDView = null;
    driveSView.setOnClickListener(null);
    driveSView = null;
    // The listener-only views from here down are released only in this phase, since the earlier
    // nulling step has no fragment fields for them.
    disAddVehicleBtnView.setOnClickListener(null);
    disAddVehicleBtnView = null;
    mainOpenMapBtnView.setOnClickListener(null);
    mainOpenMapBtnView = null;
    detailOpenMapBtnView.setOnClickListener(null);
    detailOpenMapBtnView = null;
    finishTrackView.setOnClickListener(null);
    finishTrackView = null;
    shareOkView.setOnClickListener(null);
    shareOkView = null;
    shareCancelView.setOnClickListener(null);
    shareCancelView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    test1View.setOnClickListener(null);
    test1View = null;
    test2View.setOnClickListener(null);
    test2View = null;
    testSendHexView.setOnClickListener(null);
    testSendHexView = null;
    testInputBtnView.setOnClickListener(null);
    testInputBtnView = null;
    // The last listener cleared; after this, no view bound by the constructor forwards clicks to
    // the fragment.
    addVehicleBtnView.setOnClickListener(null);
    addVehicleBtnView = null;
  }
}
