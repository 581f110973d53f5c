/*
 * Looks up MapSearchActivity's four views in the source, stores them on the activity and sends
 * clicks on the two image buttons to its onViewClicked. unbind reverses all of this.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class MapSearchActivity_ViewBinding<T extends MapSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the two clickable views so that unbind can remove their listeners after the target's
   * fields are already cleared.
   */
  private View view2131558748;

  private View view2131558750;

  /**
   * This binding has only the three-argument constructor, so it is built through
   * MapSearchActivity_ViewBinder. A missing or mistyped view for any of the four IDs throws.
   */
  public MapSearchActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.open_left_btn, "field 'openLeftBtn' and method 'onViewClicked'");
    target.openLeftBtn = finder.castView(view, R.id.open_left_btn, "field 'openLeftBtn'", ImageView.class);
    view2131558748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as an EditText with no listener, so taps on it are not routed to onViewClicked.
    target.searchBtn = finder.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", EditText.class);
    view = finder.findRequiredView(source, R.id.speak_search_btn, "field 'speakSearchBtn' and method 'onViewClicked'");
    target.speakSearchBtn = finder.castView(view, R.id.speak_search_btn, "field 'speakSearchBtn'", ImageView.class);
    view2131558750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listviewResult = finder.findRequiredViewAsType(source, R.id.listview_result, "field 'listviewResult'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.openLeftBtn = null;
    target.searchBtn = null;
    target.speakSearchBtn = null;
    target.listviewResult = null;

    view2131558748.setOnClickListener(null);
    view2131558748 = null;
    view2131558750.setOnClickListener(null);
    view2131558750 = null;

    this.target = null;
  }
}
