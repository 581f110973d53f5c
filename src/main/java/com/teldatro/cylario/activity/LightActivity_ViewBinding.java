/*
 * Binds the views of LightActivity's layout to its fields and routes ten of them to onViewClicked
 * through click listeners. The constructor finds each view by id from the given source, checks its
 * class, and assigns it to the activity; views that take clicks are also kept in this class's own
 * fields. unbind reverses this: it clears every activity field, removes each stored listener and
 * drops the target, after which a second unbind throws. The binding must therefore be built once
 * the layout is in place and unbound exactly once.
 */
package com.teldatro.cylario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.teldatro.kugooa.R;

public class LightActivity_ViewBinding<T extends LightActivity> implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener: this one
   * holds top_action_back, and the nine below hold light_solid, light_random, light_stealth,
   * light_button1 to light_button4, light_open_close and light_music in that order.
   */
  private View view2131558735;

  private View view2131558700;

  private View view2131558701;

  private View view2131558702;

  private View view2131558708;

  private View view2131558710;

  private View view2131558712;

  private View view2131558714;

  private View view2131558674;

  private View view2131558703;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws
   * IllegalStateException carrying the quoted description, so the layout and these fields must
   * change together.
   */
  public LightActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views go through findRequiredView and then castView, so one lookup serves both the
    // typed field and the listener; the untyped view is the one stored for unbind.
    view = finder.findRequiredView(source, R.id.top_action_back, "field 'topActionBack' and method 'onViewClicked'");
    target.topActionBack = finder.castView(view, R.id.top_action_back, "field 'topActionBack'", ImageView.class);
    view2131558735 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onViewClicked, passing the tapped view as its only
        // argument.
        target.onViewClicked(p0);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one call and keeps
    // nothing here, since they carry no listener to remove.
    target.topActionTitle = finder.findRequiredViewAsType(source, R.id.top_action_title, "field 'topActionTitle'", TextView.class);
    target.topActionJiazai = finder.findRequiredViewAsType(source, R.id.top_action_jiazai, "field 'topActionJiazai'", ImageView.class);
    target.topActionTv = finder.findRequiredViewAsType(source, R.id.top_action_tv, "field 'topActionTv'", TextView.class);
    target.lightColorBg = finder.findRequiredViewAsType(source, R.id.light_color_bg, "field 'lightColorBg'", ImageView.class);
    target.lightColorZhizhen = finder.findRequiredViewAsType(source, R.id.light_color_zhizhen, "field 'lightColorZhizhen'", ImageView.class);
    target.lightFramlayout = finder.findRequiredViewAsType(source, R.id.light_framlayout, "field 'lightFramlayout'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.light_solid, "field 'lightSolid' and method 'onViewClicked'");
    target.lightSolid = finder.castView(view, R.id.light_solid, "field 'lightSolid'", TextView.class);
    view2131558700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_random, "field 'lightRandom' and method 'onViewClicked'");
    target.lightRandom = finder.castView(view, R.id.light_random, "field 'lightRandom'", TextView.class);
    view2131558701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_stealth, "field 'lightStealth' and method 'onViewClicked'");
    target.lightStealth = finder.castView(view, R.id.light_stealth, "field 'lightStealth'", TextView.class);
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four buttons share one pattern: each gets a listener, and each is followed by its
    // textname label, which is bound without one.
    view = finder.findRequiredView(source, R.id.light_button1, "field 'lightButton1' and method 'onViewClicked'");
    target.lightButton1 = finder.castView(view, R.id.light_button1, "field 'lightButton1'", Button.class);
    view2131558708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname1 = finder.findRequiredViewAsType(source, R.id.textname1, "field 'textname1'", TextView.class);
    view = finder.findRequiredView(source, R.id.light_button2, "field 'lightButton2' and method 'onViewClicked'");
    target.lightButton2 = finder.castView(view, R.id.light_button2, "field 'lightButton2'", Button.class);
    view2131558710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname2 = finder.findRequiredViewAsType(source, R.id.textname2, "field 'textname2'", TextView.class);
    view = finder.findRequiredView(source, R.id.light_button3, "field 'lightButton3' and method 'onViewClicked'");
    target.lightButton3 = finder.castView(view, R.id.light_button3, "field 'lightButton3'", Button.class);
    view2131558712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname3 = finder.findRequiredViewAsType(source, R.id.textname3, "field 'textname3'", TextView.class);
    view = finder.findRequiredView(source, R.id.light_button4, "field 'lightButton4' and method 'onViewClicked'");
    target.lightButton4 = finder.castView(view, R.id.light_button4, "field 'lightButton4'", Button.class);
    view2131558714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textname4 = finder.findRequiredViewAsType(source, R.id.textname4, "field 'textname4'", TextView.class);
    // The twenty ImageViews music1 to music20 are bound only as fields, with no listener.
    target.music1 = finder.findRequiredViewAsType(source, R.id.music1, "field 'music1'", ImageView.class);
    target.music2 = finder.findRequiredViewAsType(source, R.id.music2, "field 'music2'", ImageView.class);
    target.music3 = finder.findRequiredViewAsType(source, R.id.music3, "field 'music3'", ImageView.class);
    target.music4 = finder.findRequiredViewAsType(source, R.id.music4, "field 'music4'", ImageView.class);
    target.music5 = finder.findRequiredViewAsType(source, R.id.music5, "field 'music5'", ImageView.class);
    target.music6 = finder.findRequiredViewAsType(source, R.id.music6, "field 'music6'", ImageView.class);
    target.music7 = finder.findRequiredViewAsType(source, R.id.music7, "field 'music7'", ImageView.class);
    target.music8 = finder.findRequiredViewAsType(source, R.id.music8, "field 'music8'", ImageView.class);
    target.music9 = finder.findRequiredViewAsType(source, R.id.music9, "field 'music9'", ImageView.class);
    target.music10 = finder.findRequiredViewAsType(source, R.id.music10, "field 'music10'", ImageView.class);
    target.music11 = finder.findRequiredViewAsType(source, R.id.music11, "field 'music11'", ImageView.class);
    target.music12 = finder.findRequiredViewAsType(source, R.id.music12, "field 'music12'", ImageView.class);
    target.music13 = finder.findRequiredViewAsType(source, R.id.music13, "field 'music13'", ImageView.class);
    target.music14 = finder.findRequiredViewAsType(source, R.id.music14, "field 'music14'", ImageView.class);
    target.music15 = finder.findRequiredViewAsType(source, R.id.music15, "field 'music15'", ImageView.class);
    target.music16 = finder.findRequiredViewAsType(source, R.id.music16, "field 'music16'", ImageView.class);
    target.music17 = finder.findRequiredViewAsType(source, R.id.music17, "field 'music17'", ImageView.class);
    target.music18 = finder.findRequiredViewAsType(source, R.id.music18, "field 'music18'", ImageView.class);
    target.music19 = finder.findRequiredViewAsType(source, R.id.music19, "field 'music19'", ImageView.class);
    target.music20 = finder.findRequiredViewAsType(source, R.id.music20, "field 'music20'", ImageView.class);
    // The container layouts and the SeekBar are bound as plain fields; this class attaches no
    // listener to colorSeekbar.
    target.rl_music = finder.findRequiredViewAsType(source, R.id.rl_music, "field 'rl_music'", RelativeLayout.class);
    target.rl_yuan_ban = finder.findRequiredViewAsType(source, R.id.rl_yuan_ban, "field 'rl_yuan_ban'", RelativeLayout.class);
    target.fragmentColorSelectYuan = finder.findRequiredViewAsType(source, R.id.fragment_color_select_yuan, "field 'fragmentColorSelectYuan'", LinearLayout.class);
    target.colorSeekbar = finder.findRequiredViewAsType(source, R.id.color_seekbar, "field 'colorSeekbar'", SeekBar.class);
    // light_open_close and light_music are the last two clickable views, stored in view2131558674
    // and view2131558703.
    view = finder.findRequiredView(source, R.id.light_open_close, "field 'lightOpenClose' and method 'onViewClicked'");
    target.lightOpenClose = finder.castView(view, R.id.light_open_close, "field 'lightOpenClose'", ImageView.class);
    view2131558674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.light_music, "field 'light_music' and method 'onViewClicked'");
    target.light_music = finder.castView(view, R.id.light_music, "field 'light_music'", TextView.class);
    view2131558703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call once; the views stay in the layout, and only the references and listeners are dropped.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field stops the activity from holding on to its views.
    target.topActionBack = null;
    target.topActionTitle = null;
    target.topActionJiazai = null;
    target.topActionTv = null;
    target.lightColorBg = null;
    target.lightColorZhizhen = null;
    target.lightFramlayout = null;
    target.lightSolid = null;
    target.lightRandom = null;
    target.lightStealth = null;
    target.lightButton1 = null;
    target.textname1 = null;
    target.lightButton2 = null;
    target.textname2 = null;
    target.lightButton3 = null;
    target.textname3 = null;
    target.lightButton4 = null;
    target.textname4 = null;
    target.music1 = null;
    target.music2 = null;
    target.music3 = null;
    target.music4 = null;
    target.music5 = null;
    target.music6 = null;
    target.music7 = null;
    target.music8 = null;
    target.music9 = null;
    target.music10 = null;
    target.music11 = null;
    target.music12 = null;
    target.music13 = null;
    target.music14 = null;
    target.music15 = null;
    target.music16 = null;
    target.music17 = null;
    target.music18 = null;
    target.music19 = null;
    target.music20 = null;
    target.rl_music = null;
    target.rl_yuan_ban = null;
    target.fragmentColorSelectYuan = null;
    target.colorSeekbar = null;
    target.lightOpenClose = null;
    target.light_music = null;

    // Each anonymous listener captured target, so clearing them breaks the link from the views
    // back to the activity; the stored views are non-null here because the constructor sets all
    // ten before it returns.
    view2131558735.setOnClickListener(null);
    view2131558735 = null;
    view2131558700.setOnClickListener(null);
    view2131558700 = null;
    view2131558701.setOnClickListener(null);
    view2131558701 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;
    view2131558708.setOnClickListener(null);
    view2131558708 = null;
    view2131558710.setOnClickListener(null);
    view2131558710 = null;
    view2131558712.setOnClickListener(null);
    view2131558712 = null;
    view2131558714.setOnClickListener(null);
    view2131558714 = null;
    view2131558674.setOnClickListener(null);
    view2131558674 = null;
    view2131558703.setOnClickListener(null);
    view2131558703 = null;

    // Done last so the check at the top rejects any later call.
    this.target = null;
  }
}
