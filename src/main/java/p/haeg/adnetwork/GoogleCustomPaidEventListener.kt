/*
 * Wraps Google's paid-event callback. On construction it reads whatever listener getListener
 * returns, then installs itself through setListener. Each paid event becomes a JSON revenue
 * record. That record goes to the revenue syncer, or to the event bus when there is no syncer. The
 * event is then forwarded on the main dispatcher to the listener that was installed before.
 * Without a syncer, the first event restores that earlier listener and clears every reference.
 */
package p.haeg.adnetwork

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class GoogleCustomPaidEventListener constructor(
    private var getListener: (() -> OnPaidEventListener?)?,
    private var setListener: ((OnPaidEventListener?) -> Unit)?,
    private val coroutineScope: CoroutineScope?,
    private var eventBus: FeatureEventListener?,
    private var adNetworkAndRevenueSyncer: AdRevenueSyncer? = null

) : OnPaidEventListener {

    /**
     * Initialized before the init block runs setListener, so it holds the previously installed
     * listener rather than this wrapper.
     */
    private var paidEventListener: OnPaidEventListener? = getListener?.invoke()

    init {
        setListener?.invoke(this)
    }

    override fun onPaidEvent(adValue: AdValue) {
        runCatchingLogged {
            val adObj = JSONObject().apply {
                // Micros are divided by one million: 1_500_000 micros gives a revenue of 1.5.
                put("revenue", adValue.valueMicros / 1_000_000.0)
                put("currency", adValue.currencyCode)
                put("precision", adValue.precisionType.toString())
            }
            // The event bus receives the record only when the syncer reference is null.
            adNetworkAndRevenueSyncer?.pushRevenue(adObj) ?: run {
                eventBus?.post(EventType.ON_REVENUE_EXTRACTED, adObj)
            }
            // With a null coroutineScope nothing is forwarded, and no completion handler is
            // registered.
            coroutineScope?.launch(Dispatchers.Main) {
                paidEventListener?.onPaidEvent(adValue)
            }?.invokeOnCompletion {
                // Without a syncer the wrapper unhooks itself after a single event; with one it
                // stays installed until clear is called.
                if (adNetworkAndRevenueSyncer == null) {
                    setListener?.invoke(paidEventListener)
                    clear()
                }
            }
        }
    }

    fun notifyCreated(created: Boolean) {
        adNetworkAndRevenueSyncer?.setCreated(created)
    }

    /**
     * After this, later events still build a record but have no syncer, bus or listener to reach.
     */
    fun clear() {
        getListener = null
        setListener = null
        paidEventListener = null
        eventBus = null
        adNetworkAndRevenueSyncer?.stop()
        adNetworkAndRevenueSyncer = null
    }


}
