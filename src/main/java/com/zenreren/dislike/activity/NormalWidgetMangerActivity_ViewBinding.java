/*
 * Fills the six view fields of NormalWidgetMangerActivity from a view tree and later clears them.
 * The one-argument constructor uses the activity window's decor view as the tree. The two-argument
 * one looks up each field by resource id with ViewFinder, passing a field description and the
 * expected class. unbind can run once: it drops the target and nulls every bound field, and a
 * second call throws IllegalStateException.
 */
package com.zenreren.dislike.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class NormalWidgetMangerActivity_ViewBinding implements Unbinder {
  private NormalWidgetMangerActivity target;

  public NormalWidgetMangerActivity_ViewBinding(NormalWidgetMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NormalWidgetMangerActivity_ViewBinding(NormalWidgetMangerActivity target, View source) {
    this.target = target;

    target.rootView = ViewFinder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    target.configView = ViewFinder.findRequiredViewAsType(source, R.id.config_view, "field 'configView'", LinearLayout.class);
    target.widgetAlphaSeekBar = ViewFinder.findRequiredViewAsType(source, R.id.widgetAlpha, "field 'widgetAlphaSeekBar'", SeekBar.class);
    target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.more_setting_item, "field 'mGroupListView'", DislikeGroupListView.class);
    target.widgetLightTheme = ViewFinder.findRequiredViewAsType(source, R.id.widget_light, "field 'widgetLightTheme'", TextView.class);
    target.widgetNightTheme = ViewFinder.findRequiredViewAsType(source, R.id.widget_night, "field 'widgetNightTheme'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalWidgetMangerActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.configView = null;
    target.widgetAlphaSeekBar = null;
    target.mGroupListView = null;
    target.widgetLightTheme = null;
    target.widgetNightTheme = null;
  }
}
