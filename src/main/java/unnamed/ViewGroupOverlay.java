/*
 * Overlay bound to a ViewGroup host that adds and removes views by passing them to the inherited
 * overlay field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class ViewGroupOverlay extends OverlayBase implements ViewOverlay2 {
    static ViewGroupOverlay from(ViewGroup hostView) {
        // Casts the result of OverlayBase.get for the host, so any other OverlayBase subtype there
        // throws ClassCastException.
        return (ViewGroupOverlay) OverlayBase.get(hostView);
    }

    ViewGroupOverlay(Context context, ViewGroup host, View requestingView) {
        super(context, host, requestingView);
    }

    @Override
    public void add(View view) {
        overlay.add(view);
    }

    @Override
    public void remove(View view) {
        overlay.remove(view);
    }


}
