/*
 * RecyclerView item animator that skips the change animation when an item keeps its holder and
 * position.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;

public class SameViewChangeAnimator extends RefactoredDefaultItemAnimator{
    @Override
    protected void onSetup() {
        super.onSetup();
        // With change animations off, RecyclerView reuses the same holder for an update, which is
        // the case handled below.
        super.setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder && fromX == toX && fromY == toY) {
            // Finishes the change at once; false tells RecyclerView there is no pending animation
            // to run.
            dispatchChangeFinished(oldHolder, true);
            return false;
        }
        return super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
    }
}
