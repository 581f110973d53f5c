/*
 * Factory that the binding library calls to create the ModeActivity binding from a Finder and a
 * source.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModeActivity_ViewBinder implements ViewBinder<ModeActivity> {
  @Override
  public Unbinder bind(Finder finder, ModeActivity target, Object source) {
    return new ModeActivity_ViewBinding<>(target, finder, source);
  }
}
