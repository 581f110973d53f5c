/*
 * Butter Knife factory that returns a DiscoverActivity_ViewBinding, which binds the target's views
 * out of source through the given finder.
 */
package com.teldatro.cylario.bluetooth;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DiscoverActivity_ViewBinder implements ViewBinder<DiscoverActivity> {
  @Override public Unbinder bind(final Finder finder, final DiscoverActivity target, Object source) {
    return new DiscoverActivity_ViewBinding<>(target, finder, source);
  }
}
