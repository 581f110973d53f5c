/*
 * Binds a WelcomeFragment to its layout: the constructor fills six view fields and puts one
 * listener on welcome_start, and unbind clears them and the listener, throwing if called twice.
 */
package com.teldatro.cylario.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  public WelcomeFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Keeps the start button so unbind can remove its listener.
   */
  private View view2131559027;

  public WelcomeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.welcomeTitle = finder.findRequiredViewAsType(source, R.id.welcome_title, "field 'welcomeTitle'", TextView.class);
    target.welcomeContent = finder.findRequiredViewAsType(source, R.id.welcome_content, "field 'welcomeContent'", TextView.class);
    target.welcomeImage = finder.findRequiredViewAsType(source, R.id.welcome_image, "field 'welcomeImage'", ImageView.class);
    // The start button backs a field and two click methods, so it is looked up once and given a
    // single listener that calls both.
    view = finder.findRequiredView(source, R.id.welcome_start, "field 'welcomeStart', method 'onClick', and method 'onViewClicked'");
    target.welcomeStart = finder.castView(view, R.id.welcome_start, "field 'welcomeStart'", Button.class);
    view2131559027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick runs first and finishes the host activity, and onViewClicked still runs
        // afterwards within the same click.
        target.onClick();
        target.onViewClicked();
      }
    });
    target.guideImage = finder.findRequiredViewAsType(source, R.id.guide_image, "field 'guideImage'", ImageView.class);
    target.welcomeLayout1 = finder.findRequiredViewAsType(source, R.id.welcome_layout1, "field 'welcomeLayout1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.welcomeTitle = null;
    target.welcomeContent = null;
    target.welcomeImage = null;
    target.welcomeStart = null;
    target.guideImage = null;
    target.welcomeLayout1 = null;

    // Removing the listener drops its reference to the fragment.
    view2131559027.setOnClickListener(null);
    view2131559027 = null;

    this.target = null;
  }
}
