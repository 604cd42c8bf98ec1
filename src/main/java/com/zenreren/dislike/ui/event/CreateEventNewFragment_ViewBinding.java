/*
 * Binds the views of CreateEventNewFragment's layout to its fields and clears them again. The
 * constructor looks up each required view by id in the given root and assigns it to the field with
 * its expected type. unbind nulls the same fields and drops the target, so it can succeed only
 * once per binding.
 */
package com.zenreren.dislike.ui.event;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class CreateEventNewFragment_ViewBinding implements Unbinder {
    private CreateEventNewFragment target;

    /**
     * Every id looked up here must exist in the layout passed as source; the quoted field name
     * only labels the lookup and must match the field it fills.
     */
    public CreateEventNewFragment_ViewBinding(CreateEventNewFragment target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.eventTitleEditText = ViewFinder.findRequiredViewAsType(source, R.id.event_title_edit, "field 'eventTitleEditText'", AppCompatEditText.class);
        target.tagTextView = ViewFinder.findRequiredViewAsType(source, R.id.show_tag_dialog, "field 'tagTextView'", TextView.class);
        target.blurView = ViewFinder.findRequiredViewAsType(source, R.id.need_blur_view, "field 'blurView'", RelativeLayout.class);
        target.eventOneOrRepeatTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.event_one_or_repeat_tab, "field 'eventOneOrRepeatTabLayout'", SegmentTabLayout.class);
        target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", DislikeGroupListView.class);
        target.deleteButton = ViewFinder.findRequiredViewAsType(source, R.id.event_delete, "field 'deleteButton'", TextView.class);
        target.archiveButton = ViewFinder.findRequiredViewAsType(source, R.id.event_archive, "field 'archiveButton'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateEventNewFragment target = this.target;
        // The first call clears target, so a second call on the same binding throws here; pair
        // exactly one unbind with each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, so adding a binding there needs a
        // matching null here to let go of the view on teardown.
        target.toolbar = null;
        target.eventTitleEditText = null;
        target.tagTextView = null;
        target.blurView = null;
        target.eventOneOrRepeatTabLayout = null;
        target.mGroupListView = null;
        target.deleteButton = null;
        target.archiveButton = null;
    }
}
