package unnamed;

public class DefaultSkinAttrProvider implements az {
    private androidx.collection.f<String, Integer> defaultSkinAttrs = new androidx.collection.f<>();

    /**
     * Returns the same collection setDefaultSkinAttr writes into, so later puts show through it.
     */
    @Override
    public androidx.collection.f<String, Integer> getDefaultSkinAttrs() {
        return defaultSkinAttrs;
    }

    public void setDefaultSkinAttr(String key, int value) {
        defaultSkinAttrs.put(key, value);
    }
}
