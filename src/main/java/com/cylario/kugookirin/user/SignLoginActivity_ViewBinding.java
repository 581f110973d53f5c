/*
 * Connects SignLoginActivity's four views to its fields and its onClick method. The constructor
 * finds each required view under source, casts it into the target's field, keeps the view, and
 * installs a debouncing click listener that calls target.onClick. unbind clears the target's
 * fields, detaches the listeners and may be called only once.
 */
package com.cylario.kugookirin.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class SignLoginActivity_ViewBinding implements Unbinder {
  private SignLoginActivity target;

  private View view7f0a04de;

  private View view7f0a04df;

  private View view7f0a0352;

  private View view7f0a0354;

  public SignLoginActivity_ViewBinding(SignLoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SignLoginActivity_ViewBinding(final SignLoginActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView fails with this field-and-method
    // description in its message.
    view = Utils.findRequiredView(source, R.id.select_login, "field 'selectLogin' and method 'onClick'");
    target.selectLogin = Utils.castView(view, R.id.select_login, "field 'selectLogin'", Button.class);
    view7f0a04de = view;
    // Debounced, so rapid repeat taps are filtered before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_sign, "field 'selectSign' and method 'onClick'");
    target.selectSign = Utils.castView(view, R.id.select_sign, "field 'selectSign'", Button.class);
    view7f0a04df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_sign_back, "field 'loginSignBack' and method 'onClick'");
    target.loginSignBack = Utils.castView(view, R.id.login_sign_back, "field 'loginSignBack'", ImageView.class);
    view7f0a0352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_skip_btn, "field 'loginSkipBtn' and method 'onClick'");
    target.loginSkipBtn = Utils.castView(view, R.id.login_skip_btn, "field 'loginSkipBtn'", TextView.class);
    view7f0a0354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignLoginActivity target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectLogin = null;
    target.selectSign = null;
    target.loginSignBack = null;
    target.loginSkipBtn = null;

    // Removing each listener stops clicks from reaching the released activity.
    view7f0a04de.setOnClickListener(null);
    view7f0a04de = null;
    view7f0a04df.setOnClickListener(null);
    view7f0a04df = null;
    view7f0a0352.setOnClickListener(null);
    view7f0a0352 = null;
    view7f0a0354.setOnClickListener(null);
    view7f0a0354 = null;
  }
}
