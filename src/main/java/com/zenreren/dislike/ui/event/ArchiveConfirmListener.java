/*
 * Archives the fragment's event once the user confirms. It shows the progress dialog, sets status
 * 0 and the current time as the archive date, and then submits the event through the view model.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;

import java.util.Date;

class ArchiveConfirmListener implements DialogInterface.OnClickListener {
    final ArchiveClickListener archiveClickListener;

    ArchiveConfirmListener(ArchiveClickListener archiveClickListener) {
        this.archiveClickListener = archiveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        archiveClickListener.fragment.progressDialog.show();
        archiveClickListener.fragment.userEvent.setStatus(0);
        archiveClickListener.fragment.userEvent.setArchiveDate(new Date());
        archiveClickListener.userEventViewModel.setUserEventLiveData(archiveClickListener.fragment.userEvent);
        // The fragment's result observer dismisses the progress dialog and closes the page only
        // while this flag is true.
        archiveClickListener.fragment.saveRequested = true;
    }
}
