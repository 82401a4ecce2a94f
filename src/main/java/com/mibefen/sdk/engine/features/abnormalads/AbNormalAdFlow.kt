/*
 * Builds one record of a full-screen ad's lifecycle and stores it in AdRecordStore. create() turns
 * the flow on only for interstitial, rewarded and rewarded-interstitial formats, and only when
 * abnormal ads are enabled in config and the SDK is not disabled. fillEventsData() maps each ad
 * event to a handler that fills fields of the shared AbNormalAd record and then calls
 * performAction. prepareAction saves a snapshot of the record through updateRecordInDB on a
 * single-lane IO dispatcher. The handlers are synchronized, so the record changes one event at a
 * time. A filtered ad's record is deleted.
 */
package com.mibefen.sdk.engine.features.abnormalads

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p.haeg.adnetwork.AdEvent
import p.haeg.adnetwork.AdFilterData
import p.haeg.adnetwork.AdFlow2
import p.haeg.adnetwork.AdRecordStore
import p.haeg.adnetwork.AdapterManager
import p.haeg.adnetwork.AppScope
import p.haeg.adnetwork.ConfigProvider2
import p.haeg.adnetwork.CreativeType
import p.haeg.adnetwork.EventData
import p.haeg.adnetwork.GlobalParamsConfig
import p.haeg.adnetwork.RequestParams
import p.haeg.adnetwork.SdkSettings

class AbNormalAdFlow(private val adFormat: AdFormat) : AdFlow2() {

