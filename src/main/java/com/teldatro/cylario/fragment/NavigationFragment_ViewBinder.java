/*
 * Supplies ButterKnife with a NavigationFragment binding: bind builds a
 * NavigationFragment_ViewBinding over source, which does all lookups in its constructor and is
 * returned for a later unbind.
 */
package com.teldatro.cylario.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NavigationFragment_ViewBinder implements ViewBinder<NavigationFragment> {
  @Override public Unbinder bind(Finder finder, NavigationFragment target, Object source) {
    return new NavigationFragment_ViewBinding<>(target, finder, source);
  }
}
