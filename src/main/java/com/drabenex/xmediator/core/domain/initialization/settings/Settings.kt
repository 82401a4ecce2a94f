/*
 * The SDK's settings as its backend answers them: the feature toggles, the loggers, the
 * segmentation session's configuration and the placements of the app.
 */
package com.drabenex.xmediator.core.domain.initialization.settings

import com.drabenex.xmediator.core.domain.segmentation.session.SegmentationSessionConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

internal class Settings(
    val toggles: Set<String>,
    val loggers: LoggersConfiguration,
    val segmentationSessionConfiguration: SegmentationSessionConfiguration?,
    val placements: Set<String>?,
)
