/*
 * Connects ChangeBleInfoActivity's fields to views in its layout and sends taps on the submit and
 * back buttons to the activity's onClick. The constructor looks up each view by id under the given
 * root, or under the window's decor view when only the activity is passed, so it must run after
 * the activity's content view is set. It keeps the target and the two clickable views so that
 * unbind can later null the activity's fields and detach both listeners, and unbind may run only
 * once.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class ChangeBleInfoActivity_ViewBinding implements Unbinder {
    private ChangeBleInfoActivity target;
    /**
     * Kept only so unbind can remove the listener from the submit button.
     */
    private View view7f0a0550;
    private View view7f0a05a2;

    public ChangeBleInfoActivity_ViewBinding(ChangeBleInfoActivity changeBleInfoActivity) {
        // Delegates with the decor view as root, so each id is searched across the whole window.
        this(changeBleInfoActivity, changeBleInfoActivity.getWindow().getDecorView());
    }

    public ChangeBleInfoActivity_ViewBinding(final ChangeBleInfoActivity changeBleInfoActivity, View view) {
        this.target = changeBleInfoActivity;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted text names the field in that error.
        changeBleInfoActivity.topBartitle = (TextView) Utils.findRequiredViewAsType(view, R.id.top_back_title, "field 'topBartitle'", TextView.class);
        changeBleInfoActivity.newName = (TextView) Utils.findRequiredViewAsType(view, R.id.new_name, "field 'newName'", TextView.class);
        changeBleInfoActivity.newNameEt = (EditText) Utils.findRequiredViewAsType(view, R.id.new_name_et, "field 'newNameEt'", EditText.class);
        changeBleInfoActivity.oldPwd = (TextView) Utils.findRequiredViewAsType(view, R.id.old_pwd, "field 'oldPwd'", TextView.class);
        changeBleInfoActivity.oldPwdEt = (EditText) Utils.findRequiredViewAsType(view, R.id.old_pwd_et, "field 'oldPwdEt'", EditText.class);
        changeBleInfoActivity.newPwdEt = (EditText) Utils.findRequiredViewAsType(view, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
        changeBleInfoActivity.confirmPwdEt = (EditText) Utils.findRequiredViewAsType(view, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
        changeBleInfoActivity.changePwdLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.change_pwd_layout, "field 'changePwdLayout'", LinearLayout.class);
        changeBleInfoActivity.old_pwd_layout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.old_pwd_layout, "field 'old_pwd_layout'", LinearLayout.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.summit_btn, "method 'onClick'");
        this.view7f0a0550 = findRequiredView;
        // DebouncingOnClickListener drops further taps, on this or any other debounced view, until
        // a reset posted to the main thread runs, so a quick double press calls onClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                // Both buttons share onClick, which has to tell them apart by the view's id.
                changeBleInfoActivity.onClick(view2);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.top_back_btn, "method 'onClick'");
        this.view7f0a05a2 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                changeBleInfoActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        ChangeBleInfoActivity changeBleInfoActivity = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (changeBleInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        changeBleInfoActivity.topBartitle = null;
        changeBleInfoActivity.newName = null;
        changeBleInfoActivity.newNameEt = null;
        changeBleInfoActivity.oldPwd = null;
        changeBleInfoActivity.oldPwdEt = null;
        changeBleInfoActivity.newPwdEt = null;
        changeBleInfoActivity.confirmPwdEt = null;
        changeBleInfoActivity.changePwdLayout = null;
        changeBleInfoActivity.old_pwd_layout = null;
        // Removing the listeners drops the anonymous classes that capture the activity, so these
        // views no longer reference it.
        this.view7f0a0550.setOnClickListener(null);
        this.view7f0a0550 = null;
        this.view7f0a05a2.setOnClickListener(null);
        this.view7f0a05a2 = null;
    }
}
