/*
 * Binds DiscoverSearchActivity's tab bar, pager, back button and search box to its fields, and
 * sends debounced clicks on the back button to its no-argument onClick(). unbind clears those
 * fields and the click listener. Calling unbind a second time throws, because target is already
 * null.
 */
package com.cylario.kugookirin.social;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cylario.kugookirin.R;

public class DiscoverSearchActivity_ViewBinding implements Unbinder {
  private DiscoverSearchActivity target;

  private View view7f0a01da;

  public DiscoverSearchActivity_ViewBinding(DiscoverSearchActivity target) {
    // Using the window's decor view as the root searches the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public DiscoverSearchActivity_ViewBinding(final DiscoverSearchActivity target, View source) {
    this.target = target;

    View view;
    target.discoverSearchTab = Utils.findRequiredViewAsType(source, R.id.discover_search_tab, "field 'discoverSearchTab'", TabLayout.class);
    target.discoverSearchViewPager = Utils.findRequiredViewAsType(source, R.id.discover_search_pager, "field 'discoverSearchViewPager'", ViewPager.class);
    // The back button is both a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.discover_search_back_btn, "field 'discoverSearchBackBtn' and method 'onClick'");
    target.discoverSearchBackBtn = Utils.castView(view, R.id.discover_search_back_btn, "field 'discoverSearchBackBtn'", TextView.class);
    // Kept so that unbind can remove the click listener.
    view7f0a01da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.discover_search_et, "field 'searchEt'", EditText.class);
  }

  @Override
  public void unbind() {
    DiscoverSearchActivity target = this.target;
    // Nulling target first makes a repeat call fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverSearchTab = null;
    target.discoverSearchViewPager = null;
    target.discoverSearchBackBtn = null;
    target.searchEt = null;

    view7f0a01da.setOnClickListener(null);
    view7f0a01da = null;
  }
}
