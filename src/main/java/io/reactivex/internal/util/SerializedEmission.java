/*
 * Serializes onNext, onError and onComplete calls that may come from different threads onto one
 * consumer. A caller-owned AtomicInteger serves as a work-in-progress counter, and an
 * AtomicThrowable records errors. The counter is 0 when idle, onNext holds it at 1 while emitting,
 * and each terminal call increments it. Whoever moves it off 0 delivers, and an onNext that finds
 * it raised on the way out delivers the terminal signal itself. All calls for one consumer must
 * share the same pair, starting at 0 and empty; the Observer and Subscriber overloads follow
 * identical logic.
 */
package io.reactivex.internal.util;

import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Utility methods to emit events with help from an AtomicInteger and
 * AtomicThrowable.
 */
public final class SerializedEmission {

    /**
     * Emit an onNext value and terminate the sequence in a serialized fashion in case
     * there was an onError from a separate source.
     *
     * @param <T> the value type of the consumer
     * @param observer the consumer instance
     * @param value the value to emit
     * @param wip the AtomicInteger that has an initial state of 0
     * @param error the AtomicThrowable that contains the terminal exception, not
     * terminated if empty.
     */
    public static <T> void onNext(Observer<? super T> observer, T value, AtomicInteger wip, AtomicThrowable error) {
        // The plain get() skips the CAS once wip is non-zero. Only the caller that moves wip from
        // 0 to 1 emits; values arriving while another emission or a terminal event holds wip are
        // dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            // Runs with wip at 1, so a concurrent terminal call only bumps the counter and returns
            // rather than signalling the consumer in the middle of onNext.
            observer.onNext(value);
            // Non-zero after the decrement means an onError or onComplete arrived during onNext
            // and left the terminal event to this thread. wip then never returns to 0, so nothing
            // is emitted afterwards.
            if (wip.decrementAndGet() != 0) {
                // Example: onNext moves wip from 0 to 1, onComplete on another thread raises it to
                // 2 and returns, the decrement here yields 1, so this thread terminates the
                // consumer.
                Throwable ex = error.terminate();
                if (ex != null) {
                    // An error recorded through onError wins; a null from terminate means only
                    // completion was requested.
                    observer.onError(ex);
                } else {
                    observer.onComplete();
                }
            }
        }
    }

    /**
     * Emit an onError exception and terminate the sequence in a serialized fashion in case
     * there is an onNext or onError from a separate source.
     * <p>
     * If the AtomicThrowable does not accept the throwable, it is passed to io.reactivex.plugins.RxJavaPlugins.onError instead.
     * @param observer the consumer instance
     * @param ex the exception to emit
     * @param wip the AtomicInteger that has an initial state of 0
     * @param error the AtomicThrowable that contains the terminal exception, not
     * terminated if empty.
     */
    public static void onError(Observer<?> observer, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        // addThrowable returns false once the holder is terminated, so a late exception never
        // reaches the consumer.
        if (error.addThrowable(ex)) {
            // Only the increment from 0 emits here. If an onNext is in progress, the increment
            // makes that thread deliver the recorded error when it finishes.
            if (wip.getAndIncrement() == 0) {
                // Reached when no onNext was running; wip stays at 1 or more afterwards, so every
                // later onNext is dropped.
                observer.onError(error.terminate());
            }
        } else {
            // An exception that can no longer reach the consumer goes to the global plugin error
            // handler rather than being dropped silently.
            io.reactivex.plugins.RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Emit an onComplete signal and terminate the sequence in a serialized fashion in case
     * there is an onNext or onError from a separate source.
     *
     * @param observer the consumer instance
     * @param wip the AtomicInteger that has an initial state of 0
     * @param error the AtomicThrowable that contains the terminal exception, not
     * terminated if empty.
     */
    public static void onComplete(Observer<?> observer, AtomicInteger wip, AtomicThrowable error) {
        // Whoever moves wip off 0 terminates; an error recorded earlier takes precedence over
        // completion. Later calls see non-zero and do nothing.
        if (wip.getAndIncrement() == 0) {
            // If another thread's onError has recorded its exception but not yet incremented wip,
            // this call delivers that error instead of completion, and that onError then sees a
            // non-zero count and stays silent.
            Throwable ex = error.terminate();
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Emit an onNext value and terminate the sequence in a serialized fashion in case
     * there was an onError from a separate source.
     *
     * @param <T> the value type of the consumer
     * @param subscriber the consumer instance
     * @param value the value to emit
     * @param wip the AtomicInteger that has an initial state of 0
     * @param error the AtomicThrowable that contains the terminal exception, not
     * terminated if empty.
     */
    public static <T> void onNext(org.reactivestreams.Subscriber<? super T> subscriber, T value, AtomicInteger wip, AtomicThrowable error) {
        // Same protocol as the observer overload above.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            // The value goes straight to the subscriber; no request count is checked here.
            subscriber.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    subscriber.onError(ex);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }

    /**
     * Emit an onError exception and terminate the sequence in a serialized fashion in case
     * there is an onNext or onError from a separate source.
     * <p>
     * If the AtomicThrowable does not accept the throwable, it is passed to io.reactivex.plugins.RxJavaPlugins.onError instead.
     *
     * @param subscriber the consumer instance
     * @param ex the exception to emit
     * @param wip the AtomicInteger that has an initial state of 0
     * @param error the AtomicThrowable that contains the terminal exception, not
     * terminated if empty.
     */
    public static void onError(org.reactivestreams.Subscriber<?> subscriber, Throwable ex, AtomicInteger wip, AtomicThrowable error) {
        // Same as the observer overload: only an accepted exception and the 0-to-1 winner signal
        // the subscriber.
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                subscriber.onError(error.terminate());
            }
        } else {
            io.reactivex.plugins.RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Emit an onComplete signal and terminate the sequence in a serialized fashion in case
     * there is an onNext or onError from a separate source.
     *
     * @param subscriber the consumer instance
     * @param wip the AtomicInteger that has an initial state of 0
     * @param error the AtomicThrowable that contains the terminal exception, not
     * terminated if empty.
     */
    public static void onComplete(org.reactivestreams.Subscriber<?> subscriber, AtomicInteger wip, AtomicThrowable error) {
        // Same as the observer overload.
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                subscriber.onError(ex);
            } else {
                subscriber.onComplete();
            }
        }
    }
}
