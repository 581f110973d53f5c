/*
 * Connects ServiceActivity's fields to the views of its layout and sends clicks on the back arrow
 * and the submit button to its onClick. ButterKnife.bind(this) in onCreate uses the one-argument
 * constructor, which searches from the window's decor view. Every lookup is required, so a missing
 * id or a wrong view class throws with the field named. unbind nulls all eight fields and removes
 * both click listeners, and throws if it is called a second time.
 */
package com.cylario.kugookirin.more;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  /**
   * The clickable views are kept as plain View so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View topBackBtnView;
  private View feedbackSubmitView;

  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // The decor view is the window root, so it contains every id from the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once as a plain View for the listener, then castView checks its class
    // before it is assigned to the field.
    view = Utils.findRequiredView(source, R.id.top_back_btn, "field 'topBackBtn' and method 'onClick'");
    target.topBackBtn = Utils.castView(view, R.id.top_back_btn, "field 'topBackBtn'", ImageView.class);
    topBackBtnView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread's next post, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBackTitle = Utils.findRequiredViewAsType(source, R.id.top_back_title, "field 'topBackTitle'", TextView.class);
    target.feedBackEmaiaddress = Utils.findRequiredViewAsType(source, R.id.feed_back_emaiaddress, "field 'feedBackEmaiaddress'", TextView.class);
    target.feedBackSubject = Utils.findRequiredViewAsType(source, R.id.feed_back_subject, "field 'feedBackSubject'", EditText.class);
    target.feedBackDescribe = Utils.findRequiredViewAsType(source, R.id.feed_back_describe, "field 'feedBackDescribe'", EditText.class);
    // Same find, cast and listener steps as the back arrow, this time for the submit button.
    view = Utils.findRequiredView(source, R.id.feedback_submit, "field 'feedbackSubmit' and method 'onClick'");
    target.feedbackSubmit = Utils.castView(view, R.id.feedback_submit, "field 'feedbackSubmit'", TextView.class);
    feedbackSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.senderEmail = Utils.findRequiredViewAsType(source, R.id.sender_email, "field 'senderEmail'", EditText.class);
    target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceActivity target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBackBtn = null;
    target.topBackTitle = null;
    target.feedBackEmaiaddress = null;
    target.feedBackSubject = null;
    target.feedBackDescribe = null;
    target.feedbackSubmit = null;
    target.senderEmail = null;
    target.mainView = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
    feedbackSubmitView.setOnClickListener(null);
    feedbackSubmitView = null;
  }
}
