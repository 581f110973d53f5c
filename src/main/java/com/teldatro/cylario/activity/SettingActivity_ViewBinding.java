/*
 * A ButterKnife view binding for SettingActivity: it looks up views by resource id inside a source
 * (a View via Finder.VIEW, or another root the given Finder understands), stores them into the
 * activity's fields, and attaches click listeners that all forward to the activity's single
 * onClick method. The constructor does all the binding at once, so the layout must already be
 * present in the source when it runs, or the first required lookup fails. Views that receive a
 * listener are also kept in this object's own fields so that unbind can later detach them. unbind
 * is the only teardown path: it nulls every bound field on the activity, removes each listener,
 * and then drops the activity reference, after which it may not be called again.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

/**
 * Holds the activity from construction until unbind. T is bounded by SettingActivity so the
 * constructor can write the activity's view fields directly and call its onClick without a cast.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes. unbind also uses it as a flag: once it is
     * null, a second unbind call throws instead of clearing everything again.
     */
    protected T target;

  /**
   * Convenience entry point when the root is a plain View. It delegates to the Finder constructor
   * with Finder.VIEW, so lookups run against that view's hierarchy.
   */
  public SettingActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

    /**
     * These fields keep the untyped View of every control that gets a click listener, so unbind
     * can call setOnClickListener(null) on it. They are separate from the activity's fields
     * because the activity can null its own copies, and settingMapRecordView has no activity field
     * at all.
     */
    private View topActionBackView;
    private View settingLinRenameView;
    private View settingLinRepwdView;
    private View radioBeginnerView;
    private View radioInterView;
    private View radioAdvancedView;
    private View hoverboardSettingModeView;
    private View imageSpeedView;
    private View hoverboardSpeedStyleView;
    private View scooterSpeedStyleView;
    private View hoverboardSpeedView;
    private View imageForceView;
    private View hoverboardForceView;
    private View imageSensitivityView;
    private View hoverboardSensistivityView;
    private View settingLinShutdownTimeView;
    private View settingLinSystemInfoView;
    private View settingLinCheckView;
    private View standbySendView;
    private View startupHintBtnView;
    private View radioZeroStartView;
    private View radioPushStartView;
    private View settingPerBtnView;
    private View settingModeBtnView;
    private View linerBeamLightView;
    private View settingLinRepwdLockView;
    private View settingMapRecordView;

    /**
     * Each findRequiredView or findRequiredViewAsType call throws ButterKnife's
     * IllegalStateException when the id is absent from source. The quoted description string only
     * names the field or method in that error message. castView throws if the found view is not of
     * the requested class, so a layout change that swaps a widget type fails here at bind time
     * rather than later in the activity.
     */
    public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Clickable views use two steps: an untyped lookup kept in view for the listener and the
        // unbind field, then castView to the concrete type for the activity field. Later ids reuse
        // the same local, so the unbind field must be assigned before the next lookup overwrites
        // it.
        view = finder.findRequiredView(source, R.id.top_action_back, "field 'mImage_back' and method 'onClick'");
        target.mImage_back = finder.castView(view, R.id.top_action_back, "field 'mImage_back'", ImageView.class);
        topActionBackView = view;
        // ButterKnife's DebouncingOnClickListener runs doClick only while its shared enabled flag
        // is set. After a click it clears the flag and re-enables it with a posted task, so a
        // second tap on any of these controls before that task runs is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same target.onClick, so the
                // activity has to branch on the clicked view's id (p0) to tell the controls apart.
                // Adding a clickable id here without handling it there makes the click do nothing.
                target.onClick(p0);
            }
        });
        // Display-only views are fetched with findRequiredViewAsType, which finds and casts in one
        // call. No untyped reference is kept for them, because unbind only nulls their activity
        // fields and has no listener to remove.
        target.mText_title = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'mText_title'", TextView.class);
        target.settingCarImage = finder.findRequiredViewAsType(source, R.id.setting_car_image, "field 'settingCarImage'", ImageView.class);
        target.setting_image = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'setting_image'", LinearLayout.class);
        target.setting_modity_blue_name = finder.findRequiredViewAsType(source, R.id.setting_modity_blue_name, "field 'setting_modity_blue_name'", TextView.class);
        view = finder.findRequiredView(source, R.id.setting_lin_rename, "field 'mLin_rename' and method 'onClick'");
        target.mLin_rename = finder.castView(view, R.id.setting_lin_rename, "field 'mLin_rename'", LinearLayout.class);
        settingLinRenameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_lin_repwd, "field 'mLin_repwd' and method 'onClick'");
        target.mLin_repwd = finder.castView(view, R.id.setting_lin_repwd, "field 'mLin_repwd'", LinearLayout.class);
        settingLinRepwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three level radio buttons each get their own click listener. Their selection
        // therefore reaches the activity through onClick and not through a checked-change callback
        // on the group bound below.
        view = finder.findRequiredView(source, R.id.radio_beginner, "field 'mRadio_beginner' and method 'onClick'");
        target.mRadio_beginner = finder.castView(view, R.id.radio_beginner, "field 'mRadio_beginner'", RadioButton.class);
        radioBeginnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_inter, "field 'mRadio_inter' and method 'onClick'");
        target.mRadio_inter = finder.castView(view, R.id.radio_inter, "field 'mRadio_inter'", RadioButton.class);
        radioInterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_advanced, "field 'mRadio_advanced' and method 'onClick'");
        target.mRadio_advanced = finder.castView(view, R.id.radio_advanced, "field 'mRadio_advanced'", RadioButton.class);
        radioAdvancedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The RadioGroup gets no listener here. Any checked-change handling on it has to be
        // attached by the activity itself after binding.
        target.mRadio_group = finder.findRequiredViewAsType(source, R.id.setting_radiogroup, "field 'mRadio_group'", RadioGroup.class);
        view = finder.findRequiredView(source, R.id.hoverboard_setting_mode, "field 'hoverboardSettingMode' and method 'onClick'");
        target.hoverboardSettingMode = finder.castView(view, R.id.hoverboard_setting_mode, "field 'hoverboardSettingMode'", LinearLayout.class);
        hoverboardSettingModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image_speed, "field 'mImage_speed' and method 'onClick'");
        target.mImage_speed = finder.castView(view, R.id.image_speed, "field 'mImage_speed'", ImageView.class);
        imageSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Seek bars are bound without any listener. Progress callbacks have to be installed by the
        // activity after this constructor returns, and unbind does not remove them.
        target.mSeekbar_sudu = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sudu, "field 'mSeekbar_sudu'", SeekBar.class);
        view = finder.findRequiredView(source, R.id.hoverboard_speed_style, "field 'hoverboard_speed_style' and method 'onClick'");
        target.hoverboard_speed_style = finder.castView(view, R.id.hoverboard_speed_style, "field 'hoverboard_speed_style'", LinearLayout.class);
        hoverboardSpeedStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A second speed seek bar under a separate id. It is bound the same way as mSeekbar_sudu
        // and also gets no listener from this class.
        target.scooter_setting_seekbar_sudu = finder.findRequiredViewAsType(source, R.id.scooter_setting_seekbar_sudu, "field 'scooter_setting_seekbar_sudu'", SeekBar.class);
        view = finder.findRequiredView(source, R.id.scooter_speed_style, "field 'scooter_speed_style' and method 'onClick'");
        target.scooter_speed_style = finder.castView(view, R.id.scooter_speed_style, "field 'scooter_speed_style'", LinearLayout.class);
        scooterSpeedStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.hoverboard_speed, "field 'hoverboardSpeed' and method 'onClick'");
        target.hoverboardSpeed = finder.castView(view, R.id.hoverboard_speed, "field 'hoverboardSpeed'", LinearLayout.class);
        hoverboardSpeedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // viewHoverboardForce is bound as a plain View with no cast, so any widget type under this
        // id passes the check.
        target.viewHoverboardForce = finder.findRequiredView(source, R.id.view_hoverboard_force, "field 'viewHoverboardForce'");
        // The id constant is image_forece, spelled as in the resource. It is paired with the field
        // mImage_force, so renaming either side breaks the lookup or the field assignment.
        view = finder.findRequiredView(source, R.id.image_forece, "field 'mImage_force' and method 'onClick'");
        target.mImage_force = finder.castView(view, R.id.image_forece, "field 'mImage_force'", ImageView.class);
        imageForceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSeekbar_force = finder.findRequiredViewAsType(source, R.id.setting_seekbar_force, "field 'mSeekbar_force'", SeekBar.class);
        view = finder.findRequiredView(source, R.id.hoverboard_force, "field 'hoverboardForce' and method 'onClick'");
        target.hoverboardForce = finder.castView(view, R.id.hoverboard_force, "field 'hoverboardForce'", LinearLayout.class);
        hoverboardForceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Another plain View binding without a listener, for the sensitivity row, mirroring
        // viewHoverboardForce.
        target.viewHoverboardSensistivity = finder.findRequiredView(source, R.id.view_hoverboard_sensistivity, "field 'viewHoverboardSensistivity'");
        view = finder.findRequiredView(source, R.id.image_sensitivity, "field 'mImage_sensitivity' and method 'onClick'");
        target.mImage_sensitivity = finder.castView(view, R.id.image_sensitivity, "field 'mImage_sensitivity'", ImageView.class);
        imageSensitivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSeekbar_sensivity = finder.findRequiredViewAsType(source, R.id.setting_seekbar_sensivity, "field 'mSeekbar_sensivity'", SeekBar.class);
        view = finder.findRequiredView(source, R.id.hoverboard_sensistivity, "field 'hoverboardSensistivity' and method 'onClick'");
        target.hoverboardSensistivity = finder.castView(view, R.id.hoverboard_sensistivity, "field 'hoverboardSensistivity'", LinearLayout.class);
        hoverboardSensistivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field name does not follow the id name (setting_lin_shutdown_time). Only the R.id
        // constant decides which view is found, so the field and id must be kept in sync by hand.
        view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time, "field 'mLin_xiumian' and method 'onClick'");
        target.mLin_xiumian = finder.castView(view, R.id.setting_lin_shutdown_time, "field 'mLin_xiumian'", LinearLayout.class);
        settingLinShutdownTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_lin_system_info, "field 'mLin_xitong_info' and method 'onClick'");
        target.mLin_xitong_info = finder.castView(view, R.id.setting_lin_system_info, "field 'mLin_xitong_info'", LinearLayout.class);
        settingLinSystemInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_lin_check, "field 'mLin_check_info' and method 'onClick'");
        target.mLin_check_info = finder.castView(view, R.id.setting_lin_check, "field 'mLin_check_info'", LinearLayout.class);
        settingLinCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as an untyped View with no cast or listener, so this binding places no type
        // constraint on it.
        target.setting_lin_shutdown_time_view = finder.findRequiredView(source, R.id.setting_lin_shutdown_time_view, "field 'setting_lin_shutdown_time_view'");
        target.change_password_text = finder.findRequiredViewAsType(source, R.id.change_password_text, "field 'change_password_text'", TextView.class);
        view = finder.findRequiredView(source, R.id.standby_send, "field 'standbySend' and method 'onClick'");
        target.standbySend = finder.castView(view, R.id.standby_send, "field 'standbySend'", ImageView.class);
        standbySendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Two containers bound without listeners. Any showing or hiding of these sections is left
        // to the activity.
        target.setting_lin_standby = finder.findRequiredViewAsType(source, R.id.setting_lin_standby, "field 'setting_lin_standby'", LinearLayout.class);
        target.hoverboard_setting_startup = finder.findRequiredViewAsType(source, R.id.hoverboard_setting_startup, "field 'hoverboard_setting_startup'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.startup_hint_btn, "field 'startup_hint_btn' and method 'onClick'");
        target.startup_hint_btn = finder.castView(view, R.id.startup_hint_btn, "field 'startup_hint_btn'", ImageView.class);
        startupHintBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two start-mode radio buttons, like the level buttons, report through the shared
        // onClick rather than through a group listener.
        view = finder.findRequiredView(source, R.id.radio_zero_start, "field 'radio_zero_start' and method 'onClick'");
        target.radio_zero_start = finder.castView(view, R.id.radio_zero_start, "field 'radio_zero_start'", RadioButton.class);
        radioZeroStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.radio_push_start, "field 'radio_push_start' and method 'onClick'");
        target.radio_push_start = finder.castView(view, R.id.radio_push_start, "field 'radio_push_start'", RadioButton.class);
        radioPushStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_per_btn, "field 'setting_per_btn' and method 'onClick'");
        target.setting_per_btn = finder.castView(view, R.id.setting_per_btn, "field 'setting_per_btn'", ImageView.class);
        settingPerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_mode_btn, "field 'setting_mode_btn' and method 'onClick'");
        target.setting_mode_btn = finder.castView(view, R.id.setting_mode_btn, "field 'setting_mode_btn'", ImageView.class);
        settingModeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // liner_walk_mode gets no listener, while its sibling liner_beam_light below does, so only
        // the latter's clicks reach onClick.
        target.liner_walk_mode = finder.findRequiredViewAsType(source, R.id.liner_walk_mode, "field 'liner_walk_mode'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.liner_beam_light, "field 'liner_beam_light' and method 'onClick'");
        target.liner_beam_light = finder.castView(view, R.id.liner_beam_light, "field 'liner_beam_light'", LinearLayout.class);
        linerBeamLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Two more containers fetched by type without listeners. Their activity fields are nulled
        // in unbind like every other bound field.
        target.liner_per = finder.findRequiredViewAsType(source, R.id.liner_per, "field 'liner_per'", LinearLayout.class);
        target.liner_speed = finder.findRequiredViewAsType(source, R.id.liner_speed, "field 'liner_speed'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.setting_lin_repwd_lock, "field 'setting_lin_repwd_lock' and method 'onClick'");
        target.setting_lin_repwd_lock = finder.castView(view, R.id.setting_lin_repwd_lock, "field 'setting_lin_repwd_lock'", LinearLayout.class);
        settingLinRepwdLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is the only binding whose description names just the method. The view is never
        // stored on the activity, so this class's settingMapRecordView field is its only
        // reference, and that is what lets unbind detach it.
        view = finder.findRequiredView(source, R.id.setting_map_record, "method 'onClick'");
        settingMapRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Teardown runs in three stages: null the activity's view fields, detach and forget each
     * listener view, then release the activity. Calling it twice throws, because the first call
     * leaves target null.
     */
    @Override
    public void unbind() {
        // Reads the field into a local so the guard and the nulling below use one consistent
        // reference.
        T target = this.target;
        // Guards against a second unbind. Without it, the listener-view fields would already be
        // null and the first setOnClickListener call would throw a NullPointerException instead of
        // this clearer error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the activity release its references to the views. Any activity
        // code that touches these fields after unbind will see null rather than stale views. Every
        // field assigned in the constructor must appear in this list.
        target.mImage_back = null;
        target.mText_title = null;
        target.settingCarImage = null;
        target.setting_image = null;
        target.setting_modity_blue_name = null;
        target.mLin_rename = null;
        target.mLin_repwd = null;
        target.mRadio_beginner = null;
        target.mRadio_inter = null;
        target.mRadio_advanced = null;
        target.mRadio_group = null;
        target.hoverboardSettingMode = null;
        target.mImage_speed = null;
        target.mSeekbar_sudu = null;
        target.hoverboard_speed_style = null;
        target.scooter_setting_seekbar_sudu = null;
        target.scooter_speed_style = null;
        target.hoverboardSpeed = null;
        target.viewHoverboardForce = null;
        target.mImage_force = null;
        target.mSeekbar_force = null;
        target.hoverboardForce = null;
        target.viewHoverboardSensistivity = null;
        target.mImage_sensitivity = null;
        target.mSeekbar_sensivity = null;
        target.hoverboardSensistivity = null;
        target.mLin_xiumian = null;
        target.mLin_xitong_info = null;
        target.mLin_check_info = null;
        target.setting_lin_shutdown_time_view = null;
        target.change_password_text = null;
        target.standbySend = null;
        target.setting_lin_standby = null;
        target.hoverboard_setting_startup = null;
        target.startup_hint_btn = null;
        target.radio_zero_start = null;
        target.radio_push_start = null;
        target.setting_per_btn = null;
        target.setting_mode_btn = null;
        target.liner_walk_mode = null;
        target.liner_beam_light = null;
        target.liner_per = null;
        target.liner_speed = null;
        target.setting_lin_repwd_lock = null;

        // Each anonymous listener captures the final target parameter. Removing it from the view,
        // besides nulling the field, stops the view hierarchy from keeping the activity and this
        // binding reachable through the listener.
        topActionBackView.setOnClickListener(null);
        topActionBackView = null;
        settingLinRenameView.setOnClickListener(null);
        settingLinRenameView = null;
        settingLinRepwdView.setOnClickListener(null);
        settingLinRepwdView = null;
        radioBeginnerView.setOnClickListener(null);
        radioBeginnerView = null;
        radioInterView.setOnClickListener(null);
        radioInterView = null;
        radioAdvancedView.setOnClickListener(null);
        radioAdvancedView = null;
        hoverboardSettingModeView.setOnClickListener(null);
        hoverboardSettingModeView = null;
        imageSpeedView.setOnClickListener(null);
        imageSpeedView = null;
        hoverboardSpeedStyleView.setOnClickListener(null);
        hoverboardSpeedStyleView = null;
        scooterSpeedStyleView.setOnClickListener(null);
        scooterSpeedStyleView = null;
        hoverboardSpeedView.setOnClickListener(null);
        hoverboardSpeedView = null;
        imageForceView.setOnClickListener(null);
        imageForceView = null;
        hoverboardForceView.setOnClickListener(null);
        hoverboardForceView = null;
        imageSensitivityView.setOnClickListener(null);
        imageSensitivityView = null;
        hoverboardSensistivityView.setOnClickListener(null);
        hoverboardSensistivityView = null;
        settingLinShutdownTimeView.setOnClickListener(null);
        settingLinShutdownTimeView = null;
        settingLinSystemInfoView.setOnClickListener(null);
        settingLinSystemInfoView = null;
        settingLinCheckView.setOnClickListener(null);
        settingLinCheckView = null;
        standbySendView.setOnClickListener(null);
        standbySendView = null;
        startupHintBtnView.setOnClickListener(null);
        startupHintBtnView = null;
        radioZeroStartView.setOnClickListener(null);
        radioZeroStartView = null;
        radioPushStartView.setOnClickListener(null);
        radioPushStartView = null;
        settingPerBtnView.setOnClickListener(null);
        settingPerBtnView = null;
        settingModeBtnView.setOnClickListener(null);
        settingModeBtnView = null;
        linerBeamLightView.setOnClickListener(null);
        linerBeamLightView = null;
        settingLinRepwdLockView.setOnClickListener(null);
        settingLinRepwdLockView = null;
        // The last listener view is the one without an activity field, so this pair of lines is
        // its only cleanup. Dropping them would leave its listener, and with it the captured
        // activity, attached to the view.
        settingMapRecordView.setOnClickListener(null);
        settingMapRecordView = null;

        // Clearing target comes last so that a failure partway through the steps above leaves it
        // set. Once it is null, the guard makes any later unbind call throw.
        this.target = null;
    }
}
