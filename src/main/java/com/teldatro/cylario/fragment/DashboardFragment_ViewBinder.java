/*
 * ButterKnife entry point that binds DashboardFragment by building a DashboardFragment_ViewBinding
 * for the given finder and source, returned as its Unbinder.
 */
package com.teldatro.cylario.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardFragment_ViewBinder
    implements ViewBinder<DashboardFragment> {
  @Override
  public Unbinder bind(Finder finder, DashboardFragment target, Object source) {
    return new DashboardFragment_ViewBinding<>(target, finder, source);
  }
}
