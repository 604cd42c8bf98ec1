package com.zenreren.dislike.view;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinner dialog shown while a request is on its way; it can't be cancelled by the user. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setCancelable(false);
    }
}
