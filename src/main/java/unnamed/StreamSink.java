package unnamed;

import org.reactivestreams.Subscriber;

/**
 * Common interface for Subscriber-style stream operators to emit events to downstream.
 * @param <T> the input value type
 * @param <U> the output value type
 */
public interface StreamSink<T, U> {
    /**
     * Paired with leave(), which takes an outstanding count and returns an int.
     */
    boolean enter();
    int leave(int outstanding);
    long requested();
    long produced(long n);
    boolean accept(Subscriber<? super U> s, T t);
    boolean done();
    boolean cancelled();
    Throwable error();
}
