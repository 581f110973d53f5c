/*
 * ButterKnife entry point for NewMainActivity; bind just constructs a NewMainActivity_ViewBinding
 * to perform the view lookups and click wiring.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewMainActivity_ViewBinder implements ViewBinder<NewMainActivity> {
  @Override
  public Unbinder bind(Finder finder, NewMainActivity target, Object source) {
    return new NewMainActivity_ViewBinding<>(target, finder, source);
  }
}
