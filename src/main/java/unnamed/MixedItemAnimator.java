/*
 * RecyclerView item animator that plugs four animators into a base class. Added views fade in,
 * removed views fade out, changes cross-fade the old and new views while sliding them, and moves
 * slide a view from its old offset back to zero translation. Each animator follows the same
 * sequence. addPendingAnimation records the start state and queues an info object. startAnimation
 * builds a ViewPropertyAnimatorCompat and hands it to runAnimator. cancelAnimation,
 * finishAnimation and resetAnimationState put view properties back.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MixedItemAnimator extends BaseItemAnimator {

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // Any payload keeps the same holder for a change; with no payloads, the base class
        // decides.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }

    @Override
    protected void resetAnimators() {
        clearAnimators();
    }

    @Override
    protected void initAnimators() {
        // Each animator gets this instance as its host.
        setFadeInAnimator(new FadeInItemAnimator(this));
        setFadeOutAnimator(new FadeOutItemAnimator(this));
        setChangeAnimator(new ChangeItemAnimator(this));
        setMoveAnimator(new SlideItemAnimator(this));
    }

    protected static class SlideItemAnimator extends MoveAnimatorBase {
        public SlideItemAnimator(ItemAnimatorHost animator) {
            super(animator);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            final View view = holder.itemView;
            // Any translation the view already has is added, so a move that interrupts a running
            // slide starts from where the view is drawn.
            fromX = (int) (fromX + view.getTranslationX());
            fromY = (int) (fromY + holder.itemView.getTranslationY());
            dispatchAnimationStarting(holder);
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            MoveInfo info = new MoveInfo(holder, fromX, fromY, toX, toY);
            // A zero distance is reported finished at once, and false tells the caller nothing was
            // queued.
            if (deltaX == 0 && deltaY == 0) {
                dispatchFinished(info, info.holder);
                info.clear(info.holder);
                return false;
            }
            if (deltaX != 0) {
                // The view is pushed back to its old spot. For example, from y 100 to y 40 gives
                // deltaY -60, so translationY becomes 60 and the view stays drawn at 100 until it
                // animates to 0.
                view.setTranslationX(-deltaX);
            }
            if (deltaY != 0) {
                view.setTranslationY(-deltaY);
            }
            enqueueAnimation(info);
            return true;
        }

        @Override
        protected void startAnimation(final MoveInfo info) {
            final View view = info.holder.itemView;
            final int deltaX = info.toX - info.fromX;
            final int deltaY = info.toY - info.fromY;
            // ViewCompat.animate returns the same animator for a view, so these targets and the
            // duration set below belong to one animation.
            if (deltaX != 0) {
                androidx.core.view.ViewCompat.animate(view).translationX(0);
            }
            if (deltaY != 0) {
                androidx.core.view.ViewCompat.animate(view).translationY(0);
            }
            final androidx.core.view.ViewPropertyAnimatorCompat anim = androidx.core.view.ViewCompat.animate(view);
            anim.setDuration(getDuration());
            runAnimator(info, info.holder, anim);

        }

        @Override
        protected void cancelAnimation(MoveInfo info, RecyclerView.ViewHolder holder) {
            final View view = holder.itemView;
            final int deltaX = info.toX - info.fromX;
            final int deltaY = info.toY - info.fromY;
            // The animator's targets are set to 0, and then the properties themselves, so the view
            // rests on its layout position at once.
            if (deltaX != 0) {
                androidx.core.view.ViewCompat.animate(view).translationX(0);
            }
            if (deltaY != 0) {
                androidx.core.view.ViewCompat.animate(view).translationY(0);
            }
            if (deltaX != 0) {
                view.setTranslationX(0);
            }
            if (deltaY != 0) {
                view.setTranslationY(0);
            }
        }

        @Override
        protected void finishAnimation(MoveInfo info, RecyclerView.ViewHolder holder) {
            //Nothing to reset
        }

        @Override
        protected void resetAnimationState(MoveInfo info, RecyclerView.ViewHolder holder) {
            // Clears both axes whatever the deltas were.
            final View view = holder.itemView;
            view.setTranslationY(0);
            view.setTranslationX(0);
        }
    }

    protected static class ChangeItemAnimator extends ChangeAnimatorBase {
        public ChangeItemAnimator(ItemAnimatorHost animator) {
            super(animator);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            // The old view's translation and alpha are read and then written back. The delta
            // subtracts the old translation, so the new view starts where the old one is drawn.
            // For example, from y 0 to y 50 with an old translationY of 10 gives deltaY 40, so the
            // new view gets -40 and is drawn at 10.
            final float prevTranslationX = oldHolder.itemView.getTranslationX();
            final float prevTranslationY = oldHolder.itemView.getTranslationY();
            final float prevAlpha = oldHolder.itemView.getAlpha();
            dispatchAnimationStarting(oldHolder);
            int deltaX = (int) (toX - fromX - prevTranslationX);
            int deltaY = (int) (toY - fromY - prevTranslationY);
            // recover prev translation state after ending animation
            oldHolder.itemView.setTranslationX(prevTranslationX);
            oldHolder.itemView.setTranslationY(prevTranslationY);
            oldHolder.itemView.setAlpha(prevAlpha);
            // newHolder may be null; then only the old view animates.
            if (newHolder != null) {
                dispatchAnimationStarting(newHolder);
                newHolder.itemView.setTranslationX(-deltaX);
                newHolder.itemView.setTranslationY(-deltaY);
                newHolder.itemView.setAlpha(0);
            }
            enqueueAnimation(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
            return true;
        }

        @Override
        protected void startNewHolderAnimation(ChangeInfo info) {
            // The new view moves to its layout position and fades in to full alpha.
            final androidx.core.view.ViewPropertyAnimatorCompat animation = androidx.core.view.ViewCompat.animate(info.newHolder.itemView);
            animation
                    .translationX(0)
                    .translationY(0)
                    .setDuration(getDuration())
                    .alpha(1)
            ;
            runAnimator(info, info.newHolder, animation);

        }

        @Override
        protected void startOldHolderAnimation(ChangeInfo info) {
            final androidx.core.view.ViewPropertyAnimatorCompat animation = androidx.core.view.ViewCompat.animate(info.oldHolder.itemView);
            // The translation targets are absolute, so the old view ends the full layout distance
            // away while fading to 0.
            animation
                    .setDuration(getDuration())
                    .translationX(info.toX - info.fromX)
                    .translationY(info.toY - info.fromY)
                    .alpha(0)
            ;
            runAnimator(info, info.oldHolder, animation);
        }

        @Override
        protected void cancelAnimation(ChangeInfo changeInfo, RecyclerView.ViewHolder holder) {
            //Nothing to cancel
        }

        @Override
        protected void resetAnimationState(ChangeInfo info, RecyclerView.ViewHolder holder) {
            // Reset and finish both leave the view opaque and untranslated.
            final View view = holder.itemView;
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
        }

        @Override
        protected void finishAnimation(ChangeInfo info, RecyclerView.ViewHolder holder) {
            final View view = holder.itemView;
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationY(0);

        }
    }

    /**
     * Removed views fade to alpha 0. Finishing or resetting restores alpha 1, so the view is not
     * left invisible when it is reused.
     */
    protected static class FadeOutItemAnimator extends FadeOutAnimatorBase {
        public FadeOutItemAnimator(ItemAnimatorHost animator) {
            super(animator);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder holder) {
            dispatchAnimationStarting(holder);
            enqueueAnimation(new RemoveAnimationInfo(holder));
            return true;
        }

        @Override
        protected void startAnimation(final RemoveAnimationInfo info) {
            final androidx.core.view.ViewPropertyAnimatorCompat anim = androidx.core.view.ViewCompat.animate(info.holder.itemView);
            anim.setDuration(getDuration());
            anim.alpha(0);
            runAnimator(info, info.holder, anim);
        }

        @Override
        protected void cancelAnimation(RemoveAnimationInfo removeAnimationInfo, RecyclerView.ViewHolder holder) {
            //Nothing to cancel
        }

        @Override
        protected void finishAnimation(RemoveAnimationInfo info, RecyclerView.ViewHolder holder) {
            holder.itemView.setAlpha(1);
        }

        @Override
        protected void resetAnimationState(RemoveAnimationInfo info, RecyclerView.ViewHolder holder) {
            holder.itemView.setAlpha(1);
        }
    }

    protected static class FadeInItemAnimator extends FadeInAnimatorBase {
        public FadeInItemAnimator(ItemAnimatorHost animator) {
            super(animator);
        }

        @Override
        public boolean addPendingAnimation(RecyclerView.ViewHolder holder) {
            dispatchAnimationStarting(holder);
            // The view is hidden as soon as it is queued and stays hidden until startAnimation
            // fades it to 1.
            holder.itemView.setAlpha(0);
            enqueueAnimation(new AddAnimationInfo(holder));
            return true;
        }

        @Override
        protected void startAnimation(final AddAnimationInfo info) {
            final View view = info.holder.itemView;
            final androidx.core.view.ViewPropertyAnimatorCompat anim = androidx.core.view.ViewCompat.animate(view);
            anim.alpha(1);
            anim.setDuration(getDuration());
            runAnimator(info, info.holder, anim);
        }

        @Override
        protected void cancelAnimation(AddAnimationInfo addAnimationInfo, RecyclerView.ViewHolder holder) {
            // Cancelling jumps straight to full alpha.
            holder.itemView.setAlpha(1);
        }

        @Override
        protected void resetAnimationState(AddAnimationInfo addAnimationInfo, RecyclerView.ViewHolder holder) {
            holder.itemView.setAlpha(1);
        }

        @Override
        protected void finishAnimation(AddAnimationInfo info, RecyclerView.ViewHolder holder) {
            //Nothing to reset
        }


    }


}
