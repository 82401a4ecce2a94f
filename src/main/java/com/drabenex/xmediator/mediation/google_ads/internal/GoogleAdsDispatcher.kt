/*
 * Routes one-argument callbacks by caseIndex, casting the untyped receiver and argument to the
 * types each case expects. Case 0 builds and starts a native AdLoader from a ready AdRequest, or
 * reports the load error. Case 1 prunes stored string sets inside a preferences edit. Case 2
 * appends a string to a list, and any other index, including a negative one, writes a JSON element
 * into a tree encoder. A receiver or argument of the wrong type for the chosen case fails with
 * ClassCastException, so each caller must pass the matching index.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.AbstractJsonTreeEncoder
import java.util.Collections

import prefs.ExpiringSetPruner

/**
 * Shared callback whose behaviour is selected by [caseIndex].
 */
class GoogleAdsDispatcher(val receiver: Any, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Generic casts such as the Either type arguments cannot be checked at runtime, so a wrong
     * element type shows up only when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when(caseIndex) {
        0 -> {
            val result = p1 as Either<AdapterLoadError, AdRequest>
            val adapter = receiver as GoogleAdsNativeAdapter
            when (result) {
                is Either.Success -> {
                    val adRequest = result.value
                    val loadParams = adapter.loadParams
                    // Loaded ads go to onNativeAdLoaded and other lifecycle events go to
                    // GoogleNativeAdListener, both bound to the same adapter.
                    val builder = AdLoader.Builder(adapter.application, loadParams.adUnitId)
                        .forNativeAd { nativeAd -> adapter.onNativeAdLoaded(nativeAd) }
                        .withAdListener(GoogleNativeAdListener(adapter))
                    val optionsBuilder = NativeAdOptions.Builder()
                    // Configured position mapped onto the NativeAdOptions ad choices values
                    val adChoicesPlacement = when (loadParams.adChoicesPlacement) {
                        0 -> 1
                        1 -> 0
                        2 -> 2
                        3 -> 3
                        else -> null
                    }
                    val logger = adapter.logger
                    if (adChoicesPlacement != null) {
                        logger.log { "adChoicesPlacement: $adChoicesPlacement" }
                        optionsBuilder.setAdChoicesPlacement(adChoicesPlacement)
                    }
                    // Values 0 through 4 pass through unchanged; any other value skips the setter,
                    // so the builder keeps its default.
                    val mediaAspectRatio = when (loadParams.mediaAspectRatio) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        4 -> 4
                        else -> null
                    }
                    if (mediaAspectRatio != null) {
                        logger.log { "mediaAspectRatio: $mediaAspectRatio" }
                        optionsBuilder.setMediaAspectRatio(mediaAspectRatio)
                    }
                    val options = optionsBuilder.build()
                    val loader = builder.withNativeAdOptions(options).build()
                    // Loading is asynchronous, and its results arrive through the callbacks
                    // registered on the builder.
                    loader.loadAd(adRequest)
                }
                is Either.Error -> adapter.notifyFailedToLoad(result.error, adapter.logger)
            }
            // Case 0 returns Unit whether the load started or failed.
            Unit
        }
        1 -> {
            val preferences = p1 as MutablePreferences
            val pruner = receiver as ExpiringSetPruner
            // Keeps only today's entry in each stored set and counts the sets still in use
            var count = 0L
            for ((key, value) in preferences.asMap()) {
                if (value is Set<*>) {
                    // A set survives only if it holds the date key for the current time, and then
                    // it is replaced by an unmodifiable set holding just that entry, which drops
                    // other dates.
                    val today = pruner.dateKey(System.currentTimeMillis())
                    if (value.contains(today)) {
                        preferences[key as Preferences.Key<Set<String>>] =
                            Collections.unmodifiableSet(hashSetOf(today))
                        count += 1L
                        continue
                    }
                    // Sets without today's entry are deleted outright, while values that are not
                    // sets are left alone.
                    preferences.remove(key)
                }
            }
            val countKey = ExpiringSetPruner.countKey
            // Example: three sets, two of which hold today's key, store a count of 2; if none do,
            // the count entry is removed instead of being stored as zero.
            if (count == 0L) {
                preferences.remove(countKey)
            } else {
                preferences[countKey] = count
            }
            // Case 1 returns null, while the other cases return Unit.
            null
        }
        2 -> {
            (receiver as ArrayList<String>).add(p1 as String)
            Unit
        }
        else -> {
            val node = p1 as JsonElement
            val encoder = receiver as AbstractJsonTreeEncoder
            // The element is stored under the most recent tag, and an empty tag stack makes last()
            // throw NoSuchElementException.
            encoder.putElement(encoder.tagStack.last(), node)
            Unit
        }
    }
}
