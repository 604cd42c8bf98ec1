/*
 * Adapts the overlay inherited from ViewGroupOverlayBase to the ViewOverlay interface; add and
 * remove pass each view straight to that inherited overlay field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/* package */ class ViewOverlayWrapper extends ViewGroupOverlayBase implements ViewOverlay {

    ViewOverlayWrapper(Context context, ViewGroup hostView, View requestingView) {
        super(context, hostView, requestingView);
    }

    @Override
    public void add(View view) {
        super.overlay.add(view);
    }

    @Override
    public void remove(View view) {
        super.overlay.remove(view);
    }

}
