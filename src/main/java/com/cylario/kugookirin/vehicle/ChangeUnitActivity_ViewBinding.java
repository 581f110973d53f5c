/*
 * Wires ChangeUnitActivity to its layout. The constructor finds each view by id in source, stores
 * the typed ones in the activity's fields, and gives nine views a debouncing listener that passes
 * the tapped view to onClick. The kmh and mph choices each have two clickable views, the check box
 * and its row, so onClick receives either id for the same choice. Clickable views are also kept
 * privately so unbind can remove their listeners; unbind may run once per binding and throws on a
 * second call.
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

/**
 * Binds the ChangeUnitActivity views by id and routes clicks on the unit rows, their check boxes,
 * the back button and the four test buttons to ChangeUnitActivity.onClick.
 */
public class ChangeUnitActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the binding as already cleared.
   */
  private ChangeUnitActivity target;

  /**
   * These references exist only so unbind can detach the listeners; the four test buttons have no
   * other holder.
   */
  private View cbKmhView;
  private View cbMphView;
  private View lineKmhView;
  private View lineMphView;
  private View topBackBtnView;
  private View testAtView;
  private View testAt1View;
  private View testProView;
  private View testPro1View;

  public ChangeUnitActivity_ViewBinding(ChangeUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUnitActivity_ViewBinding(final ChangeUnitActivity target, View source) {
    this.target = target;

    View view;
    // The check box and the row line_kmh below both forward to onClick, so a tap on either reaches
    // the same handler with a different view id.
    view = Utils.findRequiredView(source, R.id.cb_kmh, "field 'cbKmh' and method 'onClick'");
    target.cbKmh = Utils.castView(view, R.id.cb_kmh, "field 'cbKmh'", CheckBox.class);
    cbKmhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mph, "field 'cbMph' and method 'onClick'");
    target.cbMph = Utils.castView(view, R.id.cb_mph, "field 'cbMph'", CheckBox.class);
    cbMphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_kmh, "field 'lineKmh' and method 'onClick'");
    target.lineKmh = Utils.castView(view, R.id.line_kmh, "field 'lineKmh'", LinearLayout.class);
    lineKmhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mph, "field 'lineMph' and method 'onClick'");
    target.lineMph = Utils.castView(view, R.id.line_mph, "field 'lineMph'", LinearLayout.class);
    lineMphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is both a field and a click source, so onClick has to treat its id as well.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    topBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is bound as a field only and gets no listener.
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    // The four test views are bound for clicks only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.test_at, "method 'onClick'");
    testAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_at_1, "method 'onClick'");
    testAt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_pro, "method 'onClick'");
    testProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_pro_1, "method 'onClick'");
    testPro1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeUnitActivity target = this.target;
    // A second unbind stops here, before the null view fields below would throw a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbKmh = null;
    target.cbMph = null;
    target.lineKmh = null;
    target.lineMph = null;
    target.topBackBtn = null;
    target.topBackTitle = null;

    // Each listener holds the activity through its captured target, so removing it releases the
    // activity from the views.
    cbKmhView.setOnClickListener(null);
    cbKmhView = null;
    cbMphView.setOnClickListener(null);
    cbMphView = null;
    lineKmhView.setOnClickListener(null);
    lineKmhView = null;
    lineMphView.setOnClickListener(null);
    lineMphView = null;
    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
    testAtView.setOnClickListener(null);
    testAtView = null;
    testAt1View.setOnClickListener(null);
    testAt1View = null;
    testProView.setOnClickListener(null);
    testProView = null;
    testPro1View.setOnClickListener(null);
    testPro1View = null;
  }
}
