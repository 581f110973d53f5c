/*
 * Connects TemptureUnitActivity's annotated fields and its onClick handler to views in its layout.
 * The constructor looks up each view by id and casts it into the matching field. For the five
 * clickable ids it also installs a listener that forwards to target.onClick. unbind later clears
 * those fields and listeners, and it can run only once per binding.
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

public class TemptureUnitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is what makes a second unbind fail.
   */
  private TemptureUnitActivity target;

  /**
   * Each *Click field keeps the view that received a listener, so unbind can still remove that
   * listener after the activity's own field is cleared.
   */
  private View topBackBtnClick;

  private View cbKmhClick;

  private View lineKmhClick;

  private View cbMphClick;

  private View lineMphClick;

  public TemptureUnitActivity_ViewBinding(TemptureUnitActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TemptureUnitActivity_ViewBinding(final TemptureUnitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout. A
    // removed view is therefore reported by field and method name at bind time, rather than
    // surfacing later as a null.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    topBackBtnClick = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // topBackTitle has no click binding, so it is found and cast in one call.
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_kmh, "field 'cbKmh' and method 'onClick'");
    target.cbKmh = Utils.castView(view, R.id.cb_kmh, "field 'cbKmh'", ImageView.class);
    cbKmhClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_kmh, "field 'lineKmh' and method 'onClick'");
    target.lineKmh = Utils.castView(view, R.id.line_kmh, "field 'lineKmh'", LinearLayout.class);
    lineKmhClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mph, "field 'cbMph' and method 'onClick'");
    target.cbMph = Utils.castView(view, R.id.cb_mph, "field 'cbMph'", ImageView.class);
    cbMphClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_mph, "field 'lineMph' and method 'onClick'");
    target.lineMph = Utils.castView(view, R.id.line_mph, "field 'lineMph'", LinearLayout.class);
    lineMphClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TemptureUnitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call hits the check above and never touches
    // views that were already nulled.
    this.target = null;

    target.topBackBtn = null;
    target.topBackTitle = null;
    target.cbKmh = null;
    target.lineKmh = null;
    target.cbMph = null;
    target.lineMph = null;

    // Detaching the listeners removes the anonymous classes, which hold the activity, from views
    // that may outlive it.
    topBackBtnClick.setOnClickListener(null);
    topBackBtnClick = null;
    cbKmhClick.setOnClickListener(null);
    cbKmhClick = null;
    lineKmhClick.setOnClickListener(null);
    lineKmhClick = null;
    cbMphClick.setOnClickListener(null);
    cbMphClick = null;
    lineMphClick.setOnClickListener(null);
    lineMphClick = null;
  }
}
