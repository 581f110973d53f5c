/*
 * Connects RangeSettingActivity's header, weight field, two toggle icons and seek bar to its
 * fields, and routes clicks from three of them to onViewClicked. Lookups go through a Finder over
 * the given source. The clickable views are also kept here so unbind can remove their listeners.
 * unbind nulls every field it set, and it throws if it is called after the bindings are already
 * cleared.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class RangeSettingActivity_ViewBinding<T extends RangeSettingActivity> implements Unbinder {
  protected T target;

  /**
   * This overload serves a plain View root by delegating with Finder.VIEW.
   */
  public RangeSettingActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * These hold the back, outbound and return views only so that unbind can reach them to clear
   * their click listeners.
   */
  private View view2131558735;

  private View view2131558760;

  private View view2131558761;

  public RangeSettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The back icon is both a field and a click source, so it is fetched as a plain View, cast for
    // the field and then given the listener.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title, loading icon, header text, weight field and seek bar are fields only; no listener
    // is attached to them here.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.editWeight = finder.findRequiredViewAsType(source, R.id.edit_weight, "field 'editWeight'", EditText.class);
    view = finder.findRequiredView(source, R.id.rang_out_btn, "field 'rangOutBtn' and method 'onViewClicked'");
    target.rangOutBtn = finder.castView(view, R.id.rang_out_btn, "field 'rangOutBtn'", ImageView.class);
    view2131558760 = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps toggles the flag
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rang_reach_btn, "field 'rangReachBtn' and method 'onViewClicked'");
    target.rangReachBtn = finder.castView(view, R.id.rang_reach_btn, "field 'rangReachBtn'", ImageView.class);
    view2131558761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.seekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, and a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.editWeight = null;
    target.rangOutBtn = null;
    target.rangReachBtn = null;
    target.seekBar = null;

    // The listeners are detached before the references are dropped, so later taps do not reach an
    // activity whose fields are null.
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558760.setOnClickListener(null);
    view2131558760 = null;
    view2131558761.setOnClickListener(null);
    view2131558761 = null;

    // Nulling target marks this binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
