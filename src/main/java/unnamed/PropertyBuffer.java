/*
 * Collects typed key/value pairs in four separate groups (int, float, String, boolean). Each group
 * is a pair of parallel arrays with a count of used slots. The add overloads append and grow the
 * arrays as needed. getInteger reads ints back, and the applyDelta overloads replay every stored
 * pair either into a TypedValues setter or into another buffer. clear resets the counts so the
 * buffer can be reused.
 */
package unnamed;

import androidx.constraintlayout.core.motion.utils.TypedValues;

import java.util.Arrays;

/**
 *
 * Buffer used to store typed key/value attributes
 */
public class PropertyBuffer {
    /**
     * Only indices below intCount are live. Slots past it may still hold old values after clear.
     */
    int[] intKeys = new int[10];
    int[] intValues = new int[10];
    int intCount = 0;

    int[] floatKeys = new int[10];
    float[] floatValues = new float[10];
    int floatCount = 0;

    int[] stringKeys = new int[5];
    String[] stringValues = new String[5];
    int stringCount = 0;

    int[] boolKeys = new int[4];
    boolean[] boolValues = new boolean[4];
    int boolCount = 0;

    public void add(int id, int value) {
        // When full, both arrays double in length. For example, the 11th int add grows them from
        // 10 to 20 slots.
        if (intCount >= intKeys.length) {
            intKeys = Arrays.copyOf(intKeys, intKeys.length * 2);
            intValues = Arrays.copyOf(intValues, intValues.length * 2);
        }
        intKeys[intCount] = id;
        intValues[intCount++] = value;
    }

    /**
     * Linear scan that returns the first match, so an earlier duplicate key wins over a later one.
     * It returns -1 when the key is absent, which cannot be told apart from a stored -1.
     */
    public int getInteger(int key) {
        for (int i = 0; i < intCount; i++) {
            if (intKeys[i] == key)
                return intValues[i];
        }
        return -1;
    }

    public void add(int id, float value) {
        if (floatCount >= floatKeys.length) {
            floatKeys = Arrays.copyOf(floatKeys, floatKeys.length * 2);
            floatValues = Arrays.copyOf(floatValues, floatValues.length * 2);
        }
        floatKeys[floatCount] = id;
        floatValues[floatCount++] = value;
    }

    public void add(int id, String value) {
        if (stringCount >= stringKeys.length) {
            stringKeys = Arrays.copyOf(stringKeys, stringKeys.length * 2);
            stringValues = Arrays.copyOf(stringValues, stringValues.length * 2);
        }
        stringKeys[stringCount] = id;
        stringValues[stringCount++] = value;
    }

    public void add(int id, boolean value) {
        if (boolCount >= boolKeys.length) {
            boolKeys = Arrays.copyOf(boolKeys, boolKeys.length * 2);
            boolValues = Arrays.copyOf(boolValues, boolValues.length * 2);
        }
        boolKeys[boolCount] = id;
        boolValues[boolCount++] = value;
    }

    /**
     * A null string is skipped rather than stored.
     */
    public void addIfNotNull(int id, String val) {
        if (val != null) add(id, val);

    }

    /**
     * Resets counts only: the arrays keep their grown capacity and their contents.
     */
    public void clear() {
        intCount = 0;
        floatCount = 0;
        stringCount = 0;
        boolCount = 0;
    }

    /**
     * Replays groups in the order int, float, String, boolean, each in insertion order. Duplicate
     * keys are all sent, so for each type the last one set wins if the setter overwrites.
     */
    public void applyDelta(TypedValues setter) {
        for (int i = 0; i < intCount; i++) {
            setter.setValue(intKeys[i], intValues[i]);
        }
        for (int i = 0; i < floatCount; i++) {
            setter.setValue(floatKeys[i], floatValues[i]);
        }
        for (int i = 0; i < stringCount; i++) {
            setter.setValue(stringKeys[i], stringValues[i]);
        }
        for (int i = 0; i < boolCount; i++) {
            setter.setValue(boolKeys[i], boolValues[i]);
        }
    }

    /**
     * Appends to the target without removing duplicates. The target keeps its existing entries and
     * grows as needed.
     */
    public void applyDelta(PropertyBuffer buffer) {

        for (int i = 0; i < intCount; i++) {
            buffer.add(intKeys[i], intValues[i]);
        }
        for (int i = 0; i < floatCount; i++) {
            buffer.add(floatKeys[i], floatValues[i]);
        }
        for (int i = 0; i < stringCount; i++) {
            buffer.add(stringKeys[i], stringValues[i]);
        }
        for (int i = 0; i < boolCount; i++) {
            buffer.add(boolKeys[i], boolValues[i]);
        }
    }
}
