/*
 * Lets ButterKnife bind a WelcomeFragment: bind creates a WelcomeFragment_ViewBinding over source,
 * which does the lookups in its constructor and is returned for later unbinding.
 */
package com.teldatro.cylario.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelcomeFragment_ViewBinder implements ViewBinder<WelcomeFragment> {
  @Override public Unbinder bind(Finder finder, WelcomeFragment target, Object source) {
    return new WelcomeFragment_ViewBinding<>(target, finder, source);
  }
}
