package unnamed;

import jxl.format.CellFormat;

/**
 * This class carries information about the style of a single cell.
 */
public final class CellSpec {
    private boolean hidden;
    /**
     * True only when setDimension ran after the last setSize; setSize clears it and setDimension
     * sets it, so it tells which of the two values was set last.
     */
    private boolean depUsed;
    private int dimension;
    private int size;
    private boolean autosize;
    /**
     * Stays null until setFormat is called, and the copy constructor also leaves it null.
     */
    private CellFormat format;

    /**
     * Initialize a new CellSpec object.
     */
    public CellSpec() {
        this.hidden = false;
        this.depUsed = false;
        // A new spec starts with both dimension and size at 1 and depUsed false, so it reads as
        // size 1.
        this.dimension = 1;
        this.size = 1;
        this.autosize = false;
    }



    /**
     * Returns whether the current CellSpec is hidden or not.
     * @return True if the CellSpec is hidden, false otherwise.
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * Returns whether the dimension was set more recently than the size.
     * @return True if the dimension is in use, false otherwise.
     */
    public boolean depUsed() {
        return depUsed;
    }

    /**
     * Returns the "dimension" of the CellSpec.
     * @return The dimension, or 1 if none was set.
     */
    public int getDimension() {
        return dimension;
    }
    /**
     * Returns the size the CellSpec might have.
     * @return The size of the CellSpec, 1 by default.
     */
    public int getSize() {
        return size;
    }

    /**
     * Returns whether the cell is set to automatically select its size, or not.
     * @return True if the CellSpec has autosize on, false otherwise.
     */
    public boolean isAutosize() {
        return autosize;
    }

    /**
     * Returns null if no format has been set, including on any copy.
     */
    public CellFormat getFormat() {
        return format;
    }

    public void setFormat(CellFormat format) {
        this.format = format;
    }

    public void setAutosize(boolean autosize) {
        this.autosize = autosize;
    }

    /**
     * Mutator method for the visibility attribute "hidden".
     * @param hidden The new visibility of the cell to set.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Sets the size and marks the dimension as not in use.
     * Normal default is 1.
     * @param size New size to set.
     */
    public void setSize(int size) {
        this.size = size;
        this.depUsed = false;
    }

    /**
     * Sets the dimension and marks it as in use.
     * @param dimension The new dimension of the object.
     */
    public void setDimension(int dimension) {
        this.dimension = dimension;
        this.depUsed = true;
    }

    /**
     * Copy constructor. The format is not copied.
     *
     * @param cellSpec The specs-object to copy from.
     */
    public CellSpec(CellSpec cellSpec) {
        // depUsed is copied as is, so the copy keeps the same choice of size or dimension.
        this.hidden = cellSpec.hidden;
        this.depUsed = cellSpec.depUsed;
        this.dimension = cellSpec.dimension;
        this.size = cellSpec.size;
        this.autosize = cellSpec.autosize;
    }
}
