/*
 * Negative-button handler for the delete confirmation dialog built by ViewDeleteClickListener; it
 * only logs, leaving the event and the fragment's deleteConfirmed flag untouched.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;

import com.blankj.utilcode.util.LogUtils;

class CancelClickListener implements DialogInterface.OnClickListener {

    final ViewDeleteClickListener deleteClickListener;

    CancelClickListener(ViewDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.i("Click cancel==============");
    }
}
