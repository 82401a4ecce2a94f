/*
 * How the segmentation session is kept, as the settings configure it: the idle time after which
 * a new session starts.
 */
package com.drabenex.xmediator.core.domain.segmentation.session

internal class SegmentationSessionConfiguration(val sessionTimeoutMillis: Long)
