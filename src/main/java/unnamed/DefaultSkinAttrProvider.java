/*
 * Supplies QMUI skin default attributes from one mutable map. setDefaultSkinAttr adds or
 * overwrites entries, and getDefaultSkinAttrs returns that same live map rather than a copy.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;

import com.qmuiteam.qmui.skin.defaultAttr.IQMUISkinDefaultAttrProvider;

public class DefaultSkinAttrProvider implements IQMUISkinDefaultAttrProvider {
    private SimpleArrayMap<String, Integer> defaultSkinAttrs = new SimpleArrayMap<>();

    @Override
    public SimpleArrayMap<String, Integer> getDefaultSkinAttrs() {
        return defaultSkinAttrs;
    }

    public void setDefaultSkinAttr(String key, int value) {
        defaultSkinAttrs.put(key, value);
    }
}
