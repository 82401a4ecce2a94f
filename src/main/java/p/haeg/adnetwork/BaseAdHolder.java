/*
 * Base for holders that run one ad-load request through an HttpRequest built by the subclass,
 * counting retries, tagging the request with a UUID and telling the owning RequestParams when it
 * is done. Subclasses supply the class token, the preload decision and createLoader. The loader
 * field keeps the request so clearListener can cancel it before dropping the listener.
 */
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

/**
 * Abstract base class managing the lifecycle of a single ad-load attempt.
 * Wraps a load operation in an HttpRequest loader with retry counting
 * (up to 3 attempts) and request ID tracking.
 */
public abstract class BaseAdHolder<T> {

    /**
     * The HTTP request loader executed to obtain the ad data.
     */
    public HttpRequest<T> loader;
    /**
     * The owning request params notified on completion.
     */
    @NonNull
    public final RequestParams owner;
    /**
     * The callback invoked upon successful or failed completion of the request.
     */
    @Nullable
    public RequestCallback<T> listener;
    /**
     * The runtime-bound ad class token used to construct the HttpRequest chain.
     */
    @Nullable
    public Class<T> adClass;
    /**
     * Counts how many retry attempts have already been performed for the current request.
     */
    public int retryCount = 0;
    /**
     * UUID identifying this holder's request.
     * Declared volatile to guarantee visibility across threads without synchronization.
     */
    public volatile UUID requestId = UUID.randomUUID();

    /**
     * Constructor: links the holder to its owning request params, callback, and SDK ad class.
     *
     * @param owner    the RequestParams providing the request descriptor.
     * @param adClass  the runtime class token of the SDK ad object.
     * @param listener the RequestCallback for completion notification.
     */
    public BaseAdHolder(@NonNull RequestParams owner, @Nullable Class<T> adClass, @Nullable RequestCallback<T> listener) {
        this.owner = owner;
        this.listener = listener;
        this.adClass = adClass;
    }

    /**
     * Abstract getter for the ad class token, overridden by subclasses for type-safe retrieval.
     */
    public abstract @Nullable Class<T> getAdClass();

    /**
     * Returns the UUID tracking this holder's current request attempt.
     * Uses a volatile field for safe visibility without locking.
     *
     * @return non-null UUID of the request
     */
    @NonNull
    public UUID getRequestId() {
        return requestId;
    }

    /**
     * Tells whether pre-load initialization should be performed.
     */
    public abstract boolean needsPreload();


    /**
     * Instantiates and returns a new HttpRequest loader for this holder's ad type.
     */
    public abstract @NonNull HttpRequest<T> createLoader();

    /**
     * Increments the internal retry counter.
     */
    public void incrementRetry() {
        // There is no upper bound here; the checks below decide whether the caller goes on.
        retryCount++;
    }

    /**
     * Determines whether another retry attempt is permitted (fewer than 3 so far).
     */
    public boolean canRetry() {
        // True for counts 0, 1 and 2, so with one increment per retry, at most three retries pass
        // this check.
        return retryCount < 3;
    }

    /**
     * Notifies the owning RequestParams that this request has completed.
     */
    public void notifyOwner() {
        if (owner != null) {
            owner.onRequestDone();
        }
    }

    /**
     * Clears the cached listener reference to prevent further completion callbacks.
     * Cancels any in-progress loader first.
     */
    public void clearListener() {
        // The loader is cancelled first and the listener nulled after, so a completion that
        // arrives later finds no listener; the loader reference itself is kept.
        if (loader != null) loader.cancel();
        listener = null;

    }

    /**
     * Returns true if there are retries remaining (retryCount <= 1).
     */
    public boolean hasRetriesLeft() {
        // True only for counts 0 and 1, one step stricter than canRetry: after two increments this
        // is false while canRetry is still true.
        return retryCount <= 1;
    }

    /**
     * Returns true if at least one retry attempt has been made.
     */
    public boolean hasAttempted() {
        return retryCount > 0;
    }

}
