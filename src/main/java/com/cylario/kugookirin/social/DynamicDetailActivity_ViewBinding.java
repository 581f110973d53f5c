/*
 * Connects DynamicDetailActivity's fields to views in its layout and sends clicks on four of those
 * views to its onClick. The constructor looks up each view by id and casts it to the field's type.
 * It keeps the clickable views in view7f0a0106, view7f0a0178, view7f0a02e3 and view7f0a02e0 so
 * that unbind can remove their listeners. unbind clears the target, every bound field and every
 * listener, and it may run only once.
 */
package com.cylario.kugookirin.social;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a second unbind is detected.
   */
  private DynamicDetailActivity target;

  private View view7f0a0106;

  private View view7f0a0178;

  private View view7f0a02e3;

  private View view7f0a02e0;

  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // For an activity, the whole window's decor view serves as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message names the field and the method
    // for the error.
    view = Utils.findRequiredView(source, R.id.circle_go_back, "field 'circleGoBack' and method 'onClick'");
    // castView throws if the view found is not an ImageView.
    target.circleGoBack = Utils.castView(view, R.id.circle_go_back, "field 'circleGoBack'", ImageView.class);
    view7f0a0106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without click handling are only looked up and cast, so they need no saved view.
    target.noSearchItem = Utils.findRequiredViewAsType(source, R.id.no_search_item, "field 'noSearchItem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_dyn_btn, "field 'deleteDynBtn' and method 'onClick'");
    target.deleteDynBtn = Utils.castView(view, R.id.delete_dyn_btn, "field 'deleteDynBtn'", ImageView.class);
    view7f0a0178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'commentRv'", RecyclerView.class);
    target.detailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.detail_refreshLayout, "field 'detailRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.input_img, "field 'inputImg' and method 'onClick'");
    target.inputImg = Utils.castView(view, R.id.input_img, "field 'inputImg'", ImageView.class);
    view7f0a02e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_confirm_btn, "field 'inputConfirmBtn' and method 'onClick'");
    target.inputConfirmBtn = Utils.castView(view, R.id.input_confirm_btn, "field 'inputConfirmBtn'", TextView.class);
    view7f0a02e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputLiner = Utils.findRequiredViewAsType(source, R.id.input_liner, "field 'inputLiner'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the field resets below can still reach the
    // activity.
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleGoBack = null;
    target.noSearchItem = null;
    target.deleteDynBtn = null;
    target.commentRv = null;
    target.detailRefreshLayout = null;
    target.inputImg = null;
    target.inputEt = null;
    target.inputConfirmBtn = null;
    target.inputLiner = null;

    // The listeners are removed because each one captured the activity, so the views no longer
    // hold it through them.
    view7f0a0106.setOnClickListener(null);
    view7f0a0106 = null;
    view7f0a0178.setOnClickListener(null);
    view7f0a0178 = null;
    view7f0a02e3.setOnClickListener(null);
    view7f0a02e3 = null;
    view7f0a02e0.setOnClickListener(null);
    view7f0a02e0 = null;
  }
}
