/*
 * Cancel button handler: on click it stores its case id as the view model's delete-case id, then
 * dismisses the input dialog.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final String caseId;
    final CaseDetailObserver observer;

    CancelClickListener(CaseDetailObserver observer,
                        String caseId) {
        this.caseId = caseId;
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        observer.dataModel.setDeleteCaseId(caseId);
        observer.fragment.dismiss();
    }
}
