/*
 * Switching operator: each upstream item is mapped to an inner source, the previous inner is
 * disposed, and only items from the newest inner reach downstream. FlatMapMainObserver keeps a
 * growing index and an AtomicReference to the current inner. Each FlatMapInnerObserver stores the
 * index it was created with and drops its signals once the two differ. Inners queue items and call
 * drain, a work-in-progress loop that serialises delivery, retires finished inners and decides
 * termination. maxConcurrency serves only as the inner queue size hint. delayErrors chooses
 * whether the first error ends everything at once or waits until the current inner is retired.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.base.UpstreamObservable;
import rx.core.ObservableSource;
import rx.core.Observer;
import rx.disposables.Disposable;
import rx.exceptions.Exceptions;
import rx.functions.Function;
import rx.internal.disposables.DisposableHelper;
import rx.internal.functions.ObjectHelper;
import rx.internal.fuseable.QueueDisposable;
import rx.internal.fuseable.QueueFuseable;
import rx.internal.fuseable.SimpleQueue;
import rx.internal.queue.LinkedArrayQueue;
import rx.internal.util.AtomicThrowable;
import rx.internal.util.ExceptionHelper;
import rx.plugins.ErrorHooks;

/**
 * Maps each upstream item to an inner ObservableSource and relays only the items of the
 * most recently mapped one, dropping the previous inner source.
 *
 * @param <T> the value type
 * @param <R> the result type
 */
public final class FlatMapObservable<T, R> extends UpstreamObservable<T, R> {

    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
    public final int maxConcurrency;
    public final boolean delayErrors;

    public FlatMapObservable(ObservableSource<T> source, Function<? super T, ? extends ObservableSource<? extends R>> mapper,
            int maxConcurrency, boolean delayErrors) {
        super(source);
        this.mapper = mapper;
        this.maxConcurrency = maxConcurrency;
        this.delayErrors = delayErrors;
    }

    @Override
    public final void subscribeActual(Observer<? super R> s) {
        ObservableSource source = (ObservableSource) this.source;
        Function mapper = this.mapper;
        // When the helper reports it has handled the subscription, nothing more is set up here.
        if (ScalarSourceHelper.trySubscribeScalar(source, s, mapper)) {
            return;
        }
        source.subscribe(new FlatMapMainObserver<>(s, mapper, maxConcurrency, delayErrors));
    }

    public static final class FlatMapInnerObserver<T, R> extends AtomicReference<Disposable>
    implements Observer<R> {

        private static final long serialVersionUID = 3837284832786408377L;

        /**
         * Generation number captured at creation and compared with parent.index to tell a stale
         * inner from the current one.
         */
        public final long index;

        public final FlatMapMainObserver<T, R> parent;

        /**
         * Stays null until onSubscribe runs; drain skips an inner whose queue is still null.
         */
        public volatile SimpleQueue<R> queue;

        /**
         * Size hint for the fallback LinkedArrayQueue; it receives the parent's maxConcurrency.
         */
        public final int prefetch;

        public volatile boolean done;

        public FlatMapInnerObserver(FlatMapMainObserver<T, R> parent, long index, int prefetch) {
            this.parent = parent;
            this.index = index;
            this.prefetch = prefetch;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // setOnce rejects a second Disposable, so only the first subscription is kept and
            // later disposed.
            if (DisposableHelper.setOnce(this, d)) {
                if (d instanceof QueueDisposable) {
                    @SuppressWarnings("unchecked")
                    QueueFuseable<R> f = (QueueDisposable<R>) d;

                    // 7 asks for any fusion mode; 1 means synchronous, 2 asynchronous
                    int m = f.requestFusion(7);
                    // Synchronous fusion: the source is itself a complete queue, so done is set
                    // and drain polls it at once.
                    if (m == 1) {
                        queue = f;
                        done = true;
                        parent.drain();
                        return;
                    }
                    // Asynchronous fusion: the source fills the queue itself and only signals
                    // through onNext.
                    if (m == 2) {
                        queue = f;
                        return;
                    }
                }

                // Without fusion, items are buffered in a LinkedArrayQueue sized by prefetch.
                queue = new LinkedArrayQueue<R>(prefetch);
            }
        }

        @Override
        public final void onNext(R t) {
            // Items from an inner that has already been replaced are dropped without queueing.
            if (index == parent.index) {
                // A null item only means the fused queue has data, so just drain runs.
                if (t != null) {
                    queue.offer(t);
                }
                parent.drain();
            }
        }

        @Override
        public final void onError(Throwable e) {
            FlatMapMainObserver<T, R> parent = this.parent;
            if (index == parent.index) {
                // Errors from a stale inner, or arriving after errors has been terminated, go to
                // the global hook instead of downstream.
                if (ExceptionHelper.addThrowable(parent.errors, e)) {
                    // Without delayErrors, the first inner error also cancels upstream and marks
                    // the main observer done, so drain terminates on its next pass.
                    if (!parent.delayErrors) {
                        parent.upstream.dispose();
                        parent.done = true;
                    }
                    done = true;
                    parent.drain();
                    return;
                }
            }
            ErrorHooks.onError(e);
        }

        @Override
        public final void onComplete() {
            // Completion of a stale inner is ignored; the current inner is retired in drain once
            // its queue is empty.
            if (parent.index == index) {
                done = true;
                parent.drain();
            }
        }
    }

