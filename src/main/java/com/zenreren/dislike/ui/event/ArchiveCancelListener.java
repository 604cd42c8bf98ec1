/*
 * Handles the cancel button of the archive confirmation dialog that ArchiveClickListener builds;
 * it only logs the click and leaves the event unchanged.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;

import com.blankj.utilcode.util.LogUtils;

class ArchiveCancelListener implements DialogInterface.OnClickListener {
    final ArchiveClickListener archiveClickListener;

    ArchiveCancelListener(ArchiveClickListener archiveClickListener) {
        this.archiveClickListener = archiveClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.i("Click cancel==============");
    }
}
