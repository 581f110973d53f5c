/*
 * Binds a VehicleSelectActivity's six views when the constructor runs, and releases them in
 * unbind. For each id, the constructor finds the required view and casts it into the activity's
 * field. It keeps the view in a private field of its own and attaches a debouncing click listener
 * that forwards to the activity's onViewClicked. unbind undoes all of this once: it clears the
 * activity's fields, removes each listener and drops its own references. A second unbind throws.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class VehicleSelectActivity_ViewBinding<T extends VehicleSelectActivity> implements Unbinder {
  protected T target;

  private View viewConfirmBtn;

  private View viewLinerM2pro;

  private View viewLinerEs2;

  private View viewLinerS1;

  private View viewLinerB2;

  private View viewLinerB1;

  /**
   * Searches from a root View through Finder.VIEW; source is the view hierarchy that holds all six
   * ids.
   */
  public VehicleSelectActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  public VehicleSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // In ButterKnife, findRequiredView throws when the id is absent from source, using the
    // description text in its message, so every one of the six views must exist in the layout.
    view = finder.findRequiredView(source, R.id.liner_m2pro, "field 'linerM2pro' and method 'onViewClicked'");
    target.linerM2pro = finder.castView(view, R.id.liner_m2pro, "field 'linerM2pro'", LinearLayout.class);
    // Kept here as well, so unbind can still remove the listener after the activity's field is set
    // to null.
    viewLinerM2pro = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread runs
    // its next posted task, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_es2, "field 'linerEs2' and method 'onViewClicked'");
    target.linerEs2 = finder.castView(view, R.id.liner_es2, "field 'linerEs2'", LinearLayout.class);
    viewLinerEs2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_s1, "field 'linerS1' and method 'onViewClicked'");
    target.linerS1 = finder.castView(view, R.id.liner_s1, "field 'linerS1'", LinearLayout.class);
    viewLinerS1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_b2, "field 'linerB2' and method 'onViewClicked'");
    target.linerB2 = finder.castView(view, R.id.liner_b2, "field 'linerB2'", LinearLayout.class);
    viewLinerB2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.liner_b1, "field 'liner_b1' and method 'onViewClicked'");
    target.liner_b1 = finder.castView(view, R.id.liner_b1, "field 'liner_b1'", LinearLayout.class);
    viewLinerB1 = view;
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
    // this.target is set to null at the end of unbind, so a second call fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linerM2pro = null;
    target.linerEs2 = null;
    target.linerS1 = null;
    target.linerB2 = null;
    target.confirmBtn = null;
    target.liner_b1 = null;

    // Uses this class's own view references rather than the activity's fields, which were set to
    // null just above.
    viewLinerM2pro.setOnClickListener(null);
    viewLinerM2pro = null;
    viewLinerEs2.setOnClickListener(null);
    viewLinerEs2 = null;
    viewLinerS1.setOnClickListener(null);
    viewLinerS1 = null;
    viewLinerB2.setOnClickListener(null);
    viewLinerB2 = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewLinerB1.setOnClickListener(null);
    viewLinerB1 = null;

    this.target = null;
  }
}
