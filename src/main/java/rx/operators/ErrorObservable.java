/*
 * Every subscription ends in an error. The subscriber first gets an ErrorObserver handle, and then
 * the raised exception goes either to the subscriber or, if it disposed during onSubscribe, to the
 * global error hook. ErrorObserver only records disposal state in its AtomicReference, which
 * subscribeActual checks.
 */
package rx.operators;

import androidx.camera.camera2.internal.n0_2;

import java.util.concurrent.atomic.AtomicReference;

import rx.core.Emitter;
import rx.core.Observable;
import rx.core.Observer;
import rx.disposables.Disposable;
import rx.exceptions.Exceptions;
import rx.internal.disposables.DisposableHelper;
import rx.plugins.ErrorHooks;

/**
 * An {@link Observable} that fails every subscriber: subscribing raises a
 * {@link NullPointerException}, which is passed to {@link Observer#onError}
 * unless the subscriber has already disposed.
 */
public final class ErrorObservable<T> extends Observable<T> {
    @Override
    public final void subscribeActual(Observer<? super T> child) {
        ErrorObserver<T> obs = new ErrorObserver<>(child);
        // onSubscribe comes first so the subscriber can dispose before any signal arrives, and the
        // disposed check below relies on that.
        child.onSubscribe(obs);
        try {
            throw null;
        } catch (Throwable error) {
            // Fatal errors are rethrown instead of being delivered.
            Exceptions.throwIfFatal(error);
            if (!DisposableHelper.isDisposed(obs.get())) {
                try {
                    child.onError(error);
                } finally {
                    // The handle is marked disposed even if onError throws.
                    DisposableHelper.dispose(obs);
                }
            } else {
                // A disposed subscriber must receive no signals, so the error goes to the global
                // hook instead of being lost.
                ErrorHooks.onError(error);
            }
            return;
        }
    }

    public static final class ErrorObserver<T> extends AtomicReference<Disposable> implements Emitter, Disposable {

        private static final long serialVersionUID = -3434801548987643227L;
        public final Observer<? super T> downstream;

        public ErrorObserver(Observer<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final String toString() {
            return n0_2.d(
                    ErrorObserver.class.getSimpleName(),
                    "{",
                    super.toString(),
                    "}"
            );
        }
    }
}
