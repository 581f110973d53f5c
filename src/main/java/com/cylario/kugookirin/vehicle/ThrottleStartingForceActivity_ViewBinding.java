/*
 * Binds ThrottleStartingForceActivity's annotated fields and its onClick method to views in the
 * activity's layout. The constructor first resolves each field-backed view and casts it to its
 * declared type. Where that view is also clickable, it attaches a listener that forwards to
 * target.onClick. Rows force_1 to force_3 and the back button have no field, so they are looked up
 * only to receive a listener. unbind reverses all of this once: it nulls the activity's fields,
 * then detaches every listener the constructor attached.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class ThrottleStartingForceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call throws instead of clearing twice.
   */
  private ThrottleStartingForceActivity target;

  private View force0CbClick;

  private View force1CbClick;

  private View force2CbClick;

  private View force3CbClick;

  private View force4CbClick;

  private View force5CbClick;

  private View force0Click;

  private View force4Click;

  private View force5Click;

  private View topBackBtnClick;

  private View force1Click;

  private View force2Click;

  private View force3Click;

  public ThrottleStartingForceActivity_ViewBinding(ThrottleStartingForceActivity target) {
    // Searches from the window's decor view, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ThrottleStartingForceActivity_ViewBinding(final ThrottleStartingForceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time with this description when the id is absent from the
    // layout, naming both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.force_0_cb, "field 'force0Cb' and method 'onClick'");
    // castView checks that the found view is a CheckBox before assigning it, so a layout that uses
    // another widget for this id fails here with the field name.
    target.force0Cb = Utils.castView(view, R.id.force_0_cb, "field 'force0Cb'", CheckBox.class);
    force0CbClick = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled;
    // this works alongside the activity's own isClick latch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_1_cb, "field 'force1Cb' and method 'onClick'");
    target.force1Cb = Utils.castView(view, R.id.force_1_cb, "field 'force1Cb'", CheckBox.class);
    force1CbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_2_cb, "field 'force2Cb' and method 'onClick'");
    target.force2Cb = Utils.castView(view, R.id.force_2_cb, "field 'force2Cb'", CheckBox.class);
    force2CbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_3_cb, "field 'force3Cb' and method 'onClick'");
    target.force3Cb = Utils.castView(view, R.id.force_3_cb, "field 'force3Cb'", CheckBox.class);
    force3CbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_4_cb, "field 'force4Cb' and method 'onClick'");
    target.force4Cb = Utils.castView(view, R.id.force_4_cb, "field 'force4Cb'", CheckBox.class);
    force4CbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_5_cb, "field 'force5Cb' and method 'onClick'");
    target.force5Cb = Utils.castView(view, R.id.force_5_cb, "field 'force5Cb'", CheckBox.class);
    force5CbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // force0 is bound as a field so the activity can hide it; force4 and force5 are bound the same
    // way.
    view = Utils.findRequiredView(source, R.id.force_0, "field 'force0' and method 'onClick'");
    target.force0 = Utils.castView(view, R.id.force_0, "field 'force0'", LinearLayout.class);
    force0Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_4, "field 'force4' and method 'onClick'");
    target.force4 = Utils.castView(view, R.id.force_4, "field 'force4'", LinearLayout.class);
    force4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_5, "field 'force5' and method 'onClick'");
    target.force5 = Utils.castView(view, R.id.force_5, "field 'force5'", LinearLayout.class);
    force5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display-only views need no listener, so lookup and cast happen in one call.
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    target.test = Utils.findRequiredViewAsType(source, R.id.test, "field 'test'", TextView.class);
    // This row has no field, so the description names only the handler; the view is still required
    // in the layout.
    view = Utils.findRequiredView(source, R.id.force_1, "method 'onClick'");
    force1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_2, "method 'onClick'");
    force2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.force_3, "method 'onClick'");
    force3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only gets a listener and is not stored in a field of the activity.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "method 'onClick'");
    topBackBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThrottleStartingForceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. The listeners are removed through references
    // held in this class, so that order does not change which views are detached.
    target.force0Cb = null;
    target.force1Cb = null;
    target.force2Cb = null;
    target.force3Cb = null;
    target.force4Cb = null;
    target.force5Cb = null;
    target.force0 = null;
    target.force4 = null;
    target.force5 = null;
    target.topBackTitle = null;
    target.test = null;

    // Detaching each listener drops the anonymous class, and with it the reference to the
    // activity, from a view that may outlive the activity.
    force0CbClick.setOnClickListener(null);
    force0CbClick = null;
    force1CbClick.setOnClickListener(null);
    force1CbClick = null;
    force2CbClick.setOnClickListener(null);
    force2CbClick = null;
    force3CbClick.setOnClickListener(null);
    force3CbClick = null;
    force4CbClick.setOnClickListener(null);
    force4CbClick = null;
    force5CbClick.setOnClickListener(null);
    force5CbClick = null;
    force0Click.setOnClickListener(null);
    force0Click = null;
    force4Click.setOnClickListener(null);
    force4Click = null;
    force5Click.setOnClickListener(null);
    force5Click = null;
    topBackBtnClick.setOnClickListener(null);
    topBackBtnClick = null;
    force1Click.setOnClickListener(null);
    force1Click = null;
    force2Click.setOnClickListener(null);
    force2Click = null;
    force3Click.setOnClickListener(null);
    force3Click = null;
  }
}
