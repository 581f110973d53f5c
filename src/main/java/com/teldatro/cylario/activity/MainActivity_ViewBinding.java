/*
 * Puts MainActivity's layout views into its fields and sends clicks on ten of them to the
 * activity's onViewClicked, then undoes all of it on unbind. The constructor resolves each view in
 * the source through a Finder and stores twenty-six views on the target. For each clickable view
 * it also keeps the View in a private field, so unbind can later detach that view's listener.
 * unbind clears the target's fields, removes the ten listeners and finally drops the target, so a
 * second call fails.
 */
package com.teldatro.cylario.activity;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.cylario.utils.RoundProgressBar;
import com.teldatro.kugooa.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled at the end of unbind, which
   * is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Binds against a plain view hierarchy: Finder.VIEW looks views up inside the given View instead
   * of an activity, then hands off to the full constructor.
   */
  public MainActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Each of the ten View fields holds one clickable view found in the constructor. Its listener is
   * set there, and unbind uses the same reference to remove it, because by then the target's own
   * field has already been cleared.
   */
  private View view2131558735;

  private View view2131559022;

  private View view2131558941;

  private View view2131558947;

  private View view2131558948;

  private View view2131558949;

  private View view2131558950;

  private View view2131558778;

  private View view2131558953;

  private View view2131558952;

  /**
   * Throws if any required view is absent or of the wrong class, so the layout must contain every
   * ID used below. The final target parameter is what the anonymous listeners capture.
   */
  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The raw View is fetched first and then cast, so the same object serves both as the typed
    // field and as the listener host. The description string appears only in the error if the
    // lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558735 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls onViewClicked once. The clicked
    // view itself is passed, so one method receives the taps from all ten buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step. No View
    // is stored for them because no listener is attached.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    view = finder.findRequiredView(source, R.id.top_action_tv, "field 'topActionTv' and method 'onViewClicked'");
    target.topActionTv = finder.castView(view, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    view2131559022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_speed_map_btn, "field 'mainSpeedMapBtn' and method 'onViewClicked'");
    target.mainSpeedMapBtn = finder.castView(view, R.id.main_speed_map_btn, "field 'mainSpeedMapBtn'", ImageView.class);
    view2131558941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainMap = finder.findRequiredViewAsType(source, R.id.main_map, "field 'mainMap'", TextView.class);
    target.batterySeekbar = finder.findRequiredViewAsType(source, R.id.battery_seekbar, "field 'batterySeekbar'", SeekBar.class);
    target.music_rotate = finder.findRequiredViewAsType(source, R.id.music_rotate, "field 'music_rotate'", ImageView.class);
    view = finder.findRequiredView(source, R.id.main_music_next, "field 'mainMusicNext' and method 'onViewClicked'");
    target.mainMusicNext = finder.castView(view, R.id.main_music_next, "field 'mainMusicNext'", ImageView.class);
    view2131558947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_pause, "field 'mainMusicPause' and method 'onViewClicked'");
    target.mainMusicPause = finder.castView(view, R.id.main_music_pause, "field 'mainMusicPause'", ImageView.class);
    view2131558948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_left, "field 'mainMusicLeft' and method 'onViewClicked'");
    target.mainMusicLeft = finder.castView(view, R.id.main_music_left, "field 'mainMusicLeft'", ImageView.class);
    view2131558949 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_music_right, "field 'mainMusicRight' and method 'onViewClicked'");
    target.mainMusicRight = finder.castView(view, R.id.main_music_right, "field 'mainMusicRight'", ImageView.class);
    view2131558950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.musicName = finder.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.mainMusic = finder.findRequiredViewAsType(source, R.id.main_music, "field 'mainMusic'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.standby_send, "field 'standbySend' and method 'onViewClicked'");
    target.standbySend = finder.castView(view, R.id.standby_send, "field 'standbySend'", TextView.class);
    view2131558778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_track, "field 'mainTrack' and method 'onViewClicked'");
    target.mainTrack = finder.castView(view, R.id.main_track, "field 'mainTrack'", TextView.class);
    view2131558953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.drawerlayout = finder.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    target.main_round_map = finder.findRequiredViewAsType(source, R.id.main_round_map, "field 'main_round_map'", RelativeLayout.class);
    target.main_biao_ban = finder.findRequiredViewAsType(source, R.id.main_biao_ban, "field 'main_biao_ban'", RelativeLayout.class);
    target.main_map_speed_num = finder.findRequiredViewAsType(source, R.id.main_map_speed_num, "field 'main_map_speed_num'", TextView.class);
    target.mainBiaoBanNum = finder.findRequiredViewAsType(source, R.id.main_biao_ban_num, "field 'mainBiaoBanNum'", TextView.class);
    target.battery_num = finder.findRequiredViewAsType(source, R.id.battery_num, "field 'battery_num'", TextView.class);
    view = finder.findRequiredView(source, R.id.mode_btn, "field 'mode_btn' and method 'onViewClicked'");
    target.mode_btn = finder.castView(view, R.id.mode_btn, "field 'mode_btn'", TextView.class);
    view2131558952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vehicle_biao_ban = finder.findRequiredViewAsType(source, R.id.vehicle_biao_ban, "field 'vehicle_biao_ban'", ImageView.class);
  }

  /**
   * Call this at most once per binding. Afterwards the activity's bound fields are null, so any
   * later use of them throws NullPointerException.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after a completed unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.roundProgressBar = null;
    target.mainSpeed = null;
    target.mainSpeedMapBtn = null;
    target.mainMap = null;
    target.batterySeekbar = null;
    target.music_rotate = null;
    target.mainMusicNext = null;
    target.mainMusicPause = null;
    target.mainMusicLeft = null;
    target.mainMusicRight = null;
    target.musicName = null;
    target.mainMusic = null;
    target.standbySend = null;
    target.mainTrack = null;
    target.drawerlayout = null;
    target.main_round_map = null;
    target.main_biao_ban = null;
    target.main_map_speed_num = null;
    target.mainBiaoBanNum = null;
    target.battery_num = null;
    target.mode_btn = null;
    target.vehicle_biao_ban = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity, so a view that outlives the activity does not keep it reachable.
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131559022.setOnClickListener(null);
    view2131559022 = null;
    view2131558941.setOnClickListener(null);
    view2131558941 = null;
    view2131558947.setOnClickListener(null);
    view2131558947 = null;
    view2131558948.setOnClickListener(null);
    view2131558948 = null;
    view2131558949.setOnClickListener(null);
    view2131558949 = null;
    view2131558950.setOnClickListener(null);
    view2131558950 = null;
    view2131558778.setOnClickListener(null);
    view2131558778 = null;
    view2131558953.setOnClickListener(null);
    view2131558953 = null;
    view2131558952.setOnClickListener(null);
    view2131558952 = null;

    // Cleared last, so the guard above trips only once every field and listener has been released.
    this.target = null;
  }
}
