/*
 * Wires NfcActivity's views and click handling. The constructors look up each required view in the
 * given root, assign it to the activity's fields, and attach debounced listeners that all forward
 * to the activity's single onClick method. The four clickable views are also kept in this object
 * so unbind can detach their listeners. unbind then nulls every field it set, and it may be called
 * only once.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.view.SwapRecyclerView;

/**
 * NfcActivity绑定类
 */

public class NfcActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private NfcActivity target;
    /**
     * Each of these four fields holds one clickable view found in the constructor, kept so unbind
     * can remove its listener.
     */
    private View view2131362683;
    private View view2131362684;
    private View view2131361885;
    private View view2131361841;

    /**
     * Uses the activity's window decor view as the root, so the activity's content view must
     * already be set or the required lookups fail.
     */
    public NfcActivity_ViewBinding(NfcActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: if an id is missing from the layout, the quoted description goes
     * into the exception, and binding stops at that view.
     */
    public NfcActivity_ViewBinding(final NfcActivity target, View source) {
        this.target = target;

        View view;
        target.circleBarTitle = Utils.findRequiredViewAsType(source, R.id.circle_bar_title, "field 'circleBarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nfc_card_rv, "field 'recyclerView'", SwapRecyclerView.class);
        // A view that is both a field and a click target is found untyped first and then cast, so
        // the same reference can be stored for unbind.
        view = Utils.findRequiredView(source, R.id.nfc_fun_btn, "field 'nfcFunBtn' and method 'onClick'");
        target.nfcFunBtn = Utils.castView(view, R.id.nfc_fun_btn, "field 'nfcFunBtn'", Button.class);
        view2131362684 = view;
        // The debouncing listener suppresses rapid repeat taps. Every clickable view here calls
        // the same target.onClick, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.searchingLayout = Utils.findRequiredViewAsType(source, R.id.searching_layout, "field 'searchingLayout'", LinearLayout.class);
        target.searchResultLayout = Utils.findRequiredViewAsType(source, R.id.search_result_layout, "field 'searchResultLayout'", LinearLayout.class);
        target.nfcFramelayout = Utils.findRequiredViewAsType(source, R.id.nfc_framelayout, "field 'nfcFramelayout'", FrameLayout.class);
        target.searchingImg = Utils.findRequiredViewAsType(source, R.id.searching_img, "field 'searchingImg'", ImageView.class);
        target.searchResultTv = Utils.findRequiredViewAsType(source, R.id.search_result_tv, "field 'searchResultTv'", TextView.class);
        target.searchResultImage = Utils.findRequiredViewAsType(source, R.id.search_result_image, "field 'searchResultImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.search_result_btn, "field 'searchResultBtn' and method 'onClick'");
        target.searchResultBtn = Utils.castView(view, R.id.search_result_btn, "field 'searchResultBtn'", Button.class);
        view2131362683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.emptyViewLayout = Utils.findRequiredViewAsType(source, R.id.empty_view_layout, "field 'emptyViewLayout'", LinearLayout.class);
        // This view and the next get a click listener only, with no field in the activity, so the
        // stored reference is the only way unbind reaches them.
        view = Utils.findRequiredView(source, R.id.circle_bar_image, "method 'onClick'");
        view2131361885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_search_img, "method 'onClick'");
        view2131361841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first makes any later unbind call throw
        // instead of running twice.
        NfcActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleBarTitle = null;
        target.recyclerView = null;
        target.nfcFunBtn = null;
        target.searchLayout = null;
        target.searchingLayout = null;
        target.searchResultLayout = null;
        target.nfcFramelayout = null;
        target.searchingImg = null;
        target.searchResultTv = null;
        target.searchResultImage = null;
        target.searchResultBtn = null;
        target.emptyViewLayout = null;

        // Each anonymous listener holds the activity, so removing them stops a view that outlives
        // the activity from keeping it reachable.
        view2131362684.setOnClickListener(null);
        view2131362684 = null;
        view2131362683.setOnClickListener(null);
        view2131362683 = null;
        view2131361885.setOnClickListener(null);
        view2131361885 = null;
        view2131361841.setOnClickListener(null);
        view2131361841 = null;
    }
}
