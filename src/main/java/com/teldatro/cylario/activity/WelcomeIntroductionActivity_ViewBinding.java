/*
 * Fills WelcomeIntroductionActivity's button and flipper fields and attaches onViewClicked to the
 * welcome_start6 view. unbind nulls the fields, detaches that listener and clears the target, so a
 * second unbind throws.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class WelcomeIntroductionActivity_ViewBinding<T extends WelcomeIntroductionActivity> implements Unbinder {
  protected T target;

  /**
   * Shortcut for binding against a View, using the Finder.VIEW lookup strategy.
   */
  public WelcomeIntroductionActivity_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  private View welcomeStartView;

  public WelcomeIntroductionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.welcomeStart = finder.findRequiredViewAsType(source, R.id.welcome_start, "field 'welcomeStart'", Button.class);
    target.viewFlipper = finder.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    // The click handler goes on welcome_start6, a separate view from the welcome_start button
    // stored in welcomeStart.
    view = finder.findRequiredView(source, R.id.welcome_start6, "method 'onViewClicked'");
    welcomeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeStart = null;
    target.viewFlipper = null;

    // Detaches the handler from the view that received it in the constructor.
    welcomeStartView.setOnClickListener(null);
    welcomeStartView = null;

    this.target = null;
  }
}