    /**
     * The AtomicInteger value is the drain work-in-progress counter: nonzero means a loop is
     * running, and extra drain calls only increase it.
     */
    public static final class FlatMapMainObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {

        private static final long serialVersionUID = -3491074160481096299L;

        public final Observer<? super R> downstream;

        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

        public final AtomicThrowable errors;

        public final int maxConcurrency;

        public final boolean delayErrors;

        public volatile boolean cancelled;

        public Disposable upstream;

        /**
         * Increased on every upstream item and written only by onNext; inners compare against it.
         */
        public volatile long index;

        /**
         * Sentinel placed in current after disposal so that no new inner can be installed; it is
         * disposed once in the static block.
         */
        public static final FlatMapInnerObserver<Object, Object> CANCELLED;
        static {
            CANCELLED = new FlatMapInnerObserver<Object, Object>(null, -1, 1);
            DisposableHelper.dispose(CANCELLED);
        }

        /**
         * Holds the newest inner, null when none is active or the last one was retired, or
         * CANCELLED.
         */
        public final AtomicReference<FlatMapInnerObserver<T, R>> current = new AtomicReference<FlatMapInnerObserver<T, R>>();

        public volatile boolean done;

        public FlatMapMainObserver(Observer<? super R> actual, Function<? super T, ? extends ObservableSource<? extends R>> mapper,
                int maxConcurrency, boolean delayErrors) {
            this.downstream = actual;
            this.mapper = mapper;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second upstream subscription.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onError(Throwable t) {
            // An error after done, or after errors was terminated, goes to the global hook.
            if (!done && ExceptionHelper.addThrowable(errors, t)) {
                if (!delayErrors) {
                    // Without delayErrors, the active inner is cut off at once.
                    disposeInner();
                }
                done = true;
                drain();
            } else {
                ErrorHooks.onError(t);
            }
        }

        @Override
        public final void onComplete() {
            if (!done) {
                done = true;
                drain();
            }
        }

        @Override
        public final void onNext(T t) {
            // The new index is published before the old inner is disposed, so late signals from
            // the old inner already see a mismatch. For example, index 3 becomes 4, and an inner
            // created with 3 then drops its items.
            final long idx = index + 1;
            index = idx;

            FlatMapInnerObserver<T, R> current = this.current.get();
            if (current != null) {
                DisposableHelper.dispose(current);
            }

            ObservableSource<? extends R> p;

            try {
                p = mapper.apply(t);
                ObjectHelper.requireNonNull(p, "The ObservableSource returned is null");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);

                // A mapper failure counts as an upstream error: upstream is disposed first so no
                // more items arrive, then onError records it.
                upstream.dispose();
                onError(e);
                return;
            }

            final FlatMapInnerObserver<T, R> inner = new FlatMapInnerObserver<T, R>(this, idx, maxConcurrency);
            // CAS loop that installs the new inner unless CANCELLED is seen, in which case the
            // mapped source is never subscribed.
            while (true) {
                current = this.current.get();
                if (current == CANCELLED) {
                    break;
                }
                if (this.current.compareAndSet(current, inner)) {
                    // The inner is subscribed only after the swap, so its first signals find it
                    // already current.
                    p.subscribe(inner);
                    break;
                }
            }
        }

        @Override
        public final void dispose() {
            // Once cancelled is set, repeated calls return early.
            if (!cancelled) {
                cancelled = true;
                upstream.dispose();
                disposeInner();
            }
        }

        @SuppressWarnings("unchecked")
        public final void disposeInner() {
            FlatMapInnerObserver<T, R> current = this.current.get();
            if (current != CANCELLED) {
                // getAndSet swaps in CANCELLED atomically, so only one caller receives the
                // previous inner to dispose; null means no inner was active.
                current = this.current.getAndSet((FlatMapInnerObserver<T, R>) (FlatMapInnerObserver<?, ?>) CANCELLED);
                if (current != CANCELLED && current != null) {
                    DisposableHelper.dispose(current);
                }
            }
        }

