/*
 * Holds a thread-safe integer counter, starting at zero, on top of eu0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

class CounterHolder extends eu0 {
    final AtomicInteger counter;

    CounterHolder() {
        counter = new AtomicInteger();
    }
}
