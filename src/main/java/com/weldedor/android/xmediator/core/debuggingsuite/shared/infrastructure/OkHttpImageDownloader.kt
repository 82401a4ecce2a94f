/*
 * Fetches images over OkHttp as flows of bitmaps, serving the in-memory repository first and
 * sharing one download per URL among concurrent callers. getImage checks the cache, then the
 * in-flight map, and otherwise builds a flow that fetches, decodes and replays its latest value to
 * every collector. A background collector saves each non-null bitmap and drops the map entry. The
 * drawable variant wraps that same bitmap flow.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class OkHttpImageDownloader(
    private val okHttpClient: OkHttpClient,
    private val cache: InMemoryImagesRepository,
    private val ioDispatcher: CoroutineContext = CoroutineDispatchers().default,
) : ImageDownloader {

    /**
     * Keyed by URL; an entry is removed once its download has emitted a result, and a non-null
     * bitmap is saved to the cache first.
     */
    private val inFlightDownloads = ConcurrentHashMap<String, Flow<Bitmap?>>()
    /**
     * Runs the shared downloads and the collectors that write to the cache.
     */
    private val scope = CoroutineScope(ioDispatcher)

    fun bitmapToDrawableFlow(bitmapFlow: Flow<Bitmap?>, context: Context): Flow<Drawable?> {
        return bitmapFlow.map { bitmap ->
            bitmap?.let { BitmapDrawable(context.resources, bitmap) }
        }
    }

    /**
     * If two callers both miss the map lookup, putIfAbsent keeps the first stored flow and returns
     * it to both, even though the second flow has already started its own download.
     */
    override fun getImage(url: String): Flow<Bitmap?> {
        // A cache hit returns a one-value flow without touching the network.
        return cache.get(url)?.let { flowOf(it) }
            ?: inFlightDownloads[url]
            ?: flow {
                val request = Request.Builder().url(url).build()
                val response = okHttpClient.newCall(request).await()
                if (response.isSuccessful) {
                    val responseBody = response.body!!
                    val imageBytes = responseBody.bytes()
                    // decodeByteArray returns null for bytes it cannot decode, so that case emits
                    // null too.
                    val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    emit(bitmap)
                } else {
                    // A non-successful status emits null instead of throwing.
                    response.close()
                    emit(null)
                }
            }
                .flowOn(ioDispatcher)
                .catch { emit(null) }
                .shareIn(scope, SharingStarted.Eagerly, 1)
                .also { flow ->
                    scope.launch {
                        // Eager sharing with a replay of one starts the download at once, so later
                        // collectors, this one included, still receive the last bitmap.
                        flow.collect { bitmap ->
                            bitmap?.let {
                                cache.save(url, bitmap)
                            }
                            inFlightDownloads.remove(url)
                        }
                    }
                }
                .let { return inFlightDownloads.putIfAbsent(url, it) ?: it }
    }

    override fun getImageDrawable(url: String, context: Context): Flow<Drawable?> =
        bitmapToDrawableFlow(getImage(url), context)
}

/**
 * Turns OkHttp's callback-based enqueue, routed through FirebasePerfOkHttpClient, into a
 * suspending call.
 */
private suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        FirebasePerfOkHttpClient.enqueue(
            this,
            object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // After cancellation the failure is dropped rather than resuming the
                    // continuation.
                    if (continuation.isCancelled) return
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    continuation.resume(response)
                }
            }
        )

        // Cancelling the coroutine cancels the HTTP call, and any exception from cancel is
        // swallowed.
        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (ex: Throwable) {
                // Ignore cancel exception
            }
        }
    }
}
