/*
 * What FullscreenEventTimeoutDetector calls when a show or a close never arrived in time.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector

internal typealias MissingShowCallback = () -> Unit

internal typealias MissingCloseCallback = () -> Unit
