/*
 * Gives ButterKnife a binder for RangeSettingActivity; each bind call builds a
 * RangeSettingActivity_ViewBinding that wires the activity's views from the given source.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RangeSettingActivity_ViewBinder implements ViewBinder<RangeSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, RangeSettingActivity target, Object source) {
    return new RangeSettingActivity_ViewBinding<>(target, finder, source);
  }
}
