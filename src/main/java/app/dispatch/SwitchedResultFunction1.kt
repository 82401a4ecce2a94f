/*
 * Acts as a one-argument function with three behaviours chosen by kind. Kind 0 passes a JSONObject
 * to target. Kind 1 acts on an Either result, starting a rewarded ad load or reporting the load
 * error. Every other kind treats the argument as a list position tapped in a ConversationFragment.
 * For that case it turns on selection mode on first use, updates the adapter's selection and
 * reports the count through the SelectionEvents callbacks. Those callbacks are skipped when null.
 */
package app.dispatch

import app.util.SelectionEvents
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.google_ads.internal.X
import com.drabenex.xmediator.mediation.google_ads.internal.g0_2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import org.json.JSONObject
import p.haeg.adnetwork.nw

/** See [SwitchedFunction0] — the same dispatch for a one-argument function. */
class SwitchedResultFunction1(@JvmField val target: Any?, @JvmField val kind: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any?  {
        return when (kind) {
            0 -> (target as nw).a(p1 as JSONObject)
            1 -> {
                val result = p1 as Either<*, *>
                val adapter = target as X
                // On Success the carried AdRequest starts RewardedAd.load with adapter.p as the
                // load callback; on Error the AdapterLoadError and adapter.i go to g0_2.f.
                when (result) {
                    is Either.Success -> RewardedAd.load(
                        com.drabenex.xmediator.mediation.google_ads.internal.l.a(adapter.f, adapter.g, adapter.h),
                        adapter.f.a,
                        result.value as AdRequest,
                        adapter.p
                    )
                    is Either.Error -> g0_2.f(adapter, result.error as AdapterLoadError, adapter.i)
                }
                Unit
            }
            else -> {
                val position = p1 as Int
                val fragment = target as ConversationFragment
                // The first selection switches the list into selection mode
                if (!fragment.adapter!!.isSelectionMode) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        adapter.isSelectionMode = true
                        SelectionEvents.onSelectionModeChanged?.invoke(true)
                        // Every row is rebound, not only the tapped one, so all rows pick up the
                        // mode change.
                        adapter.notifyDataSetChanged()
                    }
                }
                // The position is applied after any mode switch, and the selected list is read
                // right after it.
                fragment.adapter?.updateSelection(position)
                val list = fragment.adapter?.selectedItems()!!
                // The flag is true only for more than one item: 3 selected sends (true, "3") and 1
                // sends (false, "1"). The count always goes as text.
                if (list.size > 1) {
                    SelectionEvents.onSelectionCountChanged?.invoke(true, list.size.toString())
                } else {
                    SelectionEvents.onSelectionCountChanged?.invoke(false, list.size.toString())
                }
                Unit
            }
        }
    }
}
