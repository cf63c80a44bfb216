package io.reactivex.internal.operators.a;

import io.reactivex.a.h;
import io.reactivex.s;
import io.reactivex.t;
import io.reactivex.u;

/**
 * Maps the success value of the source into a single value of a different type.
 *
 * @param <T> the source value type
 * @param <R> the result value type
 */
public final class a<T, R> extends s<R> {

    /** The source. */
    final u<? extends T> a_3;

    /** The mapper function called with upstream's success value and returns another success value. */
    final h<? super T, ? extends R> b;

    public a(u<? extends T> source, h<? super T, ? extends R> mapper) {
        this.a_3 = source;
        this.b = mapper;
    }

    @Override
    protected void b(t<? super R> observer) {
        // Each subscription wraps the downstream observer in its own a_2, so no state is shared
        // between subscriptions.
        a_3.a(new a_2<T, R>(observer, b));
    }

    static final class a_2<T, R> implements t<T> {

        final t<? super R> a_3;

        final h<? super T, ? extends R> b;

        a_2(t<? super R> observer, h<? super T, ? extends R> mapper) {
            this.a_3 = observer;
            this.b = mapper;
        }

        @Override
        public void onError(Throwable e) {
            a_3.onError(e);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.b d) {
            a_3.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            R result;
            try {
                // A null mapper result is turned into an error carrying this message, so
                // downstream never receives a null success value.
                result = io.reactivex.internal.functions.a.a(b.apply(value), "The mapper function returned a null value.");
            } catch (Throwable e) {
                io.reactivex.exceptions.a.b(e);
                // Routed through this.onError, which only forwards; the return keeps onSuccess
                // from following the error.
                onError(e);
                return;
            }

            a_3.onSuccess(result);
        }

    }
}
