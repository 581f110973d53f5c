/*
 * Binds SpeedLimitActivity's header and four gear rows. Each required view is looked up in the
 * root and assigned to the activity's field, and the back button and all four gear rows get
 * debounced listeners that forward to the activity's onClick. Those five clickable views are kept
 * here so unbind can detach their listeners after nulling every bound field. unbind may be called
 * only once.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class SpeedLimitActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, so a second unbind sees null and throws.
     */
    private SpeedLimitActivity target;

    /**
     * These five references exist so unbind can remove the click listeners; the activity's own
     * fields are nulled separately.
     */
    private View view2131363237;
    private View view2131362443;
    private View view2131362448;
    private View view2131362445;

    private View view2131362440;

    /**
     * Looks views up from the window decor view, so setContentView must already have run; the
     * activity binds right after calling it.
     */
    public SpeedLimitActivity_ViewBinding(SpeedLimitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id raises an exception carrying the quoted description,
     * and the fields after it stay unbound.
     */
    public SpeedLimitActivity_ViewBinding(final SpeedLimitActivity target, View source) {
        this.target = target;

        View view;
        // A clickable view is found untyped, cast to the field type, stored, then given a
        // listener. A view of another type fails the cast with the quoted description.
        view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
        target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
        view2131363237 = view;
        // Debouncing drops rapid repeat taps, which matters because each tap on gears one to three
        // opens a new picker dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
        target.gearOneLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_one_limit_value, "field 'gearOneLimitValue'", TextView.class);
        target.gearOneLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_one_limit_unit, "field 'gearOneLimitUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gear_one_limit, "field 'gearOneLimit' and method 'onClick'");
        target.gearOneLimit = Utils.castView(view, R.id.gear_one_limit, "field 'gearOneLimit'", RelativeLayout.class);
        view2131362443 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gearTwoLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_two_limit_value, "field 'gearTwoLimitValue'", TextView.class);
        target.gearTwoLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_two_limit_unit, "field 'gearTwoLimitUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gear_two_limit, "field 'gearTwoLimit' and method 'onClick'");
        target.gearTwoLimit = Utils.castView(view, R.id.gear_two_limit, "field 'gearTwoLimit'", RelativeLayout.class);
        view2131362448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gearThreeLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_three_limit_value, "field 'gearThreeLimitValue'", TextView.class);
        target.gearThreeLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_three_limit_unit, "field 'gearThreeLimitUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gear_three_limit, "field 'gearThreeLimit' and method 'onClick'");
        target.gearThreeLimit = Utils.castView(view, R.id.gear_three_limit, "field 'gearThreeLimit'", RelativeLayout.class);
        view2131362445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gearFourLimitValue = Utils.findRequiredViewAsType(source, R.id.gear_four_limit_value, "field 'gearFourLimitValue'", TextView.class);
        target.gearFourLimitUnit = Utils.findRequiredViewAsType(source, R.id.gear_four_limit_unit, "field 'gearFourLimitUnit'", TextView.class);
        // The gear-four row is bound and clickable like the others; the activity's onClick decides
        // what a tap on it does.
        view = Utils.findRequiredView(source, R.id.gear_four_limit, "field 'gearFourLimit' and method 'onClick'");
        target.gearFourLimit = Utils.castView(view, R.id.gear_four_limit, "field 'gearFourLimit'", RelativeLayout.class);
        view2131362440 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first is what makes a repeated unbind
        // throw.
        SpeedLimitActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBackBtn = null;
        target.topBackTitle = null;
        target.gearOneLimitValue = null;
        target.gearOneLimitUnit = null;
        target.gearOneLimit = null;
        target.gearTwoLimitValue = null;
        target.gearTwoLimitUnit = null;
        target.gearTwoLimit = null;
        target.gearThreeLimitValue = null;
        target.gearThreeLimitUnit = null;
        target.gearThreeLimit = null;
        target.gearFourLimitValue = null;
        target.gearFourLimitUnit = null;
        target.gearFourLimit = null;

        // Removing each listener drops its reference to the activity, so views that outlive the
        // activity do not keep it reachable.
        view2131363237.setOnClickListener(null);
        view2131363237 = null;
        view2131362443.setOnClickListener(null);
        view2131362443 = null;
        view2131362448.setOnClickListener(null);
        view2131362448 = null;
        view2131362445.setOnClickListener(null);
        view2131362445 = null;
        view2131362440.setOnClickListener(null);
        view2131362440 = null;
    }
}
