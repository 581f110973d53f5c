/*
 * Butter Knife entry point for AppVersionActivity that hands view lookup and click wiring to a new
 * AppVersionActivity_ViewBinding.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class AppVersionActivity_ViewBinder implements ViewBinder<AppVersionActivity> {
  @Override public Unbinder bind(Finder finder, AppVersionActivity target, Object source) {
    return new AppVersionActivity_ViewBinding<>(target, finder, source);
  }
}
