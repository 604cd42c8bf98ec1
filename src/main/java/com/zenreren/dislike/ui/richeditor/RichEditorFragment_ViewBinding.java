/*
 * Connects RichEditorFragment to its layout. The constructor looks up each view by id, assigns it
 * to the fragment's fields and attaches debounced click handlers that pass delete, camera and
 * insert-image taps to fragment methods. The clicked views are kept here so unbind can remove
 * their listeners. unbind clears the fragment's fields and these listeners and works only once; a
 * second call throws.
 */
package com.zenreren.dislike.ui.richeditor;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RichEditorFragment_ViewBinding implements Unbinder {
    private RichEditorFragment target;

    private View cameraView;
    private View insertImageView;
    private View deleteView;

    public RichEditorFragment_ViewBinding(final RichEditorFragment target, View source) {
        this.target = target;

        View view;
        target.mWebView = ViewFinder.findRequiredViewAsType(source, R.id.wv_container, "field 'mWebView'", WebView.class);
        target.flContainer = ViewFinder.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.bottomView = ViewFinder.findRequiredViewAsType(source, R.id.bottom_btn_panel, "field 'bottomView'", LinearLayout.class);
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The delete button is looked up once and serves both as the fragment's field, cast to
        // ImageView, and as the click target.
        view = ViewFinder.findRequiredView(source, R.id.btn_delete, "field 'deleteButton' and method 'onClickDeleteNote'");
        target.deleteButton = ViewFinder.castView(view, R.id.btn_delete, "field 'deleteButton'", ImageView.class);
        deleteView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread
        // has handled the current one, so a quick double tap fires one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDeleteNote();
            }
        });
        target.flAction = ViewFinder.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
        // The camera and insert-image buttons have no fragment field; only this class keeps them,
        // so that unbind can reach them.
        view = ViewFinder.findRequiredView(source, R.id.btn_camera, "method 'getPicFromCamera'");
        cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getPicFromCamera();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.btn_insert_image, "method 'onClickInsertImage'");
        insertImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInsertImage();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and cleared first, so a second unbind finds null and throws instead
        // of clearing twice.
        RichEditorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.flContainer = null;
        target.bottomView = null;
        target.toolbar = null;
        target.deleteButton = null;
        target.flAction = null;

        // Removing the listeners means the views stop holding the anonymous handlers, each of
        // which refers to the fragment.
        deleteView.setOnClickListener(null);
        deleteView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        insertImageView.setOnClickListener(null);
        insertImageView = null;
    }
}
