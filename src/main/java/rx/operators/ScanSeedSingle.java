/*
 * A fresh seed is obtained from seedSupplier for each subscriber, and ReduceSeedSingle's observer
 * then folds every upstream item into it, so subscriptions never share accumulator state.
 */
package rx.operators;

import java.util.concurrent.Callable;

import rx.core.Observable;
import rx.core.Single;
import rx.core.SingleObserver;
import rx.exceptions.Exceptions;
import rx.functions.BiFunction;
import rx.internal.disposables.EmptyDisposable;
import rx.internal.functions.ObjectHelper;

/**
 * Scans the upstream ObservableSource with an accumulator function and seed value but
 * emits only the very last accumulated value.
 *
 * @param <T> the value type
 * @param <R> the accumulated value type
 */
public final class ScanSeedSingle<T, R> extends Single<R> {

    public final Observable source;

    public final BiFunction<R, ? super T, R> accumulator;

    public final Callable<R> seedSupplier;

    public ScanSeedSingle(Observable source, Callable seedSupplier, BiFunction accumulator) {
        this.source = source;
        this.seedSupplier = seedSupplier;
        this.accumulator = accumulator;
    }

    @Override
    public final void subscribeActual(SingleObserver<? super R> observer) {
        R seed;
        try {
            // A supplier that throws or returns null is reported without subscribing upstream at
            // all.
            seed = seedSupplier.call();
            ObjectHelper.requireNonNull(seed, "The seedSupplier returned a null value");
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            // An empty disposable is handed over first because onSubscribe must precede onError.
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return;
        }

        // Upstream is subscribed only once a valid seed exists; the reduce observer delivers the
        // final value or error to the observer.
        source.subscribe(new ReduceSeedSingle.ReduceSeedObserver<>(observer, accumulator, seed));
    }
}
