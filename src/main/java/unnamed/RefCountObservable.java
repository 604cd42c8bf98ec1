/*
 * Shares one ConnectableObservable among subscribers and delays connect until a set number of
 * subscribeActual calls.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Connects to the source once the specified number of subscribers have subscribed.
 */
public final class RefCountObservable<T> extends Observable<T> {

    final ConnectableObservable<? extends T> source;

    final int subscriberThreshold;

    final Consumer<? super Disposable> connectAction;

    final AtomicInteger subscriberCount;

    public RefCountObservable(ConnectableObservable<? extends T> source, int subscriberThreshold, Consumer<? super Disposable> connectAction) {
        this.source = source;
        this.subscriberThreshold = subscriberThreshold;
        this.connectAction = connectAction;
        this.subscriberCount = new AtomicInteger();
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        source.subscribe(s);
        // Subscribing before counting means the subscriber that triggers connect is already
        // attached. Only an exact match connects: with threshold 3 the third call connects and
        // later ones just join, and a threshold of 0 or less never connects.
        if (subscriberCount.incrementAndGet() == subscriberThreshold) {
            source.connect(connectAction);
        }
    }
}
