/*
 * Wires a DiscoverFragment's views into the fragment's fields and hooks two buttons to its
 * onClick(View). The constructor looks up each view by id under the given root and fails if one is
 * missing or has the wrong type. It keeps the two clickable views in fields so that unbind can
 * later detach their listeners. unbind may run only once; after it, the fragment's view fields are
 * null.
 */
package com.cylario.kugookirin.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.view.SobLooperPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DiscoverFragment target;

  private View view7f0a0395;

  private View view7f0a04c3;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.discoverSlPager = Utils.findRequiredViewAsType(source, R.id.discover_sl_pager, "field 'discoverSlPager'", SobLooperPager.class);
    target.discoverTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'discoverTabLayout'", TabLayout.class);
    target.odoRankingRv = Utils.findRequiredViewAsType(source, R.id.odo_ranking_rv, "field 'odoRankingRv'", RecyclerView.class);
    target.socialRankingRv = Utils.findRequiredViewAsType(source, R.id.social_ranking_rv, "field 'socialRankingRv'", RecyclerView.class);
    target.discoverViewPager = Utils.findRequiredViewAsType(source, R.id.discover_view_pager, "field 'discoverViewPager'", ViewPager.class);
    target.odoRankingTv = Utils.findRequiredViewAsType(source, R.id.odo_ranking_tv, "field 'odoRankingTv'", TextView.class);
    target.socialRankingTv = Utils.findRequiredViewAsType(source, R.id.social_ranking_tv, "field 'socialRankingTv'", TextView.class);
    // The message button is both stored and clicked, so it is looked up once and then cast; the
    // message names both uses if the lookup fails.
    view = Utils.findRequiredView(source, R.id.message_btn, "field 'messageBtn' and method 'onClick'");
    target.messageBtn = Utils.castView(view, R.id.message_btn, "field 'messageBtn'", ImageView.class);
    view7f0a0395 = view;
    // Repeated rapid clicks are dropped, and the clicked view is passed on, so the fragment's one
    // onClick(View) must tell the message and search buttons apart by view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.discoverRefreshLayout = Utils.findRequiredViewAsType(source, R.id.discover_refreshLayout, "field 'discoverRefreshLayout'", SmartRefreshLayout.class);
    // The search button gets only a click handler and no fragment field, so this reference is the
    // only one unbind can use to remove the handler.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view7f0a04c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // Nulling target before the fields makes any later call throw instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverSlPager = null;
    target.discoverTabLayout = null;
    target.odoRankingRv = null;
    target.socialRankingRv = null;
    target.discoverViewPager = null;
    target.odoRankingTv = null;
    target.socialRankingTv = null;
    target.messageBtn = null;
    target.discoverRefreshLayout = null;

    view7f0a0395.setOnClickListener(null);
    view7f0a0395 = null;
    view7f0a04c3.setOnClickListener(null);
    view7f0a04c3 = null;
  }
}
