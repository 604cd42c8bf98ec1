/*
 * Handles the cancel button of the delete confirmation dialog that DeleteClickListener builds; it
 * only logs the click, and nothing is deleted.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;

import com.blankj.utilcode.util.LogUtils;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DeleteCancelListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.i("Click cancel==============");
    }
}
