/*
 * Wires BeamLightsActivity to its layout. The constructor looks up each view by id in source and
 * stores the typed ones in the activity's fields. It gives nine clickable views a debouncing
 * listener that passes the tapped view to onViewClicked, so that method has to tell the views
 * apart by id. Each clickable view is also kept in a private field so unbind can take its listener
 * off later; unbind clears the activity's fields and listeners and may run only once per binding.
 */
package com.cylario.kugookirin.vehicle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.kugookirin.R;

/**
 * Binds the beam-light views by id and routes the clicks of the switch, the mode buttons, the four
 * colour presets and the back button to BeamLightsActivity.onViewClicked.
 */
public class BeamLightsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private BeamLightsActivity target;

  /**
   * Kept only so unbind can remove the listeners; the four colour presets and the back button have
   * no field in the activity and are reachable only through these.
   */
  private View lightsRandomView;
  private View lightsSolidView;
  private View lightsStealthView;
  private View lightsColorOnView;
  private View hGreenView;
  private View hBlueView;
  private View hRedView;
  private View hYellowView;
  private View topBackBtnView;

  public BeamLightsActivity_ViewBinding(BeamLightsActivity target) {
    // Binding against the window's decor view lets any id anywhere in the activity's content be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public BeamLightsActivity_ViewBinding(final BeamLightsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, with the quoted description in its message, if the id is
    // absent or the view is not of the given class, so a layout that drops or retypes a view fails
    // here at bind time.
    target.mSeekBar_bright = Utils.findRequiredViewAsType(source, R.id.light_seekBar_bright, "field 'mSeekBar_bright'", SeekBar.class);
    target.h_color = Utils.findRequiredViewAsType(source, R.id.light_color, "field 'h_color'", ImageView.class);
    target.light_pin = Utils.findRequiredViewAsType(source, R.id.light_pin, "field 'light_pin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lights_random, "field 'lights_random' and method 'onViewClicked'");
    target.lights_random = Utils.castView(view, R.id.lights_random, "field 'lights_random'", Button.class);
    lightsRandomView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lights_solid, "field 'lights_solid' and method 'onViewClicked'");
    target.lights_solid = Utils.castView(view, R.id.lights_solid, "field 'lights_solid'", Button.class);
    lightsSolidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lights_stealth, "field 'lights_stealth' and method 'onViewClicked'");
    target.lights_stealth = Utils.castView(view, R.id.lights_stealth, "field 'lights_stealth'", Button.class);
    lightsStealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lights_color_on, "field 'lightsOnIv' and method 'onViewClicked'");
    target.lightsOnIv = Utils.castView(view, R.id.lights_color_on, "field 'lightsOnIv'", ImageView.class);
    lightsColorOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The colour presets are bound for clicks only, with findRequiredView and no cast, because the
    // activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.h_green, "method 'onViewClicked'");
    hGreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h_blue, "method 'onViewClicked'");
    hBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h_red, "method 'onViewClicked'");
    hRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h_yellow, "method 'onViewClicked'");
    hYellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_back_btn, "method 'onViewClicked'");
    topBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BeamLightsActivity target = this.target;
    // Guards against a second unbind; by then every view field below is null and would otherwise
    // throw a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so the view tree is not
    // held through them after unbinding.
    target.mSeekBar_bright = null;
    target.h_color = null;
    target.light_pin = null;
    target.lights_random = null;
    target.lights_solid = null;
    target.lights_stealth = null;
    target.lightsOnIv = null;

    // Removing each listener cuts the path from the view back to the activity through the
    // anonymous listener's captured target.
    lightsRandomView.setOnClickListener(null);
    lightsRandomView = null;
    lightsSolidView.setOnClickListener(null);
    lightsSolidView = null;
    lightsStealthView.setOnClickListener(null);
    lightsStealthView = null;
    lightsColorOnView.setOnClickListener(null);
    lightsColorOnView = null;
    hGreenView.setOnClickListener(null);
    hGreenView = null;
    hBlueView.setOnClickListener(null);
    hBlueView = null;
    hRedView.setOnClickListener(null);
    hRedView = null;
    hYellowView.setOnClickListener(null);
    hYellowView = null;
    topBackBtnView.setOnClickListener(null);
    topBackBtnView = null;
  }
}
