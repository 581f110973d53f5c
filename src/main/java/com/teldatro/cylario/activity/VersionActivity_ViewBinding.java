/*
 * Fills VersionActivity's annotated view fields from the given source and wires the back arrow to
 * onViewClicked. unbind reverses this: it nulls the fields, detaches the listener and clears the
 * target. Any later unbind call then fails.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class VersionActivity_ViewBinding<T extends VersionActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View topActionBackView;

  public VersionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the required view
    // is absent.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    topActionBackView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.versionInfo = finder.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.versionInfo = null;

    topActionBackView.setOnClickListener(null);
    topActionBackView = null;

    this.target = null;
  }
}
