/*
 * Binds a NavigationFragment to its layout. The constructor finds each view by id, writes it into
 * the fragment's fields, and sends clicks on the return, search, finish and tip views to the
 * fragment's onViewClicked(View). The remaining lookups only fill display fields such as the
 * arrival, ETA, battery, speed and progress views. unbind reverses this using the four private
 * View fields kept by the constructor, and throws if it runs a second time.
 */
package com.teldatro.cylario.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.cylario.utils.NavigationRoundProgressBar;
import com.teldatro.kugooa.R;

public class NavigationFragment_ViewBinding<T extends NavigationFragment> implements Unbinder {
  protected T target;

  /**
   * Convenience form for a View root; delegates to the main constructor with Finder.VIEW.
   */
  public NavigationFragment_ViewBinding(T target, View source) {
    this(target, Finder.VIEW, source);
  }

  /**
   * Each of the four private View fields keeps one clickable view so unbind can clear its
   * listener, including the tip view, which has no fragment field.
   */
  private View view2131558909;

  private View view2131558749;

  private View view2131558910;

  private View view2131558911;

  public NavigationFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws when navigation_return_btn is missing from source or is not an ImageView, with the
    // quoted names in the message.
    view = finder.findRequiredView(source, R.id.navigation_return_btn, "field 'navigationReturnBtn' and method 'onViewClicked'");
    target.navigationReturnBtn = finder.castView(view, R.id.navigation_return_btn, "field 'navigationReturnBtn'", ImageView.class);
    view2131558909 = view;
    // Each view gets its own DebouncingOnClickListener that passes the clicked view through, so
    // the fragment's handler tells the four sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_btn, "field 'searchBtn' and method 'onViewClicked'");
    target.searchBtn = finder.castView(view, R.id.search_btn, "field 'searchBtn'", TextView.class);
    view2131558749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigation_finish_btn, "field 'navigationFinishBtn' and method 'onViewClicked'");
    target.navigationFinishBtn = finder.castView(view, R.id.navigation_finish_btn, "field 'navigationFinishBtn'", ImageView.class);
    view2131558910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.navigationToArrival = finder.findRequiredViewAsType(source, R.id.navigation_to_arrival, "field 'navigationToArrival'", TextView.class);
    target.navigationEta = finder.findRequiredViewAsType(source, R.id.navigation_eta, "field 'navigationEta'", TextView.class);
    target.navigationBattery = finder.findRequiredViewAsType(source, R.id.navigation_battery, "field 'navigationBattery'", ImageView.class);
    target.navigationRemaining = finder.findRequiredViewAsType(source, R.id.navigation_remaining, "field 'navigationRemaining'", TextView.class);
    // The progress view must be of the app's NavigationRoundProgressBar type, or the typed lookup
    // throws.
    target.navigationRoundProgressBar = finder.findRequiredViewAsType(source, R.id.navigation_roundProgressBar, "field 'navigationRoundProgressBar'", NavigationRoundProgressBar.class);
    target.navigationSpeed = finder.findRequiredViewAsType(source, R.id.navigation_speed, "field 'navigationSpeed'", TextView.class);
    target.navigationSpeedPer = finder.findRequiredViewAsType(source, R.id.navigation_speed_per, "field 'navigationSpeedPer'", TextView.class);
    target.liner_arrival_eta = finder.findRequiredViewAsType(source, R.id.liner_arrival_eta, "field 'liner_arrival_eta'", LinearLayout.class);
    target.liner_navigation_search = finder.findRequiredViewAsType(source, R.id.liner_navigation_search, "field 'liner_navigation_search'", LinearLayout.class);
    // The tip view is bound for its click only, so it is stored nowhere but view2131558911 and is
    // absent from the fields cleared in unbind.
    view = finder.findRequiredView(source, R.id.relative_tip, "method 'onViewClicked'");
    view2131558911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after a previous unbind, so a second call fails here instead of calling
    // setOnClickListener on fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navigationReturnBtn = null;
    target.searchBtn = null;
    target.navigationFinishBtn = null;
    target.navigationToArrival = null;
    target.navigationEta = null;
    target.navigationBattery = null;
    target.navigationRemaining = null;
    target.navigationRoundProgressBar = null;
    target.navigationSpeed = null;
    target.navigationSpeedPer = null;
    target.liner_arrival_eta = null;
    target.liner_navigation_search = null;

    // Detaching each listener removes the path from these views back to the fragment through the
    // listener.
    view2131558909.setOnClickListener(null);
    view2131558909 = null;
    view2131558749.setOnClickListener(null);
    view2131558749 = null;
    view2131558910.setOnClickListener(null);
    view2131558910 = null;
    view2131558911.setOnClickListener(null);
    view2131558911 = null;

    // Nulling target last arms the check at the top for any later call.
    this.target = null;
  }
}
