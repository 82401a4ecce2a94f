/*
 * An ImageView that loads its picture from a URL through the shared image downloader, on the main
 * dispatcher. A new URL, being detached from the window, or a call to onViewRecycled cancels the
 * download in progress. This keeps a slow earlier request from painting over a newer one or over a
 * reused row.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ImageView(context, attrs, defStyle, defStyleRes) {

    private val downloader = DependencyContainer.imageDownloaderHolder.value
    private val scope = CoroutineScope(CoroutineDispatchers().lazyMain.value)

    /**
     * Holds the single download in flight for this view; null when none is running.
     */
    private var pendingJob: Job? = null

    init {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                pendingJob?.cancel()
                pendingJob = null
            }
        })
    }

    fun onViewRecycled() {
        pendingJob?.cancel()
        pendingJob = null
    }

    fun setImageUrl(url: String) {
        pendingJob?.cancel()
        pendingJob = null

        // Clears the previous picture so a reused view does not show a stale image while the new
        // one loads.
        setImageDrawable(null)

        pendingJob = scope.launch {
            // Every value the flow emits is applied in turn, and a null bitmap shows the built-in
            // "image not supported" drawable.
            downloader.getImage(url).collect { bitmap ->
                if (bitmap != null) {
                    setImageBitmap(bitmap)
                } else {
                    setImageResource(R.drawable.com_weldedor_drawable_baseline_image_not_supported)
                }
            }
        }
    }
}
