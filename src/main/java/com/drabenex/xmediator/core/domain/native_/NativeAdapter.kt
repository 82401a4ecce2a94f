/*
 * A network's native ad: it loads like the other adapters and, to show, renders its assets into
 * the host app's NativeView, answering the view to add and the assets it rendered.
 */
package com.drabenex.xmediator.core.domain.native_

import android.view.View
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

enum class NativeComponent {
    AD_BADGE,
    TITLE_LABEL,
    BODY_LABEL,
    ADVERTISER_LABEL,
    CALL_TO_ACTION_BUTTON,
    ICON_IMAGE_VIEW,
    STAR_RATING_VIEW,
    STORE_LABEL,
    PRICE_LABEL,
    MEDIA_VIEW,
    OPTIONS_VIEW,
}

class NativeAdapterView(val view: View, val components: Set<NativeComponent>)

interface NativeAdapter : Loadable {
    var showListener: AdapterShowListener?

    fun isReady(): Boolean

    suspend fun render(view: NativeView, placement: String?): Either<AdapterShowError, NativeAdapterView>
}
