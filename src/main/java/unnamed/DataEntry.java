package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DataEntry {
    /**
     * Until set, y is 0 and data and icon are null.
     */
    private float y = 0f;
    private Object data = null;
    private Drawable icon = null;

    /**
     * Constructor.
     */
    public DataEntry() {}

    /**
     * getter data
     */
    public Object getData() {
        return data;
    }

    /**
     * getter icon
     */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * getter Y value
     */
    public float getY() {
        return y;
    }

    /**
     * setter data
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * setter icon
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * setter Y value
     */
    public void setY(float y) {
        this.y = y;
    }

    /**
     * Constructor
     * @param y - Y value
     */
    public DataEntry(float y) {
        this.y = y;
    }

    /**
     * Constructor
     * @param y - Y value
     * @param data attached data
     */
    public DataEntry(float y, Object data) {
        // Delegates so that y is set in one place; the icon stays null.
        this(y);
        this.data = data;
    }

    /**
     * Constructor
     * @param y - Y value
     * @param icon entry icon
     */
    public DataEntry(float y, Drawable icon) {
        // A literal null as the second argument is ambiguous between this and the Object overload,
        // so it needs a cast.
        this(y);
        this.icon = icon;
    }

    /**
     * Constructor
     * @param y - Y value
     * @param icon entry icon
     * @param data attached data
     */
    public DataEntry(float y, Drawable icon, Object data) {
        // Sets both extras after y; neither is checked for null.
        this(y);
        this.icon = icon;
        this.data = data;
    }
}
