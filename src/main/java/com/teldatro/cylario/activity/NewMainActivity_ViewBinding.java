/*
 * Connects NewMainActivity's layout to its fields and sends clicks from four bottom-bar views to
 * the activity's onViewClicked. The constructor finds each view in the given source through a
 * Finder and stores it on the target. It keeps each clickable view in a private field so that
 * unbind can detach its listener. Construct it once per target. unbind clears every field and
 * listener it set, and a second unbind call throws.
 */
package com.teldatro.cylario.activity;

import androidx.drawerlayout.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class NewMainActivity_ViewBinding<T extends NewMainActivity> implements Unbinder {
  protected T target;

  /**
   * Used when the root is a plain View; it delegates with Finder.VIEW so lookups search that
   * view's hierarchy.
   */
  public NewMainActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * These fields keep the four clickable views alive in this object so unbind can set their
   * listeners to null; the target only holds three of them.
   */
  private View view2131558617;

  private View view2131558619;

  private View view2131558620;

  private View view2131558618;

  public NewMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    View view;
    // The view is looked up once as a plain View so the same instance can be cast into the typed
    // field and also receive the click listener.
    view = finder.findRequiredView(source, R.id.dashboard_bottom_btn, "field 'dashboard_bottom_btn' and method 'onViewClicked'");
    target.dashboard_bottom_btn = finder.castView(view, R.id.dashboard_bottom_btn, "field 'dashboard_bottom_btn'", RadioButton.class);
    view2131558617 = view;
    // Each button gets its own debouncing listener, so rapid repeated taps are collapsed before
    // they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_bottom_btn, "field 'navigation_bottom_btn' and method 'onViewClicked'");
    target.navigation_bottom_btn = finder.castView(view, R.id.navigation_bottom_btn, "field 'navigation_bottom_btn'", RadioButton.class);
    view2131558619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_bottom_btn, "field 'camera_bottom_btn' and method 'onViewClicked'");
    target.camera_bottom_btn = finder.castView(view, R.id.camera_bottom_btn, "field 'camera_bottom_btn'", RadioButton.class);
    view2131558620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainBottomRg = finder.findRequiredViewAsType(source, R.id.main_bottom_rg, "field 'mainBottomRg'", RadioGroup.class);
    target.drawerlayout = finder.findRequiredViewAsType(source, R.id.drawerlayout, "field 'drawerlayout'", DrawerLayout.class);
    // more_bottom_btn is only wired for clicks; the target has no field for it, so the only trace
    // of it here is the saved view used by unbind.
    view = finder.findRequiredView(source, R.id.more_bottom_btn, "method 'onViewClicked'");
    view2131558618 = view;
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
    // A null target means unbind already ran, so calling it twice fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;
    target.dashboard_bottom_btn = null;
    target.navigation_bottom_btn = null;
    target.camera_bottom_btn = null;
    target.mainBottomRg = null;
    target.drawerlayout = null;

    // Removing the listeners stops clicks that arrive after unbind from calling into an activity
    // whose fields are now null.
    view2131558617.setOnClickListener(null);
    view2131558617 = null;
    view2131558619.setOnClickListener(null);
    view2131558619 = null;
    view2131558620.setOnClickListener(null);
    view2131558620 = null;
    view2131558618.setOnClickListener(null);
    view2131558618 = null;

    this.target = null;
  }
}
