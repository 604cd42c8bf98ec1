package unnamed;

import androidx.core.util.ObjectsCompat;

/**
 * Container to ease passing around a tuple of two objects. This object provides a sensible
 * implementation of equals(), returning true if equals() is true on each of the contained
 * objects.
 */
public class Pair<F, S> {
    /**
     * The fields are final, but the objects they hold may be mutable. Mutating one changes
     * hashCode, which strands the pair inside any hash-based collection.
     */
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Convenience factory method.
     *
     * @param a first value
     * @param b second value
     * @return new Pair instance
     */
    public static <A,B> Pair <A, B> create(A a, B b) {
        return new Pair<A, B>(a, b);
    }

    /**
     * Checks the two objects for equality by delegating to their respective equals() methods.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered equals()
     */
    @Override
    public boolean equals(Object o) {
        // A null argument also fails instanceof and returns false. Type arguments are not
        // compared, so only the element values decide equality.
        if (!(o instanceof Pair)) {
            return false;
        }

        Pair pair = (Pair) o;
        return ObjectsCompat.equals(pair.first, first) && ObjectsCompat.equals(pair.second, second);
    }

    @Override
    public int hashCode() {
        // XOR of the two hashes, with null counted as 0. Equal pairs always get equal hashes.
        // Swapped pairs such as (a, b) and (b, a) always collide.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" +
                "" + first +
                " " + second +
                '}';
    }
}
