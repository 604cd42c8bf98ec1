/*
 * Confirms a deletion: it marks the fragment's deleteRequested and passes the event id from the
 * saved arguments to the view model for deletion.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;

import com.blankj.utilcode.util.LogUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.i("Click confirm===");
        // The fragment's delete observer closes the page only while this flag is true.
        deleteClickListener.fragment.deleteRequested = true;
        deleteClickListener.userEventViewModel.setDeleteEventIdLiveData(deleteClickListener.arguments.getString("CRATE_EVENT_EVENTID"));
    }
}
