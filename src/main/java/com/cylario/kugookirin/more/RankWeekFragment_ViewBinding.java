/*
 * Links RankWeekFragment's annotated fields to views under the fragment's root and nulls them on
 * unbind. ButterKnife.bind in onCreateView creates it. Every view is required, so a missing id or
 * a wrong view class throws with the field named in the message.
 */
package com.cylario.kugookirin.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.view.CircleImageView;

public class RankWeekFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value means the bindings have already been cleared.
   */
  private RankWeekFragment target;

  public RankWeekFragment_ViewBinding(RankWeekFragment target, View source) {
    this.target = target;

    // Looks up the view and checks it is a CircleImageView, failing with the field name otherwise.
    target.top1PhotoIv = Utils.findRequiredViewAsType(source, R.id.top1_photo_iv, "field 'top1PhotoIv'", CircleImageView.class);
    target.top1Name = Utils.findRequiredViewAsType(source, R.id.top1_name, "field 'top1Name'", TextView.class);
    target.top1Dis = Utils.findRequiredViewAsType(source, R.id.top1_dis, "field 'top1Dis'", TextView.class);
    target.top1Tv = Utils.findRequiredViewAsType(source, R.id.top1_tv, "field 'top1Tv'", TextView.class);
    target.weekRankRv = Utils.findRequiredViewAsType(source, R.id.rank_rv, "field 'weekRankRv'", RecyclerView.class);
    target.top1Relate = Utils.findRequiredViewAsType(source, R.id.top1_relate, "field 'top1Relate'", RelativeLayout.class);
    target.no_rank_tv = Utils.findRequiredViewAsType(source, R.id.no_rank_tv, "field 'no_rank_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RankWeekFragment target = this.target;
    // A repeated unbind throws instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop references to the old view tree.
    target.top1PhotoIv = null;
    target.top1Name = null;
    target.top1Dis = null;
    target.top1Tv = null;
    target.weekRankRv = null;
    target.top1Relate = null;
    target.no_rank_tv = null;
  }
}
