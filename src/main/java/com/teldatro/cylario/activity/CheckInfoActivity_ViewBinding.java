/*
 * Assigns every annotated view field of CheckInfoActivity from the source in one constructor pass,
 * and clears them all again in unbind. Each lookup is required and typed. The layout must
 * therefore contain the h6, b2 and other result groups, plus check_jetson_v6, even though the
 * activity shows only one group. No click listeners are set here: the activity wires its back
 * arrow itself with findViewById and its own OnClickListener.
 */
package com.teldatro.cylario.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class CheckInfoActivity_ViewBinding<T extends CheckInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call fails with an exception if the id is missing or the view is
   * not of the given class, so one missing view stops the whole binding.
   */
  public CheckInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.h6Resul1 = finder.findRequiredViewAsType(source, R.id.h6_resul1, "field 'h6Resul1'", ImageView.class);
    target.h6Resul2 = finder.findRequiredViewAsType(source, R.id.h6_resul2, "field 'h6Resul2'", ImageView.class);
    target.h6Resul3 = finder.findRequiredViewAsType(source, R.id.h6_resul3, "field 'h6Resul3'", ImageView.class);
    target.h6Resul4 = finder.findRequiredViewAsType(source, R.id.h6_resul4, "field 'h6Resul4'", ImageView.class);
    target.h6Resul5 = finder.findRequiredViewAsType(source, R.id.h6_resul5, "field 'h6Resul5'", ImageView.class);
    target.h6Liner = finder.findRequiredViewAsType(source, R.id.h6_liner, "field 'h6Liner'", LinearLayout.class);
    target.check_jetson_v6 = finder.findRequiredViewAsType(source, R.id.check_jetson_v6, "field 'check_jetson_v6'", LinearLayout.class);
    target.liner_check_other = finder.findRequiredViewAsType(source, R.id.liner_check_other, "field 'liner_check_other'", LinearLayout.class);
    target.other_check_result1 = finder.findRequiredViewAsType(source, R.id.other_check_result1, "field 'other_check_result1'", ImageView.class);
    target.other_check_result2 = finder.findRequiredViewAsType(source, R.id.other_check_result2, "field 'other_check_result2'", ImageView.class);
    target.other_check_result3 = finder.findRequiredViewAsType(source, R.id.other_check_result3, "field 'other_check_result3'", ImageView.class);
    target.other_check_result4 = finder.findRequiredViewAsType(source, R.id.other_check_result4, "field 'other_check_result4'", ImageView.class);
    target.b2CheckResult1 = finder.findRequiredViewAsType(source, R.id.b2_check_result1, "field 'b2CheckResult1'", ImageView.class);
    target.b2CheckResult2 = finder.findRequiredViewAsType(source, R.id.b2_check_result2, "field 'b2CheckResult2'", ImageView.class);
    target.b2CheckResult3 = finder.findRequiredViewAsType(source, R.id.b2_check_result3, "field 'b2CheckResult3'", ImageView.class);
    target.b2CheckResult4 = finder.findRequiredViewAsType(source, R.id.b2_check_result4, "field 'b2CheckResult4'", ImageView.class);
    target.b2CheckResult5 = finder.findRequiredViewAsType(source, R.id.b2_check_result5, "field 'b2CheckResult5'", ImageView.class);
    target.b2CheckResult6 = finder.findRequiredViewAsType(source, R.id.b2_check_result6, "field 'b2CheckResult6'", ImageView.class);
    target.b2CheckResult7 = finder.findRequiredViewAsType(source, R.id.b2_check_result7, "field 'b2CheckResult7'", ImageView.class);
    target.linerCheckB2 = finder.findRequiredViewAsType(source, R.id.liner_check_b2, "field 'linerCheckB2'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds these views through them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.h6Resul1 = null;
    target.h6Resul2 = null;
    target.h6Resul3 = null;
    target.h6Resul4 = null;
    target.h6Resul5 = null;
    target.h6Liner = null;
    target.check_jetson_v6 = null;
    target.liner_check_other = null;
    target.other_check_result1 = null;
    target.other_check_result2 = null;
    target.other_check_result3 = null;
    target.other_check_result4 = null;
    target.b2CheckResult1 = null;
    target.b2CheckResult2 = null;
    target.b2CheckResult3 = null;
    target.b2CheckResult4 = null;
    target.b2CheckResult5 = null;
    target.b2CheckResult6 = null;
    target.b2CheckResult7 = null;
    target.linerCheckB2 = null;

    // Clearing target is what makes the check above fail on any later call.
    this.target = null;
  }
}
