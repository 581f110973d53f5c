/*
 * Butter Knife hook that binds LightsActivity's views by creating a LightsActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.teldatro.cylario.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LightsActivity_ViewBinder implements ViewBinder<LightsActivity> {
    @Override public Unbinder bind(Finder finder, LightsActivity target, Object source) {
        return new LightsActivity_ViewBinding<>(target, finder, source);
    }

}
