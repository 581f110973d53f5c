/*
 * Entry point ButterKnife uses for ModifyLockPwdActivity; bind simply constructs a
 * ModifyLockPwdActivity_ViewBinding, which performs the lookups and click wiring.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyLockPwdActivity_ViewBinder implements ViewBinder<ModifyLockPwdActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyLockPwdActivity target, Object source) {
    return new ModifyLockPwdActivity_ViewBinding<>(target, finder, source);
  }
}
