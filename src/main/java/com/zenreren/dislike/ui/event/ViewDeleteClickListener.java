/*
 * Click handler for the delete entry on the event view screen. It shows a confirm/cancel dialog
 * whose two button listeners both receive this object, and the confirm side uses its fragment,
 * view model and arguments bundle to start the delete.
 */
package com.zenreren.dislike.ui.event;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.zenreren.dislikecn.R;

import unnamed.ResourceUtils2;
import unnamed.UserEventViewModel;

class ViewDeleteClickListener implements View.OnClickListener{

    /**
     * These package-visible fields are read by ConfirmClickListener; bundle must hold the event id
     * under the key "CRATE_EVENT_EVENTID".
     */
    final ViewEventFragment fragment;
    final UserEventViewModel userEventViewModel;
    final Bundle bundle;

    ViewDeleteClickListener(ViewEventFragment fragment, UserEventViewModel userEventViewModel, Bundle bundle) {
        this.fragment = fragment;
        this.userEventViewModel = userEventViewModel;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
        builder.setTitle(fragment.getContext().getString(R.string.deleteConfirm));
        builder.setMessage(fragment.getContext().getString(R.string.deleteConfirmDesc));
        builder.setPositiveButton(fragment.getContext().getString(R.string.button_confirm), new ConfirmClickListener(this));
        builder.setNegativeButton(fragment.getContext().getString(R.string.button_cancel), new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();

        // AlertDialog.getButton returns null until the dialog has been created, so the positive
        // button is looked up and tinted with the theme color only after show().
        Button confirmTextView = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        confirmTextView.setTextColor(ResourceUtils2.getColor(fragment.getContext(), R.color.colorTheme));
    }
}
