/*
 * Responds to a tap on the delete button with a confirmation dialog. Confirm goes to
 * DeleteConfirmListener and cancel to DeleteCancelListener, both built with this instance. The
 * confirm side reads the fragment, the view model and the saved arguments from this instance to
 * flag and request the deletion.
 */
package com.zenreren.dislike.ui.event;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.dislikecn.R;

import unnamed.ResourceUtils2;
import unnamed.UserEventViewModel;

class DeleteClickListener implements View.OnClickListener {
    final CreateEventNewFragment fragment;
    final UserEventViewModel userEventViewModel;
    /**
     * The same Bundle as the fragment's arguments. DeleteConfirmListener takes the event id to
     * delete from it.
     */
    final Bundle arguments;

    DeleteClickListener(CreateEventNewFragment fragment, UserEventViewModel userEventViewModel, Bundle arguments) {
        this.fragment = fragment;
        this.userEventViewModel = userEventViewModel;
        this.arguments = arguments;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getString(R.string.deleteConfirm));
        builder.setMessage(fragment.getContext().getString(R.string.deleteConfirmDesc));
        builder.setPositiveButton(fragment.getContext().getString(R.string.button_confirm), new DeleteConfirmListener(DeleteClickListener.this));
        builder.setNegativeButton(fragment.getContext().getString(R.string.button_cancel), new DeleteCancelListener(DeleteClickListener.this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are styled only after show(), because AlertDialog creates them when it is
        // shown and getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(fragment.getContext(), R.color.colorTheme));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(16);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(16);
    }
}
