/*
 * Binds SearchEventFragment's views from a root view. The constructor looks up five required views
 * by id and assigns them to the fragment's fields. It also sets a debouncing click listener on the
 * search layout that calls searchAreaNotPopBack. unbind undoes this: it nulls those fields and
 * removes the listener.
 */
package com.zenreren.dislike.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

public class SearchEventFragment_ViewBinding implements Unbinder {
  private SearchEventFragment target;

  private View searchLayout;

  @UiThread
  public SearchEventFragment_ViewBinding(final SearchEventFragment target, View source) {
    this.target = target;

    target.backgroundImageView = ViewFinder.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'backgroundImageView'", ImageView.class);
    target.searchEditText = ViewFinder.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEditText'", EditText.class);
    target.searchButton = ViewFinder.findRequiredViewAsType(source, R.id.search_btn, "field 'searchButton'", ImageView.class);
    target.searchEventListView = ViewFinder.findRequiredViewAsType(source, R.id.search_event_list, "field 'searchEventListView'", RecyclerView.class);
    target.searchSubscribeListView = ViewFinder.findRequiredViewAsType(source, R.id.search_subscribe_list, "field 'searchSubscribeListView'", RecyclerView.class);
    View view;
    view = ViewFinder.findRequiredView(source, R.id.search_layout, "method 'searchAreaNotPopBack'");
    // Kept so unbind can detach the click listener later.
    searchLayout = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchAreaNotPopBack(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEventFragment target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views are released, so this binding no longer refers to the fragment
    // after unbinding.
    this.target = null;

    target.backgroundImageView = null;
    target.searchEditText = null;
    target.searchButton = null;
    target.searchEventListView = null;
    target.searchSubscribeListView = null;

    searchLayout.setOnClickListener(null);
    searchLayout = null;
  }
}
