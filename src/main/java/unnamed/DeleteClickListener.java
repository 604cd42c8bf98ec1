/*
 * Delete button handler: on click it records this case id in the view model as the case to delete,
 * then dismisses the input dialog.
 */
package unnamed;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final String caseId;
    final CaseDetailObserver observer;

    DeleteClickListener(CaseDetailObserver observer, String caseId) {
        this.caseId = caseId;
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        observer.dataModel.setDeleteCaseId(caseId);
        observer.fragment.dismiss();
    }
}
