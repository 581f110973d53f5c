/*
 * Binds BrightnessActivity's views the way Butter Knife does. The constructor looks up each
 * required view by id in the source view, defaulting to the window's decor view, and assigns it to
 * the activity's package-visible field. A missing or wrongly typed view makes Utils throw with the
 * quoted field description. The back button also gets a debouncing click listener that forwards to
 * the activity's onClick. unbind clears every field and the listener, and a second call throws
 * IllegalStateException.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class BrightnessActivity_ViewBinding implements Unbinder {
  private BrightnessActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's field has been
   * cleared.
   */
  private View topBackBtnView;

  public BrightnessActivity_ViewBinding(BrightnessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrightnessActivity_ViewBinding(final BrightnessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    topBackBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    target.instrumentImg = Utils.findRequiredViewAsType(source, R.id.instrument_img, "field 'instrumentImg'", ImageView.class);
    target.level01 = Utils.findRequiredViewAsType(source, R.id.level_01, "field 'level01'", ImageView.class);
    target.level02 = Utils.findRequiredViewAsType(source, R.id.level_02, "field 'level02'", ImageView.class);
    target.level03 = Utils.findRequiredViewAsType(source, R.id.level_03, "field 'level03'", ImageView.class);
    target.brightBar = Utils.findRequiredViewAsType(source, R.id.bright_bar, "field 'brightBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BrightnessActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackBtn = null;
    target.topBackTitle = null;
    target.instrumentImg = null;
    target.level01 = null;
    target.level02 = null;
    target.level03 = null;
    target.brightBar = null;

    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
  }
}
