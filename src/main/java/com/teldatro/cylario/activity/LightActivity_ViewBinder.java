/*
 * Factory ButterKnife calls to bind a LightActivity: bind builds a LightActivity_ViewBinding for
 * the target and source and returns it as the Unbinder that releases them later.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LightActivity_ViewBinder implements ViewBinder<LightActivity> {
  @Override public Unbinder bind(Finder finder, LightActivity target, Object source) {
    return new LightActivity_ViewBinding<>(target, finder, source);
  }
}
