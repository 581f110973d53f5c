/*
 * Binds two views of a MainActivity to its fields on construction and clears them again on unbind,
 * following the ButterKnife Unbinder contract. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when the view is missing or has the wrong type. unbind
 * can succeed only once, and a second call throws.
 */
package com.cylario.kugookirin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.kugookirin.view.MyTabLayout;
import com.cylario.kugookirin.view.NoSwipeViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.fragment_vp, "field 'fragmentVp'", NoSwipeViewPager.class);
    target.bottomTabLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tabLayout, "field 'bottomTabLayout'", MyTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.fragmentVp = null;
    target.bottomTabLayout = null;
  }
}
