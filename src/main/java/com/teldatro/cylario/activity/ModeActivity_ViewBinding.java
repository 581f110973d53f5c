/*
 * Resolves ModeActivity's seven views into its fields and forwards clicks on the back and gear
 * buttons to onViewClicked through debouncing listeners. unbind clears the fields, detaches both
 * listeners, drops the activity and refuses a second call.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class ModeActivity_ViewBinding<T extends ModeActivity> implements Unbinder {
  protected T target;

  /**
   * For binding against a View hierarchy; it passes Finder.VIEW to the full constructor.
   */
  public ModeActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * The two views that carry listeners, kept so unbind can remove the listeners after the target's
   * fields are nulled.
   */
  private View view2131558735;

  private View view2131558754;

  public ModeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    // topActionTv gets no click listener from this binding, unlike the back button.
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.gearImage = finder.findRequiredViewAsType(source, R.id.gear_image, "field 'gearImage'", ImageView.class);
    target.gearText = finder.findRequiredViewAsType(source, R.id.gear_text, "field 'gearText'", TextView.class);
    view = finder.findRequiredView(source, R.id.gear_image_btn, "field 'gearImageBtn' and method 'onViewClicked'");
    target.gearImageBtn = finder.castView(view, R.id.gear_image_btn, "field 'gearImageBtn'", ImageView.class);
    view2131558754 = view;
    // Debounced, so a repeat tap that arrives before clicks are re-enabled after the previous one
    // is dropped, and a fast double tap sends one gear command.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.gearImage = null;
    target.gearText = null;
    target.gearImageBtn = null;

    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558754.setOnClickListener(null);
    view2131558754 = null;

    // Nulled last, so the guard above trips only after everything has been released.
    this.target = null;
  }
}
