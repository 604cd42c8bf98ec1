/*
 * Single-method callback that receives the View whose animation has just produced an update.
 */
package unnamed;

import android.view.View;

public interface AnimationUpdateListener {
    void onAnimationUpdate(View view);
}
