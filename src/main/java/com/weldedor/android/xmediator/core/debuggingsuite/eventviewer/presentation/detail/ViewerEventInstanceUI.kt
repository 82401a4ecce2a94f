/*
 * Turns one timed waterfall instance result into the flat strings, visibility flags and color that
 * a detail row displays. from picks the mediation and ad network names by result type and hides
 * whichever name is empty. It formats the eCPM with a fixed English locale so the decimal
 * separator does not follow the device setting.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.annotation.ColorInt
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.Failure
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.Success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult.TimedInstanceResult
import java.util.Locale

internal data class ViewerEventInstanceUI(
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String,
    val adNetworkNameVisibility: Int,
    val imageName: String,
    val statusText: String,
    @ColorInt
    val statusColor: Int,
    val latencyText: String,
    val ecpm: String
) {
    companion object {
        fun from(
            instanceResult: TimedInstanceResult,
            mapping: NetworkMapping
        ): ViewerEventInstanceUI {
            // A success carries its own mapping and network name. A failure takes the mediation
            // name from the passed mapping and gets an ad network name only when its mediation key
            // is X3M; otherwise the name stays null and its label is hidden.
            val (mediationName, adNetwork) = when (instanceResult) {
                is Success -> {
                    instanceResult.mapping.mediationName to instanceResult.networkName
                }
                is Failure -> {
                    val mediationName: String
                    var adNetwork: String? = null
                    if (instanceResult.information.mediationKey == MediationKey.X3M) {
                        val network = instanceResult.information.network
                        // Try to get the mapped ad network name
                        adNetwork = mapping.nameMap[network] ?: network
                        mediationName =
                            mapping.mediationName
                    } else {
                        mediationName = mapping.mediationName
                    }
                    mediationName to adNetwork
                }
            }
            val mediationNameVisibility = if (mediationName.isNotEmpty()) VISIBLE else GONE
            // Null becomes an empty string so the field is never null, while the visibility below
            // still hides it.
            val adNetworkName = adNetwork ?: ""
            val adNetworkNameVisibility =
                if (adNetwork.isNullOrEmpty()) GONE else VISIBLE
            // The image name is the raw network identifier, not the mapped display name, for both
            // successes and failures.
            val imageName = instanceResult.information.network
            val statusText = instanceResult.toStatusText()
            val statusColor = instanceResult.toStatusColor()
            val latencyText = instanceResult.latency.toString()
            // A success reports its own ecpm and a failure the one in its information. Two
            // decimals are always printed; for example, 0.5 becomes 0.50 and 12.3 becomes 12.30.
            val ecpm = String.format(
                Locale.ENGLISH, "%3.2f", when (instanceResult) {
                    is Success -> instanceResult.ecpm
                    else -> instanceResult.information.ecpm
                }
            )
            return ViewerEventInstanceUI(
                mediationName = mediationName,
                mediationNameVisibility = mediationNameVisibility,
                adNetworkName = adNetworkName,
                adNetworkNameVisibility = adNetworkNameVisibility,
                imageName = imageName,
                statusText = statusText,
                statusColor = statusColor,
                latencyText = latencyText,
                ecpm = ecpm
            )
        }
    }
}
