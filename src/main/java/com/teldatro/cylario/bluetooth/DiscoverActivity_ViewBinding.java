/*
 * Binds DiscoverActivity's views by id through a Butter Knife Finder and routes clicks on three of
 * them to target.onClick, and unbind reverses this. The constructor looks up five required views
 * and stores each in a target field. It also keeps the three clickable views in private fields so
 * their listeners can be removed later. unbind can run only once, because it clears target and a
 * second call throws.
 */
package com.teldatro.cylario.bluetooth;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class DiscoverActivity_ViewBinding<T extends DiscoverActivity> implements Unbinder {
  protected T target;

  private View searchResultImageView;

  private View searchingAgainBtnView;

  private View actionBarBackBtnView;

  /**
   * Each required lookup throws if its id is missing from source, so the layout must hold all five
   * ids.
   */
  public DiscoverActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.searching_text = finder.findRequiredViewAsType(source, R.id.searching_text, "field 'searching_text'", TextView.class);
    view = finder.findRequiredView(source, R.id.search_result_image, "field 'search_result_image' and method 'onClick'");
    target.search_result_image = finder.castView(view, R.id.search_result_image, "field 'search_result_image'", ImageView.class);
    searchResultImageView = view;
    // The debouncing listener ignores a click that follows another before the next main-thread
    // post runs, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.searching_again_btn, "field 'searching_again_btn' and method 'onClick'");
    target.searching_again_btn = finder.castView(view, R.id.searching_again_btn, "field 'searching_again_btn'", Button.class);
    searchingAgainBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = finder.findRequiredView(source, R.id.action_bar_back_btn, "field 'action_bar_back_btn' and method 'onClick'");
    target.action_bar_back_btn = finder.castView(view, R.id.action_bar_back_btn, "field 'action_bar_back_btn'", ImageView.class);
    actionBarBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and repeating it throws instead of touching the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searching_text = null;
    target.search_result_image = null;
    target.searching_again_btn = null;
    target.listView = null;
    target.action_bar_back_btn = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // at the target.
    searchResultImageView.setOnClickListener(null);
    searchResultImageView = null;
    searchingAgainBtnView.setOnClickListener(null);
    searchingAgainBtnView = null;
    actionBarBackBtnView.setOnClickListener(null);
    actionBarBackBtnView = null;

    this.target = null;
  }
}
