/*
 * Wires CirclePlayVideoActivity's bound fields and click handler to its inflated layout. The
 * constructor looks up each view by id, casts it and stores it in the activity's field. It also
 * routes clicks on the top back icon and the right image to the activity's onClick. unbind clears
 * those fields and listeners, and it can succeed only once.
 */
package com.cylario.kugookirin.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cylario.kugookirin.R;

public class CirclePlayVideoActivity_ViewBinding implements Unbinder {
    private CirclePlayVideoActivity target;

    private View imgTopBackView;
    private View imgRightView;

    public CirclePlayVideoActivity_ViewBinding(CirclePlayVideoActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public CirclePlayVideoActivity_ViewBinding(final CirclePlayVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.img_top_back, "field 'imgTopBack' and method 'onClick'");
        target.imgTopBack = Utils.castView(view, R.id.img_top_back, "field 'imgTopBack'", ImageView.class);
        // Kept so unbind can detach the listener later without searching the layout again.
        imgTopBackView = view;
        // The debouncing listener drops a repeat tap that lands before the previous click has
        // finished, so onClick runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
        target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
        imgRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoPlayer'", PlayerView.class);
    }

    @Override
    public void unbind() {
        CirclePlayVideoActivity target = this.target;
        // The first call nulls target, so any second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTopBack = null;
        target.txtTitle = null;
        target.tvRight = null;
        target.imgRight = null;
        target.videoPlayer = null;

        imgTopBackView.setOnClickListener(null);
        imgTopBackView = null;
        imgRightView.setOnClickListener(null);
        imgRightView = null;
    }
}
