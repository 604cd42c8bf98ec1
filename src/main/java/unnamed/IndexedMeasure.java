/*
 * Immutable holder pairing an integer index with a start and end float value.
 */
package unnamed;

public class IndexedMeasure {
    public final int index;
    public final float startValue;
    public final float endValue;

    public IndexedMeasure(int index, float startValue, float endValue) {
        this.index = index;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
