/*
 * Binds DarkModeActivity's six view fields and routes clicks on its two option checkboxes, their
 * rows and the back button to the activity's onClick, which switches by view id. Each clickable
 * view is also kept in a private field so unbind can detach its listener. Unbind clears the
 * activity's fields first and then those listeners.
 */
package com.cylario.kugookirin.more;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class DarkModeActivity_ViewBinding implements Unbinder {
  private DarkModeActivity target;

  public DarkModeActivity_ViewBinding(DarkModeActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DarkModeActivity_ViewBinding(final DarkModeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws at bind time, with a message naming the field and method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.cb_normal, "field 'cbNormal' and method 'onClick'");
    target.cbNormal = Utils.castView(view, R.id.cb_normal, "field 'cbNormal'", CheckBox.class);
    cbNormalClick = view;
    // The listener passes the clicked view itself, so onClick can tell the four option views and
    // the back button apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_normal, "field 'lineNormal' and method 'onClick'");
    target.lineNormal = Utils.castView(view, R.id.line_normal, "field 'lineNormal'", LinearLayout.class);
    lineNormalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_dark, "field 'cbDark' and method 'onClick'");
    target.cbDark = Utils.castView(view, R.id.cb_dark, "field 'cbDark'", CheckBox.class);
    cbDarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_dark, "field 'lineDark' and method 'onClick'");
    target.lineDark = Utils.castView(view, R.id.line_dark, "field 'lineDark'", LinearLayout.class);
    lineDarkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    topBackBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title needs only a field, not a listener, so it is looked up and cast in one step.
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DarkModeActivity target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNormal = null;
    target.lineNormal = null;
    target.cbDark = null;
    target.lineDark = null;
    target.topBackBtn = null;
    target.topBackTitle = null;

    // Listeners are removed through the saved views, since the activity's own fields are already
    // null at this point.
    cbNormalClick.setOnClickListener(null);
    cbNormalClick = null;
    lineNormalClick.setOnClickListener(null);
    lineNormalClick = null;
    cbDarkClick.setOnClickListener(null);
    cbDarkClick = null;
    lineDarkClick.setOnClickListener(null);
    lineDarkClick = null;
    topBackBtnClick.setOnClickListener(null);
    topBackBtnClick = null;
  }

  /**
   * One saved view per click binding, set in the constructor and nulled in unbind.
   */
  private View cbNormalClick;
  private View lineNormalClick;
  private View cbDarkClick;
  private View lineDarkClick;
  private View topBackBtnClick;
}
