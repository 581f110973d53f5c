/*
 * ButterKnife entry point for VehicleSelectActivity: it creates a
 * VehicleSelectActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VehicleSelectActivity_ViewBinder implements ViewBinder<VehicleSelectActivity> {
  @Override
  public Unbinder bind(Finder finder, VehicleSelectActivity target, Object source) {
    return new VehicleSelectActivity_ViewBinding<>(target, finder, source);
  }
}
