/*
 * Binds ComProfileActivity's two view fields and wires the back button's clicks to its onClick,
 * then undoes both on unbind.
 */
package com.cylario.kugookirin.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class ComProfileActivity_ViewBinding implements Unbinder {
  private ComProfileActivity target;

  public ComProfileActivity_ViewBinding(ComProfileActivity target) {
    // With only an activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ComProfileActivity_ViewBinding(final ComProfileActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view; the message names the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    // Kept so unbind can remove the listener after the target's fields are cleared.
    topBackBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ComProfileActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackBtn = null;
    target.topBackTitle = null;

    topBackBtnClick.setOnClickListener(null);
    topBackBtnClick = null;
  }

  private View topBackBtnClick;
}
