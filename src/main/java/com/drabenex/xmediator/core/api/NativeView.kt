/*
 * The host app's native ad layout as the network adapters fill it: the root view and the views
 * for each asset, any of which the layout may leave out.
 */
package com.drabenex.xmediator.core.api

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class NativeView(
    val root: View,
    val adBadge: View? = null,
    val title: TextView? = null,
    val body: TextView? = null,
    val advertiser: TextView? = null,
    val callToAction: TextView? = null,
    val icon: ImageView? = null,
    val starRating: ViewGroup? = null,
    val media: ViewGroup? = null,
    val options: ViewGroup? = null,
    val store: TextView? = null,
    val price: TextView? = null,
)
