/*
 * Positive-button handler for the delete confirmation dialog: it reaches through the owning
 * ViewDeleteClickListener to mark the fragment's delete as confirmed and hand the event id to the
 * view model.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;

import com.blankj.utilcode.util.LogUtils;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ViewDeleteClickListener deleteClickListener;

    ConfirmClickListener(ViewDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.i("Click confirm===");

        // The flag is set before the id is posted, so the fragment's delete-result observer is
        // open to the result that follows.
        deleteClickListener.fragment.deleteConfirmed = true;
        deleteClickListener.userEventViewModel.setDeleteEventIdLiveData(deleteClickListener.bundle.getString("CRATE_EVENT_EVENTID"));
    }
}
