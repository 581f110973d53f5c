/*
 * ButterKnife entry point that binds CameraFragment by building a CameraFragment_ViewBinding for
 * the given finder and source, returned as its Unbinder.
 */
package com.teldatro.cylario.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CameraFragment_ViewBinder
    implements ViewBinder<CameraFragment> {
  @Override
  public Unbinder bind(Finder finder, CameraFragment target, Object source) {
    return new CameraFragment_ViewBinding<>(target, finder, source);
  }
}
