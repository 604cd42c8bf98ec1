/*
 * Submit button handler. If every template input has a value, it builds the case from the stored
 * values, hands it to the view model and closes the dialog. Otherwise the dialog stays open and a
 * warning appears, whose button only closes that warning.
 */
package unnamed;

import android.view.View;

import android.app.AlertDialog;

import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislikecn.R;

class SubmitClickListener implements View.OnClickListener {
    final SubscriptionDetail subscription;
    final String caseId;
    final CaseDetailObserver observer;

    SubmitClickListener(CaseDetailObserver observer,
                        SubscriptionDetail subscription,
                        String caseId) {
        this.caseId = caseId;
        this.observer = observer;
        this.subscription = subscription;
    }

    @Override
    public void onClick(View v) {
        if (observer.fragment.checkUserInputValid(subscription)) {
            // Building happens only after validation passes, since it would otherwise copy null
            // for any input left empty.
            observer.dataModel.setSubscriptionCaseLiveData(observer.fragment.buildSumbitCase(subscription, caseId));
            observer.fragment.dismiss();
        } else {
            new AlertDialog.Builder(observer.fragment.getContext())
                    .setTitle(observer.fragment.getString(R.string.msgSubscribeInputNull))
                    .setMessage(observer.fragment.getString(R.string.msgSubscribeInputNullText))
                    .setPositiveButton(observer.fragment.getString(R.string.handleReminderGot),
                            new DismissClickListener(this)).create().show();
        }

    }
}
