/*
 * Adapts ButterKnife's ViewBinder interface to MoreFragment by building a
 * MoreFragment_ViewBinding, whose constructor does the binding and which the caller later unbinds.
 */
package com.teldatro.cylario.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreFragment_ViewBinder implements ViewBinder<MoreFragment> {
  @Override public Unbinder bind(Finder finder, MoreFragment target, Object source) {
    return new MoreFragment_ViewBinding<>(target, finder, source);
  }
}
