/*
 * The host app's layout a native ad renders into: a layout resource and, for each ad component,
 * the id of the view in it that shows that component.
 */
package com.drabenex.xmediator.core.domain.native_

import androidx.annotation.LayoutRes

sealed class NativeLayout {
    data class LayoutResource(
        @LayoutRes val layout: Int,
        val components: Map<NativeComponent, Int>,
    ) : NativeLayout()
}