        public final void drain() {
            // Only the caller that moves the counter up from 0 runs the loop; others just record
            // that more work is pending.
            if (getAndIncrement() != 0) {
                return;
            }

            // missed counts the requests this loop has seen; subtracting it at the bottom exits
            // only if no new request arrived meanwhile.
            int missed = 1;

            final Observer<? super R> actual = downstream;
            final boolean delayErrors = this.delayErrors;
            final AtomicReference<FlatMapInnerObserver<T, R>> current = this.current;

            for (;;) {
                if (cancelled) {
                    return;
                }

                if (done) {
                    // When done is set, the outcome depends on whether an inner is still
                    // installed; null means none.
                    boolean empty = current.get() == null;

                    if (delayErrors) {
                        // In delay mode, errors wait until the last inner is retired, and then
                        // either the collected error or completion is emitted.
                        if (empty) {
                            Throwable ex = errors.get();
                            if (ex == null) {
                                actual.onComplete();
                            } else {
                                actual.onError(ex);
                            }
                            return;
                        }
                    } else {
                        // In eager mode, any recorded error ends the stream at once; terminate
                        // takes it and closes errors against further additions.
                        Throwable ex = errors.get();
                        if (ex != null) {
                            ex = ExceptionHelper.terminate(errors);
                            actual.onError(ex);
                            return;
                        } else
                        if (empty) {
                            actual.onComplete();
                            return;
                        }
                    }
                }

                FlatMapInnerObserver<T, R> inner = current.get();
                if (inner != null) {
                    SimpleQueue<R> q = inner.queue;
                    if (q != null) {
                        // A finished inner with an empty queue is retired by clearing current, and
                        // the loop then rechecks done.
                        if (inner.done) {
                            boolean innerEmpty = q.isEmpty();
                            if (delayErrors) {
                                if (innerEmpty) {
                                    // compareAndSet clears the slot only if it still holds this
                                    // inner, and the loop gives up once a different inner is
                                    // installed.
                                    while (!current.compareAndSet(inner, null)) {
                                        if (current.get() != inner) {
                                            break;
                                        }
                                    }
                                    continue;
                                }
                            } else {
                                // Eager mode emits a recorded error before retiring the inner.
                                Throwable ex = errors.get();
                                if (ex != null) {
                                    ex = ExceptionHelper.terminate(errors);
                                    actual.onError(ex);
                                    return;
                                }
                                if (innerEmpty) {
                                    while (!current.compareAndSet(inner, null)) {
                                        if (current.get() != inner) {
                                            break;
                                        }
                                    }
                                    continue;
                                }
                            }
                        }

                        // set when the outer loop has to look at the state again right away
                        boolean retry = false;

                        // Emission loop: polls and forwards items until the queue is empty, the
                        // inner changes, or an error ends things.
                        for (;;) {
                            if (cancelled) {
                                return;
                            }

                            // The inner was replaced mid-drain, so the rest of the old queue is
                            // abandoned and the outer loop starts over with the new one.
                            if (inner != current.get()) {
                                retry = true;
                                break;
                            }

                            if (!delayErrors) {
                                Throwable ex = errors.get();
                                if (ex != null) {
                                    ex = ExceptionHelper.terminate(errors);
                                    actual.onError(ex);
                                    return;
                                }
                            }

                            // done is read before poll: if it was already true and poll then
                            // returns null, the inner has finished, whereas reading it after poll
                            // could miss items offered in between.
                            boolean innerDone = inner.done;

                            R item;

                            try {
                                item = q.poll();
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                // A failing poll is recorded as an error, and the inner is retired
                                // from current.
                                ExceptionHelper.addThrowable(errors, ex);
                                while (!current.compareAndSet(inner, null)) {
                                    if (current.get() != inner) {
                                        break;
                                    }
                                }

                                // Eager mode shuts everything down and sets done so the next outer
                                // pass emits the error; delay mode disposes only this inner and
                                // keeps the stream alive.
                                if (!delayErrors) {
                                    disposeInner();
                                    upstream.dispose();
                                    this.done = true;
                                } else {
                                    DisposableHelper.dispose(inner);
                                }
                                retry = true;
                                item = null;
                            }

                            boolean empty = item == null;

                            // Finished and drained: the inner is retired and the outer checks run
                            // again, which may complete the stream if upstream is done.
                            if (innerDone && empty) {
                                while (!current.compareAndSet(inner, null)) {
                                    if (current.get() != inner) {
                                        break;
                                    }
                                }
                                retry = true;
                                break;
                            }

                            // Empty but not finished: wait for the next drain call from the inner.
                            if (empty) {
                                break;
                            }

                            // Items are delivered only from inside the drain loop, so downstream
                            // sees a serialised sequence.
                            actual.onNext(item);
                        }

                        if (retry) {
                            continue;
                        }
                    }
                }

                // If more drain requests arrived during this pass, the loop runs again instead of
                // exiting.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    return;
                }
            }
        }
    }
}
