/*
 * Binds AppVersionActivity's annotated fields to views in the source and wires the back arrow's
 * click to onViewClicked. The constructor does all lookups at once. The back view is kept so that
 * unbind can detach its listener. unbind nulls every bound field and the target, and a second call
 * throws.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class AppVersionActivity_ViewBinding<T extends AppVersionActivity> implements Unbinder {
  protected T target;

  /**
   * Convenience form for binding against a View, which passes Finder.VIEW as the lookup strategy.
   */
  public AppVersionActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  private View topActionBackView;

  public AppVersionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is required, so binding fails at once if the layout lacks top_action_back.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    // The view is kept in a field so that unbind can remove the click listener set next.
    topActionBackView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.settingImage = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", RelativeLayout.class);
    target.versionInfo = finder.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.settingImage = null;
    target.versionInfo = null;

    topActionBackView.setOnClickListener(null);
    topActionBackView = null;

    // Clearing target marks this binding as spent for the check above.
    this.target = null;
  }
}
