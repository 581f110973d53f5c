/*
 * Keeps the rows found in the constructor so that unbind can detach them later; the target field
 * doubles as the bound flag, and a second unbind throws.
 */
package com.cylario.kugookirin.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

/**
 * Sends clicks on MoreFragment's six rows to its onClick; unbind() detaches them again.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  private final View[] rows;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    int[] ids = {R.id.linear_rank_list, R.id.linear_change_bg_color, R.id.linear_service,
        R.id.linear_version, R.id.linear_about, R.id.linear_track_record};
    rows = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if a row id is missing from the inflated layout, so the layout and
      // this id list must stay in step.
      rows[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // ButterKnife's debouncing listener drops a click that comes too soon after another, so a
      // quick double tap does not open the same screen twice.
      rows[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (View row : rows) {
      row.setOnClickListener(null);
    }
  }
}
