/*
 * Connects SubscriptionDetailFragment's view fields to the inflated layout and later clears them.
 * The constructor looks up each id in the source view through ViewFinder.findRequiredViewAsType,
 * passing the expected widget class and a text naming the field, and assigns the result to the
 * matching fragment field. unbind() then sets every one of those fields back to null and detaches
 * from the fragment. It must be called at most once per binding.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

/**
 * Holds the fragment only between construction and unbind(); a null target marks the binding as
 * already cleared.
 */
public class SubscriptionDetailFragment_ViewBinding implements Unbinder {
  private SubscriptionDetailFragment target;

  /**
   * Every id used here must exist in source with the listed class, or the fragment's fields would
   * not match what the layout holds.
   */
  public SubscriptionDetailFragment_ViewBinding(SubscriptionDetailFragment target, View source) {
    this.target = target;

    target.subscriptionDescriptionView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_description, "field 'subscriptionDescriptionView'", TextView.class);
    target.subscriptionEventsView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_events, "field 'subscriptionEventsView'", LinearLayout.class);
    target.subscriptionCaseTitle = ViewFinder.findRequiredViewAsType(source, R.id.subscription_cases_title, "field 'subscriptionCaseTitle'", TextView.class);
    target.subscriptionCasesView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_cases, "field 'subscriptionCasesView'", LinearLayout.class);
    target.subscriptionCasesListView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_cases_list, "field 'subscriptionCasesListView'", ListView.class);
    target.subscribeButton = ViewFinder.findRequiredViewAsType(source, R.id.subscription_subscribe_button, "field 'subscribeButton'", TextView.class);
    target.shareButtonView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_share_button, "field 'shareButtonView'", ImageView.class);
    target.topTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.top_title, "field 'topTitleTextView'", TextView.class);
    target.backBtn = ViewFinder.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.expandedImageView = ViewFinder.findRequiredViewAsType(source, R.id.expandedImage, "field 'expandedImageView'", ImageView.class);
    target.subscriptionContent = ViewFinder.findRequiredViewAsType(source, R.id.subscription_content, "field 'subscriptionContent'", LinearLayout.class);
    target.bottomButtonView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_bottom_view, "field 'bottomButtonView'", ConstraintLayout.class);
    target.unsupportedTipView = ViewFinder.findRequiredViewAsType(source, R.id.subscription_unsupported_tip, "field 'unsupportedTipView'", TextView.class);
    target.updateVersionBtn = ViewFinder.findRequiredViewAsType(source, R.id.update_app_button, "field 'updateVersionBtn'", Button.class);
    target.qmuiLoadingView = ViewFinder.findRequiredViewAsType(source, R.id.view_loading, "field 'qmuiLoadingView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubscriptionDetailFragment target = this.target;
    // A second unbind() fails fast instead of silently nulling fields on a fragment it no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // After this point every bound field reads as null, so fragment code that touches a view after
    // unbinding gets null, not a stale view.
    target.subscriptionDescriptionView = null;
    target.subscriptionEventsView = null;
    target.subscriptionCaseTitle = null;
    target.subscriptionCasesView = null;
    target.subscriptionCasesListView = null;
    target.subscribeButton = null;
    target.shareButtonView = null;
    target.topTitleTextView = null;
    target.backBtn = null;
    target.expandedImageView = null;
    target.subscriptionContent = null;
    target.bottomButtonView = null;
    target.unsupportedTipView = null;
    target.updateVersionBtn = null;
    target.qmuiLoadingView = null;
  }
}
