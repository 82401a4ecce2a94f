/*
 * Callbacks for one show of an ad: shown, impression, click, dismissed, or failed to show.
 */
package com.drabenex.xmediator.core.api.listeners

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError

public interface ShowListener {
    public fun onShowed()

    public fun onFailedToShow(showError: ShowError)

    public fun onImpression(impressionData: ImpressionData) = Unit

    public fun onClicked() = Unit

    public fun onDismissed()
}
