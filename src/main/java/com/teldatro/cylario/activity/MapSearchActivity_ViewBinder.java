/*
 * Factory that the binding library calls to create the MapSearchActivity binding for a given
 * Finder and source.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapSearchActivity_ViewBinder implements ViewBinder<MapSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, MapSearchActivity target, Object source) {
    return new MapSearchActivity_ViewBinding<>(target, finder, source);
  }
}
