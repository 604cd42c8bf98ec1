/*
 * Uses the same bind-then-unbind pattern for MyEventFragment. The constructor fills its six
 * @BindView fields from source by id and expected class, and unbind clears them once, throwing on
 * a repeated call.
 */
package com.zenreren.dislike.ui.setting.myevent;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class MyEventFragment_ViewBinding implements Unbinder {
  private MyEventFragment fragment;

  public MyEventFragment_ViewBinding(MyEventFragment fragment, View source) {
    this.fragment = fragment;
    fragment.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.mListView = ViewFinder.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    fragment.emptyView = ViewFinder.findRequiredViewAsType(source, R.id.empty_bg, "field 'emptyView'", ImageView.class);
    fragment.segmentedGroup = ViewFinder.findRequiredViewAsType(source, R.id.segmentedControl, "field 'segmentedGroup'", RadioGroup.class);
    fragment.normalRadioButton = ViewFinder.findRequiredViewAsType(source, R.id.normal_event, "field 'normalRadioButton'", RadioButton.class);
    fragment.archiveRadioButton = ViewFinder.findRequiredViewAsType(source, R.id.archive_event, "field 'archiveRadioButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MyEventFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a later unbind hits the null check above instead of nulling the fields
    // again.
    this.fragment = null;
    fragment.toolbar = null;
    fragment.mListView = null;
    fragment.emptyView = null;
    fragment.segmentedGroup = null;
    fragment.normalRadioButton = null;
    fragment.archiveRadioButton = null;
  }
}
