/*
 * ButterKnife entry point for WelcomeIntroductionActivity; it builds a
 * WelcomeIntroductionActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeIntroductionActivity_ViewBinder implements ViewBinder<WelcomeIntroductionActivity> {
  @Override
  public Unbinder bind(Finder finder, WelcomeIntroductionActivity target, Object source) {
    return new WelcomeIntroductionActivity_ViewBinding<>(target, finder, source);
  }
}
