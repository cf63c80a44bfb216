/*
 * Holds the single app-wide bus: post pushes an event into one serialized PublishSubject, and
 * toObservable filters that same stream by class.
 */
package com.tortano.university.utils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * One event bus for the whole app. Anything posted reaches every subscriber of its class that is
 * subscribed at that moment; nothing is kept for later subscribers. Posting is serialized, so
 * events may be posted from any thread.
 */
public class RxBus {

    private static final RxBus instance = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * The posted events that are instances of eventType, cast to it.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // Filtering is by instance, so toObservable(Object.class) sees every event, and a subclass
        // event also reaches its superclass's subscribers.
        return bus.ofType(eventType);
    }
}
