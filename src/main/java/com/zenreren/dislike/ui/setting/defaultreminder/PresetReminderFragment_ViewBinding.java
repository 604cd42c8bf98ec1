/*
 * Connects the two @BindView fields of PresetReminderFragment to views found under a given root
 * view, and clears them on unbind. The fields are assigned directly, so they must stay
 * non-private. Unbind works once; a second call throws.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class PresetReminderFragment_ViewBinding implements Unbinder {
   private PresetReminderFragment target;

   public PresetReminderFragment_ViewBinding(PresetReminderFragment target, View source) {
      this.target = target;
      target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.mGroupListView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", ListView.class);
   }

   /**
    * The target reference is dropped first, so a repeated call sees null and throws, and the
    * fragment's view fields must not be used after this.
    */
   @Override
   public void unbind() {
      PresetReminderFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.toolbar = null;
         target.mGroupListView = null;
      }
   }
}
