/*
 * Callback contract receiving an item together with its integer position.
 */
package unnamed;

public interface IndexedCallback<T> {

    void onCall(T instance, int index);

}
