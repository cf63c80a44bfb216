/*
 * Applies a function to a single's success value and passes the result on, while errors and the
 * subscription handle go straight through. subscribeActual subscribes the source with a
 * MapSingleObserver that holds the downstream observer and the mapper. That observer forwards
 * onSubscribe and onError unchanged. In onSuccess it calls the mapper once and delivers the
 * result, or turns a thrown exception or a null result into onError.
 */
package io.reactivex.internal.operators.single;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * Maps the success value of the source into a single value of a different type.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class SingleValueMap<T, R> extends Single<R> {

    /** The source. */
    final SingleSource<? extends T> source;

    /** The mapper function called with upstream's success value and returns another success value. */
    final Function<? super T, ? extends R> mapper;

    public SingleValueMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        // Each subscription wraps the downstream observer in its own MapSingleObserver, so no state
        // is shared between subscriptions.
        source.subscribe(new MapSingleObserver<T, R>(observer, mapper));
    }

    /**
     * Sits between the source and the downstream observer for one subscription and keeps no state
     * beyond its two final references.
     */
    static final class MapSingleObserver<T, R> implements SingleObserver<T> {

        final SingleObserver<? super R> downstream;

        final Function<? super T, ? extends R> mapper;

        MapSingleObserver(SingleObserver<? super R> observer, Function<? super T, ? extends R> mapper) {
            this.downstream = observer;
            this.mapper = mapper;
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R result;
            try {
                // A null mapper result is turned into an error carrying this message, so
                // downstream never receives a null success value.
                result = io.reactivex.internal.functions.ObjectHelper.requireNonNull(mapper.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                // Fatal errors are rethrown from onSuccess instead of being delivered; every other
                // throwable falls through to the error path below.
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                // Routed through this.onError, which only forwards; the return keeps onSuccess
                // from following the error.
                onError(e);
                return;
            }

            // Reached only when the mapper returned a non-null value without throwing, so for each
            // source success downstream gets either this onSuccess or an onError, never both.
            downstream.onSuccess(result);
        }

    }
}
