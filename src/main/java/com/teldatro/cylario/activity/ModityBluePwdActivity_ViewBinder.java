/*
 * ButterKnife entry point for ModityBluePwdActivity; bind only creates a
 * ModityBluePwdActivity_ViewBinding, which does the view lookups and click wiring.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModityBluePwdActivity_ViewBinder implements ViewBinder<ModityBluePwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModityBluePwdActivity target, Object source) {
    return new ModityBluePwdActivity_ViewBinding<>(target, finder, source);
  }
}
