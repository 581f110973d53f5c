/*
 * Binds ChangeMottoActivity's fields to views found under the given root and sends taps on the
 * back image and the right-hand text to the activity's onClick. Those two views are both fields
 * and click targets, so each is looked up once, cast, stored in its field and kept here for
 * unbind. unbind clears the six fields and both listeners, and it throws if called a second time.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class ChangeMottoActivity_ViewBinding implements Unbinder {
    private ChangeMottoActivity target;
    private View view7f0a02d3;
    private View view7f0a05df;

    public ChangeMottoActivity_ViewBinding(ChangeMottoActivity changeMottoActivity) {
        // With only the activity given, lookups search its decor view, so the content view must
        // already be set.
        this(changeMottoActivity, changeMottoActivity.getWindow().getDecorView());
    }

    public ChangeMottoActivity_ViewBinding(final ChangeMottoActivity changeMottoActivity, View view) {
        this.target = changeMottoActivity;
        // The quoted text names both uses, so a missing id reports the field and the method in one
        // error.
        View findRequiredView = Utils.findRequiredView(view, R.id.img_top_back, "field 'imgTopBack' and method 'onClick'");
        // castView throws at once if the found view is not an ImageView, instead of failing later
        // when the field is used.
        changeMottoActivity.imgTopBack = (ImageView) Utils.castView(findRequiredView, R.id.img_top_back, "field 'imgTopBack'", ImageView.class);
        this.view7f0a02d3 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                changeMottoActivity.onClick(view2);
            }
        });
        changeMottoActivity.txtTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        changeMottoActivity.tip_tv = (TextView) Utils.findRequiredViewAsType(view, R.id.tip_tv, "field 'tip_tv'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        changeMottoActivity.tvRight = (TextView) Utils.castView(findRequiredView2, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.view7f0a05df = findRequiredView2;
        // Like the back image, this view gets the shared onClick, which tells the two apart by id.
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                changeMottoActivity.onClick(view2);
            }
        });
        changeMottoActivity.imgMore = (ImageView) Utils.findRequiredViewAsType(view, R.id.img_right, "field 'imgMore'", ImageView.class);
        changeMottoActivity.nameEt = (EditText) Utils.findRequiredViewAsType(view, R.id.name_et, "field 'nameEt'", EditText.class);
    }

    @Override
    public void unbind() {
        ChangeMottoActivity changeMottoActivity = this.target;
        if (changeMottoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        changeMottoActivity.imgTopBack = null;
        changeMottoActivity.txtTitle = null;
        changeMottoActivity.tip_tv = null;
        changeMottoActivity.tvRight = null;
        changeMottoActivity.imgMore = null;
        changeMottoActivity.nameEt = null;
        // Removing the listeners drops their hold on the activity through the captured reference.
        this.view7f0a02d3.setOnClickListener(null);
        this.view7f0a02d3 = null;
        this.view7f0a05df.setOnClickListener(null);
        this.view7f0a05df = null;
    }
}
