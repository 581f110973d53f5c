/*
 * Connects NewNfcActivity's bound fields to views found under a root view, and attaches click
 * listeners for the four clickable ids, each passing the clicked view to the activity's onClick.
 * The constructor must run after the content view is set, because every lookup is required and
 * fails on a missing id or a wrong view type. unbind undoes both steps by nulling the activity's
 * fields and detaching the listeners; calling it a second time throws.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.view.SwapRecyclerView;

public class NewNfcActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private NewNfcActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners.
   */
  private View view7f0a0102;

  private View view7f0a03f8;

  private View view7f0a04d0;

  private View view7f0a00d3;

  public NewNfcActivity_ViewBinding(NewNfcActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public NewNfcActivity_ViewBinding(final NewNfcActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.circle_bar, "field 'topBar'", RelativeLayout.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'topBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.circle_bar_image, "field 'topBarBack' and method 'onClick'");
    target.topBarBack = Utils.castView(view, R.id.circle_bar_image, "field 'topBarBack'", ImageView.class);
    view7f0a0102 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topBarTvBtn = Utils.findRequiredViewAsType(source, R.id.circle_publier_btn, "field 'topBarTvBtn'", TextView.class);
    target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.select_all_btn, "field 'selectAllBtn'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nfc_card_rv, "field 'recyclerView'", SwapRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nfc_fun_btn, "field 'nfcFunBtn' and method 'onClick'");
    target.nfcFunBtn = Utils.castView(view, R.id.nfc_fun_btn, "field 'nfcFunBtn'", Button.class);
    view7f0a03f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchingLayout = Utils.findRequiredViewAsType(source, R.id.searching_layout, "field 'searchingLayout'", LinearLayout.class);
    target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
    target.nfcFramelayout = Utils.findRequiredViewAsType(source, R.id.nfc_framelayout, "field 'nfcFramelayout'", FrameLayout.class);
    target.searchingImg = Utils.findRequiredViewAsType(source, R.id.searching_img, "field 'searchingImg'", ImageView.class);
    target.searchResultTv = Utils.findRequiredViewAsType(source, R.id.search_result_tv, "field 'searchResultTv'", TextView.class);
    target.searchResultImage = Utils.findRequiredViewAsType(source, R.id.search_result_image, "field 'searchResultImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_result_btn, "field 'searchResultBtn' and method 'onClick'");
    target.searchResultBtn = Utils.castView(view, R.id.search_result_btn, "field 'searchResultBtn'", Button.class);
    view7f0a04d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'emptyViewLayout'", LinearLayout.class);
    // cancel_search_img has no field in the activity, only a click listener, so its lookup
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.cancel_search_img, "method 'onClick'");
    view7f0a00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewNfcActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.topBarTitle = null;
    target.topBarBack = null;
    target.topBarTvBtn = null;
    target.selectAllBtn = null;
    target.recyclerView = null;
    target.nfcFunBtn = null;
    target.searchLayout = null;
    target.searchingLayout = null;
    target.searchResultLayout = null;
    target.nfcFramelayout = null;
    target.searchingImg = null;
    target.searchResultTv = null;
    target.searchResultImage = null;
    target.searchResultBtn = null;
    target.emptyViewLayout = null;

    // Removing the listeners stops these views from holding references back to the activity.
    view7f0a0102.setOnClickListener(null);
    view7f0a0102 = null;
    view7f0a03f8.setOnClickListener(null);
    view7f0a03f8 = null;
    view7f0a04d0.setOnClickListener(null);
    view7f0a04d0 = null;
    view7f0a00d3.setOnClickListener(null);
    view7f0a00d3 = null;
  }
}
