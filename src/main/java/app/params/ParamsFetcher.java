/*
 * Declares an asynchronous parameter fetch for an app id and optional app version, completed
 * through the continuation with a ParamsResult.
 */
package app.params;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import coroutine.Continuation2;
import paramsfetch.ParamsFetchException;

public interface ParamsFetcher {
    @Nullable
    Object fetchParams(@NotNull String appId, @Nullable String appVersion, @NotNull Continuation2<? super ParamsResult> continuation) throws ParamsFetchException;
}
