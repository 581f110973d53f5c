/*
 * Connects StartupActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each id in the source view and stores the result in the target's field.
 * For the five clickable views it also installs a DebouncingOnClickListener that forwards to
 * target.onClick, and unbind reverses all of this.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class StartupActivity_ViewBinding implements Unbinder {
  private StartupActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners. topBackTitle has
   * no entry because it gets no listener.
   */
  private View topBackBtnView;
  private View cbZeroView;
  private View lineZeroView;
  private View cbPushView;
  private View linePushView;

  /**
   * Searches from the activity window's decor view, so it must run after setContentView or the
   * required lookups fail.
   */
  public StartupActivity_ViewBinding(StartupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartupActivity_ViewBinding(final StartupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, with this field-and-method
    // description in the message, rather than returning null.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    topBackBtnView = view;
    // The debouncing listener ignores a click that follows another before the main loop's next
    // pass. This sits on top of the activity's own isClick gate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title gets no click handler, so it is looked up and cast in one step.
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_zero, "field 'cbZero' and method 'onClick'");
    target.cbZero = Utils.castView(view, R.id.cb_zero, "field 'cbZero'", CheckBox.class);
    cbZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_zero, "field 'lineZero' and method 'onClick'");
    target.lineZero = Utils.castView(view, R.id.line_zero, "field 'lineZero'", LinearLayout.class);
    lineZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_push, "field 'cbPush' and method 'onClick'");
    target.cbPush = Utils.castView(view, R.id.cb_push, "field 'cbPush'", CheckBox.class);
    cbPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_push, "field 'linePush' and method 'onClick'");
    target.linePush = Utils.castView(view, R.id.line_push, "field 'linePush'", LinearLayout.class);
    linePushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StartupActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views. Removing the listeners
    // afterwards stops the views from referring back to the target.
    target.topBackBtn = null;
    target.topBackTitle = null;
    target.cbZero = null;
    target.lineZero = null;
    target.cbPush = null;
    target.linePush = null;

    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
    cbZeroView.setOnClickListener(null);
    cbZeroView = null;
    lineZeroView.setOnClickListener(null);
    lineZeroView = null;
    cbPushView.setOnClickListener(null);
    cbPushView = null;
    linePushView.setOnClickListener(null);
    linePushView = null;
  }
}
