/*
 * Binds a MoreFragment to its layout. The constructor stores seven views into the fragment's
 * fields and routes clicks on the introduction, version and share rows to onViewClicked(View).
 * unbind clears those fields and listeners. The three private View fields carry the clicked rows
 * from the constructor to unbind, and unbind may be called only once.
 */
package com.teldatro.cylario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
  protected T target;

  /**
   * Uses Finder.VIEW, which looks ids up under the given view.
   */
  public MoreFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Holds the introduction row so unbind can detach its listener; the next two fields do the same
   * for the version and share rows.
   */
  private View view2131558905;

  private View view2131558906;

  private View view2131558907;

  public MoreFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Any required view that is missing, or is of another type, makes these calls throw with the
    // quoted field name in the message, so the problem shows at bind time rather than as a null
    // field later.
    target.topActionBack = finder.findRequiredViewAsType(source, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.settingImage = finder.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.liner_introduction, "field 'linerIntroduction' and method 'onViewClicked'");
    target.linerIntroduction = finder.castView(view, R.id.liner_introduction, "field 'linerIntroduction'", LinearLayout.class);
    view2131558905 = view;
    // The listener forwards the clicked row itself, so MoreFragment.onViewClicked can switch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_version, "field 'linerVersion' and method 'onViewClicked'");
    target.linerVersion = finder.castView(view, R.id.liner_version, "field 'linerVersion'", LinearLayout.class);
    view2131558906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_share, "field 'linerShare' and method 'onViewClicked'");
    target.linerShare = finder.castView(view, R.id.liner_share, "field 'linerShare'", LinearLayout.class);
    view2131558907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.more_setting_image = finder.findRequiredViewAsType(source, R.id.more_setting_image, "field 'more_setting_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind sets target to null at the end, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.settingImage = null;
    target.linerIntroduction = null;
    target.linerVersion = null;
    target.linerShare = null;
    target.more_setting_image = null;

    // Clearing each listener drops the reference the anonymous listener holds to the fragment.
    view2131558905.setOnClickListener(null);
    view2131558905 = null;
    view2131558906.setOnClickListener(null);
    view2131558906 = null;
    view2131558907.setOnClickListener(null);
    view2131558907 = null;

    this.target = null;
  }
}
