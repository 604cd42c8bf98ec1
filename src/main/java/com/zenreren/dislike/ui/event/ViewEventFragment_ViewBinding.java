/*
 * Binds ViewEventFragment's toolbar, group list, delete and archive views from its layout by id,
 * and nulls them again in unbind. The ids match the @BindView annotations on the fragment's
 * fields.
 */
package com.zenreren.dislike.ui.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class ViewEventFragment_ViewBinding implements Unbinder {
    private ViewEventFragment target;

    public ViewEventFragment_ViewBinding(ViewEventFragment target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", DislikeGroupListView.class);
        target.deleteButton = ViewFinder.findRequiredViewAsType(source, R.id.event_delete, "field 'deleteButton'", TextView.class);
        target.archiveButton = ViewFinder.findRequiredViewAsType(source, R.id.event_archive, "field 'archiveButton'", TextView.class);
    }

    @Override
    public void unbind() {
        ViewEventFragment target = this.target;
        // Clearing target right after this check makes unbind one-shot: a second call throws
        // instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, code that still reads them, such as initViews, will fail
        // with a null reference.
        target.toolbar = null;
        target.mGroupListView = null;
        target.deleteButton = null;
        target.archiveButton = null;
    }
}
