/*
 * Prepares the input dialog each time the view model publishes a subscription-detail resource.
 * When the detail has inputs and the dialog has a case-id argument, it sets up the buttons either
 * for a new case ("-1") or for editing a saved one. For a saved case it copies that case's stored
 * values into the fragment's inputValueMap. It then attaches submit and cancel handlers, and
 * finally binds the input list or shows the empty message. The click listeners it creates read its
 * fields back.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionCaseInput;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislikecn.R;

import java.util.List;

class CaseDetailObserver implements LiveDataObserver<Resource<SubscriptionDetail>> {
    final CaseInputDialogFragment fragment;
    final ImageView deleteButton;
    final TextView subscribeButton;
    final SubscriptionViewModel dataModel;
    final TextView subscribeCancelButton;

    CaseDetailObserver(CaseInputDialogFragment caseInputDialogFragment, ImageView deleteButton, TextView subscribeButton, SubscriptionViewModel dataModel, TextView subscribeCancelButton) {
        this.fragment = caseInputDialogFragment;
        this.deleteButton = deleteButton;
        this.subscribeButton = subscribeButton;
        this.dataModel = dataModel;
        this.subscribeCancelButton = subscribeCancelButton;
    }

    @Override
    public void onChanged(Resource<SubscriptionDetail> resource) {
        SubscriptionDetail subscription = resource.data;
        LogUtils.d(CaseInputDialogFragment.TAG, "subscription is " + subscription);
        // Button setup needs both the detail and its input list; without them no submit or cancel
        // handler is attached.
        if (subscription != null && subscription.getSubscriptionInputs() != null) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                if (arguments.containsKey("subscription_case_id_dialog")) {
                    String caseId = arguments.getString("subscription_case_id_dialog");
                    LogUtils.i("getObservableSubscriptionCase caseId: %s", caseId);
                    // Any id other than "-1" is a saved case, so the delete button appears and the
                    // main button reads as an update.
                    if (!"-1".equals(caseId)) {
                        //消除
                        deleteButton.setVisibility(View.VISIBLE);
                        subscribeButton.setText(R.string.button_update_subscribe);
                        this.deleteButton.setOnClickListener(new DeleteClickListener(this, caseId));
                        List<SubscriptionCase> subscriptionCaseList = subscription.getSubscriptionCaseList();
                        // Values are copied before the adapter is set below, so the rows built
                        // from the list come up prefilled. Only the first case whose id matches is
                        // used, because of the break.
                        for (SubscriptionCase subscriptionCase : subscriptionCaseList) {
                            if (caseId != null && caseId.equals(subscriptionCase.getSubscriptionCaseId())) {
                                List<SubscriptionCaseInput> userInputInfo = subscriptionCase.getUserInputInfo();
                                for (SubscriptionCaseInput caseInput : userInputInfo) {
                                    fragment.inputValueMap.put(caseInput.getInputId(), caseInput.getInputValue());
                                    LogUtils.i("put key %s value %s to inputValueMap", caseInput.getInputId(), caseInput.getInputValue());
                                }
                                break;
                            }
                        }
                    } else {
                        deleteButton.setVisibility(View.GONE);
                        subscribeButton.setText(R.string.button_subscribe); //订阅
                    }

                    // Both handlers capture the same case id, and submit writes it into the built
                    // case ("-1" for a new one).
                    this.subscribeButton.setOnClickListener(new SubmitClickListener(this, subscription, caseId));
                    this.subscribeCancelButton.setOnClickListener(new CancelClickListener(this, caseId));
                }
            }
        }

        if (subscription != null) {
            ListView lvUserInput = fragment.dialog.findViewById(R.id.subscription_case_input_content_container);
            TextView TVNoInput = fragment.dialog.findViewById(R.id.no_case_input_desc);

            // With at least one input the list shows one row per input. Otherwise delete and
            // subscribe are hidden and only cancel is left, so the user can just close the dialog.
            if (subscription.getSubscriptionInputs() != null && subscription.getSubscriptionInputs().size() > 0) {
                TVNoInput.setVisibility(View.GONE);
                // InputCellAdapter is an inner class, so it is created through the fragment
                // instance and shares its maps.
                lvUserInput.setAdapter(fragment.new InputCellAdapter(subscription.getSubscriptionInputs()));
                lvUserInput.setDivider(null);
            } else {
                TVNoInput.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);

                subscribeButton.setVisibility(View.GONE);
                subscribeCancelButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
