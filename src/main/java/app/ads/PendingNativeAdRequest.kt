/*
 * Stores what a deferred native ad show needs: the activity, container, layout, ad space and
 * optional callbacks.
 */
package app.ads

import android.app.Activity
import android.widget.FrameLayout

data class PendingNativeAdRequest(
    val activity: Activity,
    val container: FrameLayout,
    val layoutResId: Int,
    val adSpace: String,
    val onSuccess: (() -> Unit)?,
    val onError: (() -> Unit)?
)
