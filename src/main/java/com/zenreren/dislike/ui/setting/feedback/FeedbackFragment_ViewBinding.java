/*
 * Fills the five @BindView fields of FeedbackFragment from views under a given root, each looked
 * up by id and cast to the field's declared type, and sets them to null on unbind. The fragment's
 * code in initViews and onActivityCreated reads these fields, so the binding has to exist before
 * those run, and unbind must come only once the fragment no longer touches its views.
 */
package com.zenreren.dislike.ui.setting.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.nestlistview.NestFullListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class FeedbackFragment_ViewBinding implements Unbinder {
   private FeedbackFragment target;

   /**
    * The class passed for each lookup matches the field's declared type; mGroupListView needs
    * NestFullListView rather than a plain ListView.
    */
   public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
      this.target = target;
      target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", NestFullListView.class);
      target.feedBackContent = ViewFinder.findRequiredViewAsType(source, R.id.feedback_edit_text, "field 'feedBackContent'", EditText.class);
      target.submitButton = ViewFinder.findRequiredViewAsType(source, R.id.feedback_submit, "field 'submitButton'", TextView.class);
      target.listTitleView = ViewFinder.findRequiredViewAsType(source, R.id.feedback_list_title, "field 'listTitleView'", TextView.class);
   }

   /**
    * Works once: the target is nulled before the fields, so a second call finds null and throws
    * instead of clearing anything.
    */
   @Override
   public void unbind() {
      FeedbackFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.toolbar = null;
         target.mGroupListView = null;
         target.feedBackContent = null;
         target.submitButton = null;
         target.listTitleView = null;
      }
   }
}
