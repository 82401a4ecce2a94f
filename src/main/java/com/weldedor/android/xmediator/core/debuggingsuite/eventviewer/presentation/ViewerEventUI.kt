/*
 * Holds one display-ready event row, which ViewerEventMapper builds from domain events for
 * EventViewerViewModel. Identifiers and names may be null, while the placement ID and timestamp
 * are always present.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

data class ViewerEventUI(
    val uuid: String?,
    val lifecycleId: String?,
    val placementId: String,
    val placementName: String?,
    val placementIdMaxLines: Int,
    val timestamp: Long,
    val drawableResId: Int,
    val nameResourceId: Int,
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    val style: Int,
    val chipBackground: Int,
)
