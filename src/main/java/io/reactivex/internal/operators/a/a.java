package io.reactivex.internal.operators.a;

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
public final class a<T, R> extends Single<R> {

    /** The source. */
    final SingleSource<? extends T> a_3;

    /** The mapper function called with upstream's success value and returns another success value. */
    final Function<? super T, ? extends R> b;

    public a(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
        this.a_3 = source;
        this.b = mapper;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        // Each subscription wraps the downstream observer in its own a_2, so no state is shared
        // between subscriptions.
        a_3.subscribe(new a_2<T, R>(observer, b));
    }

    static final class a_2<T, R> implements SingleObserver<T> {

        final SingleObserver<? super R> a_3;

        final Function<? super T, ? extends R> b;

        a_2(SingleObserver<? super R> observer, Function<? super T, ? extends R> mapper) {
            this.a_3 = observer;
            this.b = mapper;
        }

        @Override
        public void onError(Throwable e) {
            a_3.onError(e);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            a_3.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R result;
            try {
                // A null mapper result is turned into an error carrying this message, so
                // downstream never receives a null success value.
                result = io.reactivex.internal.functions.ObjectHelper.requireNonNull(b.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                // Routed through this.onError, which only forwards; the return keeps onSuccess
                // from following the error.
                onError(e);
                return;
            }

            a_3.onSuccess(result);
        }

    }
}
