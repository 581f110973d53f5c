/*
 * Connects a MainLeftFragment to the views of its inflated layout. The constructor looks up each
 * view by id and stores it in a field of the fragment. It also hooks six clickable views to the
 * fragment's single onViewClicked(View) handler, and unbind undoes all of this. The fragment's
 * fields and the six private View fields are shared between the two steps, so unbind must run
 * after the constructor and only once. Each listener passes the clicked view through, so
 * onViewClicked tells the rows apart by the view it receives.
 */
package com.teldatro.cylario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class MainLeftFragment_ViewBinding<T extends MainLeftFragment> implements Unbinder {
  /**
   * The bound fragment; the constructor sets it and unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  protected T target;

  public MainLeftFragment_ViewBinding(T target, View source) {
    // Convenience form for a plain View root, using ButterKnife's Finder.VIEW to look ids up under
    // that view.
    this(target, Finder.VIEW, source);
  }

  /**
   * Kept only so unbind can remove the click listener it set on this view; the other five private
   * View fields below serve the same purpose for their own views.
   */
  private View view2131558892;

  private View view2131558895;

  private View view2131558898;

  private View view2131558901;

  private View view2131558888;

  private View view2131558889;

  /**
   * Each findRequired call throws when the id is absent from source or the view has another type,
   * naming the quoted field or method in the message. A layout change that drops or retypes one of
   * these views therefore fails here, at bind time, rather than as a null field later.
   */
  public MainLeftFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.lightIcon = finder.findRequiredViewAsType(source, R.id.light_icon, "field 'lightIcon'", ImageView.class);
    target.mainFragmentLightText = finder.findRequiredViewAsType(source, R.id.main_fragment_light_text, "field 'mainFragmentLightText'", TextView.class);
    // Views that are both a field and a click target are found once, cast into the fragment's
    // field, kept in a private field and then given a listener.
    view = finder.findRequiredView(source, R.id.main_fragment_light, "field 'mainFragmentLight' and method 'onViewClicked'");
    target.mainFragmentLight = finder.castView(view, R.id.main_fragment_light, "field 'mainFragmentLight'", RelativeLayout.class);
    view2131558892 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, then calls doClick, which forwards the clicked view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingIcon = finder.findRequiredViewAsType(source, R.id.setting_icon, "field 'settingIcon'", ImageView.class);
    target.mainFragmentSettingText = finder.findRequiredViewAsType(source, R.id.main_fragment_setting_text, "field 'mainFragmentSettingText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_fragment_setting, "field 'mainFragmentSetting' and method 'onViewClicked'");
    target.mainFragmentSetting = finder.castView(view, R.id.main_fragment_setting, "field 'mainFragmentSetting'", RelativeLayout.class);
    view2131558895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.versionIcon = finder.findRequiredViewAsType(source, R.id.version_icon, "field 'versionIcon'", ImageView.class);
    target.mainFragmentVersionText = finder.findRequiredViewAsType(source, R.id.main_fragment_version_text, "field 'mainFragmentVersionText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_fragment_version, "field 'mainFragmentVersion' and method 'onViewClicked'");
    target.mainFragmentVersion = finder.castView(view, R.id.main_fragment_version, "field 'mainFragmentVersion'", RelativeLayout.class);
    view2131558898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shareIcon = finder.findRequiredViewAsType(source, R.id.share_icon, "field 'shareIcon'", ImageView.class);
    target.mainFragmentShareText = finder.findRequiredViewAsType(source, R.id.main_fragment_share_text, "field 'mainFragmentShareText'", TextView.class);
    view = finder.findRequiredView(source, R.id.main_fragment_share, "field 'mainFragmentShare' and method 'onViewClicked'");
    target.mainFragmentShare = finder.castView(view, R.id.main_fragment_share, "field 'mainFragmentShare'", RelativeLayout.class);
    view2131558901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.left_arrow, "field 'left_arrow' and method 'onViewClicked'");
    target.left_arrow = finder.castView(view, R.id.left_arrow, "field 'left_arrow'", ImageView.class);
    view2131558888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bluetooth row has a listener but no field on the fragment, so it is reached only through
    // view2131558889 and has no matching line among the target fields cleared in unbind.
    view = finder.findRequiredView(source, R.id.main_fragment_bluetooth, "method 'onViewClicked'");
    view2131558889 = view;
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
    // A second call throws here instead of reaching the listener calls below on views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lightIcon = null;
    target.mainFragmentLightText = null;
    target.mainFragmentLight = null;
    target.settingIcon = null;
    target.mainFragmentSettingText = null;
    target.mainFragmentSetting = null;
    target.versionIcon = null;
    target.mainFragmentVersionText = null;
    target.mainFragmentVersion = null;
    target.shareIcon = null;
    target.mainFragmentShareText = null;
    target.mainFragmentShare = null;
    target.left_arrow = null;

    // Removing each listener drops the anonymous listener's reference to the target, so these
    // views no longer lead back to the fragment through it.
    view2131558892.setOnClickListener(null);
    view2131558892 = null;
    view2131558895.setOnClickListener(null);
    view2131558895 = null;
    view2131558898.setOnClickListener(null);
    view2131558898 = null;
    view2131558901.setOnClickListener(null);
    view2131558901 = null;
    view2131558888.setOnClickListener(null);
    view2131558888 = null;
    view2131558889.setOnClickListener(null);
    view2131558889 = null;

    // Setting target to null last makes any later unbind hit the check above.
    this.target = null;
  }
}
