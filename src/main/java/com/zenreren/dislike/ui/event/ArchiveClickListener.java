/*
 * Responds to a tap on the archive button with a confirmation dialog. The confirm button goes to
 * ArchiveConfirmListener and the cancel button to ArchiveCancelListener. Both receive this
 * instance so they can reach its fragment and view model, and the confirm side does the actual
 * archiving.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.dislikecn.R;

import unnamed.ResourceUtils2;
import unnamed.UserEventViewModel;

class ArchiveClickListener implements View.OnClickListener {
    final CreateEventNewFragment fragment;
    final UserEventViewModel userEventViewModel;

    ArchiveClickListener(CreateEventNewFragment fragment, UserEventViewModel userEventViewModel) {
        this.fragment = fragment;
        this.userEventViewModel = userEventViewModel;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getString(R.string.archiveConfirm));
        builder.setMessage(fragment.getContext().getString(R.string.archiveConfirmDesc));
        // ArchiveConfirmListener reads fragment and userEventViewModel through this instance, so
        // both fields must be set before the dialog can be tapped.
        builder.setPositiveButton(fragment.getContext().getString(R.string.button_confirm), new ArchiveConfirmListener(ArchiveClickListener.this));
        builder.setNegativeButton(fragment.getContext().getString(R.string.button_cancel), new ArchiveCancelListener(ArchiveClickListener.this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are styled only after show(), because AlertDialog creates its buttons when
        // it is shown and getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(fragment.getContext(), R.color.colorTheme));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
    }
}