    /**
     * Set only in create() for a supported format, so a handler reached before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var abNormalAd: AbNormalAd

    // Record writes run one at a time
    private val abnormalAdDispatcher =
        Dispatchers.IO.limitedParallelism(1)

    @Synchronized
    private fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        // A null reasons array leaves the record untouched and does not finish the flow.
        reasons?.let {
            abNormalAd.blocked = true
            abNormalAd.closed = false
            // An end_time of -1 together with closed=false marks a block rather than a normal
            // close.
            abNormalAd.end_time = -1
            abNormalAd.block_time = System.currentTimeMillis()

            // Stores only the reason ids, and the set collapses duplicates, so two reasons with id
            // 3 are stored as {3}.
            val reasonsList = ArrayList<Int>(reasons.size)
            for (reason in reasons) {
                reasonsList.add(reason.id)
            }
            abNormalAd.blocked_triggers = reasonsList.toHashSet()

            // The flow finishes only after the write callback runs.
            performAction<Unit>(onResult = {
                test(true)
                finish()
            })
        }
    }

    @Synchronized
    private fun test(block: Boolean) {
    }

    @Synchronized
    private fun onAdClicked(ad: Any?) {
        abNormalAd.clicks += 1
        abNormalAd.clicks_timestamp.add(System.currentTimeMillis())
        abNormalAd.clicked = true
        performAction<Any?>()
    }

    @Synchronized
    private fun onAdClosed(ad: Any?) {
        // When a block was already saved, the flow finishes without another write, so end_time
        // stays -1.
        if (abNormalAd.blocked) {
            finish()
        } else {
            abNormalAd.end_time = System.currentTimeMillis()
            abNormalAd.closed = true
            performAction<Unit>(onResult = {
                test(false)
                finish()
            })
        }
    }

    @Synchronized
    private fun onAdDisplayed(ad: Any?) {
        // Takes a snapshot of the session counters at the moment of display.
        abNormalAd.number_of_ads_in_session = GlobalParamsConfig.numberOfAdsInSession
        abNormalAd.session_seconds = GlobalParamsConfig.sessionSeconds.toInt()
        abNormalAd.display_time = System.currentTimeMillis()
        performAction<Any?>()
    }

    @Synchronized
    private fun onAdTypeExtracted(adMediaType: CreativeType?) {
        adMediaType?.let {
            // UNKNOWN is treated like null, so ad_type keeps its earlier value and nothing is
            // written.
            val type = if (it == CreativeType.UNKNOWN) null else it
            type?.let {
                abNormalAd.ad_type = it.id
                performAction<Any?>()
            }
        }
    }

    @Synchronized
    private fun onParamsReady(params: RequestParams?) {
        params?.let {
            abNormalAd.imp_id = it.impressionUuid.toString()
            abNormalAd.creative_id = it.creativeId
            // A missing unit id is stored as an empty string, and a missing format class is stored
            // as -1.
            abNormalAd.unit_id = it.unitId ?: ""
            abNormalAd.ad_format = it.adFormat.id
            abNormalAd.ad_format_class = it.adFormatClass?.id ?: -1
            abNormalAd.ad_network = it.adNetworkSdk.id.toInt()
            abNormalAd.ad_network_ver =
                AdapterManager.getInstance().getAdapterVersion(it.adNetworkSdk)
            performAction<Any?>()
        }
    }

    @Synchronized
    private fun onPlayerDurationReady(duration: Long?) {
        duration?.let {
            // A zero or negative duration is ignored.
            if (it > 0) {
                abNormalAd.video_duration = it
                performAction<Any?>()
            }
        }
    }

    private fun updateRecordInDB(dbUpdateCallback: (() -> Unit)? = null) {
        // Nothing is written until the impression id and the display time are both set. In that
        // case the callback is not called either, so onResult never runs.
        if (abNormalAd.imp_id.isNotEmpty() && abNormalAd.display_time > 0L) {
            // The copy gets its own click list and trigger set, so later handler changes cannot
            // reach the snapshot being written.
            val clicks = ArrayList(abNormalAd.clicks_timestamp)
            val blockedTriggers = HashSet(abNormalAd.blocked_triggers)
            val tmpAd = abNormalAd.copy(clicks_timestamp = clicks, blocked_triggers = blockedTriggers)

            AppScope.getScope().launch(abnormalAdDispatcher) {
                AdRecordStore.getInstance().upsert(tmpAd)
            }.run {
                // The callback runs when the write job completes, on whatever thread completes it.
                dbUpdateCallback?.let { callback -> invokeOnCompletion { callback() } }
            }
        }
    }

    override fun create(onDoneCallback: () -> Unit): AdFlow2? {
        val abnormalConfig = ConfigProvider2.getConfig().isAbnormalAdsEnabled()
        if (abnormalConfig && !SdkSettings.isDisabled()) {
            // Other formats get a null flow and no record is created.
            val adFlow = when (adFormat) {
                AdFormat.INTERSTITIAL, AdFormat.REWARDED,
                AdFormat.REWARDED_INTERSTITIAL -> {
                    this
                }
                else -> {
                    null
                }
            }
            adFlow?.let {
                val uuid = GlobalParamsConfig.sessionUuid.toString()
                abNormalAd = AbNormalAd(uuid)
            }

            // The base create runs whether or not this flow applies.
            super.create(onDoneCallback)
            return adFlow
        }
        return null
    }

    override fun fillEventsData() {
        getEventsData().run {
            add(EventData(AdEvent.ON_AD_DISPLAYED, this@AbNormalAdFlow::onAdDisplayed))
            add(EventData(AdEvent.ON_AD_CLICKED, this@AbNormalAdFlow::onAdClicked))
            add(EventData(AdEvent.ON_AD_CLOSED, this@AbNormalAdFlow::onAdClosed))
            add(EventData(AdEvent.ON_AD_TYPE_EXTRACTED, this@AbNormalAdFlow::onAdTypeExtracted))
            add(EventData(AdEvent.ON_AD_BLOCKED, this@AbNormalAdFlow::onAdBlocked))
            add(EventData(AdEvent.ON_PARAMS_READY, this@AbNormalAdFlow::onParamsReady))
            add(
                EventData(
                    AdEvent.ON_PLAYER_DURATION_READY,
                    this@AbNormalAdFlow::onPlayerDurationReady
                )
            )
        }
    }

    @Synchronized
    override fun onAdFilterDataExtracted(adFilterData: AdFilterData?) {
        // A filtered ad's saved record is deleted by its impression id. The delete runs on the
        // same single-lane dispatcher as the upserts.
        if (adFilterData != null && adFilterData.isFiltered()) {
            // The local copy keeps the record the coroutine deletes fixed, even if the field is
            // later reassigned.
            val ad = abNormalAd
            if (ad.imp_id.isNotBlank()) {
                AppScope.getScope().launch(abnormalAdDispatcher) {
                    AdRecordStore.getInstance().remove(ad.imp_id)
                }
            }
        }
        super.onAdFilterDataExtracted(adFilterData)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> prepareAction(data: Any?, onResult: ((T) -> Unit)?) {
        // The callback always receives Unit, whatever T is, through an unchecked cast.
        updateRecordInDB { onResult?.invoke(Unit as T) }
    }

    override fun releaseResources() {
        finish()
    }

    override fun stop() {
        releaseResources()
    }
}
