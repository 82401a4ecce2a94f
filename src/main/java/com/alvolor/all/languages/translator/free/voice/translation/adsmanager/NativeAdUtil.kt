/*
 * Maps XMediator native ad components to view IDs in the app's ad layouts. showNativeAdInternal
 * wraps the default map in a NativeLayout.LayoutResource with the chosen layout, so that layout's
 * views are matched by these IDs. Each call builds a fresh map.
 */
package com.alvolor.all.languages.translator.free.voice.translation.adsmanager

import androidx.annotation.Keep
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.alvolor.all.languages.translator.free.voice.translation.R

@Keep
object NativeAdUtil {
    /**
     * Covers all six components: title, body, call-to-action, icon, media view and ad badge.
     */
    fun getDefaultNativeComponentIds(): Map<NativeComponent, Int> {
        return mapOf(
            NativeComponent.TITLE_LABEL to R.id.primary,
            NativeComponent.BODY_LABEL to R.id.body,
            NativeComponent.CALL_TO_ACTION_BUTTON to R.id.cta,
            NativeComponent.ICON_IMAGE_VIEW to R.id.icon,
            NativeComponent.MEDIA_VIEW to R.id.media_view,
            NativeComponent.AD_BADGE to R.id.ad_attribution
        )
    }

    /**
     * Keeps only the title, call-to-action and icon entries, without body, media view or ad badge.
     */
    fun getInputNativeComponentIds(): Map<NativeComponent, Int> {
        return mapOf(
            NativeComponent.TITLE_LABEL to R.id.primary,
            NativeComponent.CALL_TO_ACTION_BUTTON to R.id.cta,
            NativeComponent.ICON_IMAGE_VIEW to R.id.icon
        )
    }
}
