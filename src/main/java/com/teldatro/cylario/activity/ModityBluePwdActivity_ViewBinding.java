/*
 * Binds ModityBluePwdActivity's views. The constructor finds each required view by id, stores it
 * in the activity's fields and routes clicks on the back and save views through debouncing
 * listeners to onClick. unbind clears those fields, detaches both listeners and drops the target;
 * calling it again throws.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class ModityBluePwdActivity_ViewBinding<T extends ModityBluePwdActivity> implements Unbinder {
  protected T target;

  public ModityBluePwdActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Held only so unbind can detach the listener from the back view.
   */
  private View topActionBackView;

  private View topActionTvView;

  public ModityBluePwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The same view object becomes both the field and the click source, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onClick'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    topActionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast, so a missing id or wrong view type fails
    // here instead of later.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    view = finder.findRequiredView(source, R.id.top_action_tv, "field 'topActionTv' and method 'onClick'");
    target.topActionTv = finder.castView(view, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    topActionTvView = view;
    // The listener passes the clicked view to onClick, whose switch on the view id decides between
    // back and save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editOldPassword = finder.findRequiredViewAsType(source, R.id.edit_old_password, "field 'editOldPassword'", EditText.class);
    target.editNewPassword = finder.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
    target.editReNewPassword = finder.findRequiredViewAsType(source, R.id.edit_re_new_password, "field 'editReNewPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.editOldPassword = null;
    target.editNewPassword = null;
    target.editReNewPassword = null;

    // Listeners are removed before the view references are dropped, because afterwards the views
    // can no longer be reached.
    topActionBackView.setOnClickListener(null);
    topActionBackView = null;
    topActionTvView.setOnClickListener(null);
    topActionTvView = null;

    this.target = null;
  }
}
