/*
 * ButterKnife entry point that binds MainLeftFragment by building a MainLeftFragment_ViewBinding
 * for the given finder and source, returned as its Unbinder.
 */
package com.teldatro.cylario.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainLeftFragment_ViewBinder
    implements ViewBinder<MainLeftFragment> {
  @Override
  public Unbinder bind(Finder finder, MainLeftFragment target, Object source) {
    return new MainLeftFragment_ViewBinding<>(target, finder, source);
  }
}
