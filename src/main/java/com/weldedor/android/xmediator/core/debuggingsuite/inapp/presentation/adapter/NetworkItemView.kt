/*
 * One row of the in-app testing list: the network's icon and name, on a yellow background while
 * it is the network under test.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName

internal class NetworkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * This getter calls findViewById on every use, so the view needs an iv_network_image child
     * before show or onViewRecycled runs.
     */
    private val image: RemoteImageView get() = findViewById(R.id.iv_network_image)

    fun show(item: NetworkUI) {
        // The network name is both the text shown and the key used to find the network's image.
        findViewById<TextView>(R.id.tv_network_name).text = item.name
        image.setNetworkImageUrlByName(item.name)
        // The background is set in both cases because rows are reused. Without the null branch, a
        // recycled row would stay yellow after its network is no longer selected.
        findViewById<LinearLayout>(R.id.containerSelectedPartner).background =
            if (item.isSelected) context.getDrawable(R.drawable.com_weldedor_drawable_container_selected_partner_yellow) else null
    }

    /**
     * Hands recycling on to the image view, for whoever owns this row.
     */
    fun onViewRecycled() = image.onViewRecycled()
}
