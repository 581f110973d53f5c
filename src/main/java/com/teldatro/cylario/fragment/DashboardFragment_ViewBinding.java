/*
 * Attaches the views of the dashboard layout to DashboardFragment's fields, wires their clicks,
 * and later detaches them. The constructor looks up each required view by id through the Finder
 * and casts it to the field's type. For ten clickable views it installs a debounced listener that
 * forwards to the fragment's single onViewClicked(View) handler, which tells the views apart by
 * the view passed in. Each clickable view is also kept in a private field so unbind can remove its
 * listener. unbind then clears the fragment's eighteen view fields and the target, so a second
 * call to unbind throws.
 */
package com.teldatro.cylario.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.cylario.utils.RoundProgressBar;
import com.teldatro.kugooa.R;

public class DashboardFragment_ViewBinding<T extends DashboardFragment> implements Unbinder {
  protected T target;

  /**
   * Convenience form for binding against a View; Finder.VIEW searches that view's hierarchy.
   */
  public DashboardFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Holds the open_left_btn view only so unbind can clear its listener; each view field below
   * plays the same role for one clickable view.
   */
  private View view2131558748;

  private View view2131558749;

  private View view2131558750;

  private View view2131558877;

  private View view2131558874;

  private View view2131558879;

  private View view2131558872;

  private View view2131558878;

  private View view2131558873;

  private View view2131558876;

  /**
   * If a required view is absent from the layout, findRequiredView throws with the quoted
   * description naming the field or method that needed it, so binding fails at once instead of
   * leaving a null field.
   */
  public DashboardFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is found once and then cast, because the same instance is needed both for the typed
    // field and for the stored listener reference.
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131558748 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables
    // clicking after the previous one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // search_btn is bound as a TextView, unlike the image buttons around it, so this field's type
    // must follow the widget declared in the layout.
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    view2131558749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    view2131558750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are fetched and cast in one step and get no listener, so no reference to
    // them is stored.
    target.roundProgressBar = finder.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", RoundProgressBar.class);
    view = finder.findRequiredView(source, R.id.main_camera_state, "field 'mainCameraState' and method 'onViewClicked'");
    target.mainCameraState = finder.castView(view, R.id.main_camera_state, "field 'mainCameraState'", ImageView.class);
    view2131558877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids must exist in the layout with the requested widget types; a mismatched type makes
    // findRequiredViewAsType fail on the cast.
    target.mainSpeed = finder.findRequiredViewAsType(source, R.id.main_speed, "field 'mainSpeed'", TextView.class);
    target.mainSpeedPer = finder.findRequiredViewAsType(source, R.id.main_speed_per, "field 'mainSpeedPer'", TextView.class);
    target.mainBattery = finder.findRequiredViewAsType(source, R.id.main_battery, "field 'mainBattery'", ImageView.class);
    target.mainRemaining = finder.findRequiredViewAsType(source, R.id.main_remaining, "field 'mainRemaining'", TextView.class);
    target.mainToArrival = finder.findRequiredViewAsType(source, R.id.main_to_arrival, "field 'mainToArrival'", TextView.class);
    target.mainEta = finder.findRequiredViewAsType(source, R.id.main_eta, "field 'mainEta'", TextView.class);
    target.main_eta_text = finder.findRequiredViewAsType(source, R.id.main_eta_text, "field 'main_eta_text'", TextView.class);
    target.main_to_arrival_text = finder.findRequiredViewAsType(source, R.id.main_to_arrival_text, "field 'main_to_arrival_text'", TextView.class);
    view = finder.findRequiredView(source, R.id.frame_layout_dash, "field 'frame_layout_dash' and method 'onViewClicked'");
    target.frame_layout_dash = finder.castView(view, R.id.frame_layout_dash, "field 'frame_layout_dash'", FrameLayout.class);
    view2131558874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dashboard_search_bar = finder.findRequiredViewAsType(source, R.id.dashboard_search_bar, "field 'dashboard_search_bar'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.selector_light_btn, "field 'selector_light_btn' and method 'onViewClicked'");
    target.selector_light_btn = finder.castView(view, R.id.selector_light_btn, "field 'selector_light_btn'", ImageView.class);
    view2131558879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lock_btn, "field 'lock_btn' and method 'onViewClicked'");
    target.lock_btn = finder.castView(view, R.id.lock_btn, "field 'lock_btn'", ImageView.class);
    view2131558872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selector_mode_btn, "field 'selector_mode_btn' and method 'onViewClicked'");
    target.selector_mode_btn = finder.castView(view, R.id.selector_mode_btn, "field 'selector_mode_btn'", ImageView.class);
    view2131558878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // location_btn and dash_speak_btn have no field on the fragment; they are looked up only to
    // attach the click handler.
    view = finder.findRequiredView(source, R.id.location_btn, "method 'onViewClicked'");
    view2131558873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dash_speak_btn, "method 'onViewClicked'");
    view2131558876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields keeps it from holding on to the destroyed view tree after
    // unbinding.
    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.roundProgressBar = null;
    target.mainCameraState = null;
    target.mainSpeed = null;
    target.mainSpeedPer = null;
    target.mainBattery = null;
    target.mainRemaining = null;
    target.mainToArrival = null;
    target.mainEta = null;
    target.main_eta_text = null;
    target.main_to_arrival_text = null;
    target.frame_layout_dash = null;
    target.dashboard_search_bar = null;
    target.selector_light_btn = null;
    target.lock_btn = null;
    target.selector_mode_btn = null;

    // Removing each listener drops the views' reference to the fragment, and the stored view
    // reference is then released.
    view2131558748.setOnClickListener(null);
    view2131558748 = null;
    view2131558749.setOnClickListener(null);
    view2131558749 = null;
    view2131558750.setOnClickListener(null);
    view2131558750 = null;
    view2131558877.setOnClickListener(null);
    view2131558877 = null;
    view2131558874.setOnClickListener(null);
    view2131558874 = null;
    view2131558879.setOnClickListener(null);
    view2131558879 = null;
    view2131558872.setOnClickListener(null);
    view2131558872 = null;
    view2131558878.setOnClickListener(null);
    view2131558878 = null;
    view2131558873.setOnClickListener(null);
    view2131558873 = null;
    view2131558876.setOnClickListener(null);
    view2131558876 = null;

    // Marks this binding as spent so the guard above rejects any later call.
    this.target = null;
  }
}
