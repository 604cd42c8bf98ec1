/*
 * Callbacks a MagicalView host receives for its open and close animations, background alpha
 * changes and finish.
 */
package unnamed;

import com.luck.picture.lib.magical.MagicalView;

public interface MagicalViewListener {
    void onBeginMagicalAnimComplete(MagicalView magicalView, boolean isAnimFinish);

    void onMagicalViewFinish();

    void onBackgroundAlpha(float alpha);

    void onBeginBackMinAnim();

    void onBeginBackMinMagicalFinish(boolean isAnimFinish);
}
