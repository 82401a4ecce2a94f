/*
 * A single function object that dispatches on an integer kind, casting its target and argument to
 * the types that kind expects. Kind 0 hands a MediationResult to a callback through
 * NotifyMediationCoroutine.deliver. Kind 1 passes a File to b_2.a.a with a y_2 target. Every other
 * kind treats the target as a HistoryActivity and applies a searched-history entry to it.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.MediationResult
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.history.HistoryActivity
import app.database.schema.SearchedHistoryEntity
import gn.y_2
import java.io.File
import util.openFromHistory

public class DispatchFunction1(
    private val target: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * If the target or argument does not match the kind, the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> NotifyMediationCoroutine.deliver(target as (MediationResult) -> Unit, p1 as MediationResult)
        1 -> b_2.a.a(target as y_2, p1 as File)
        else -> { val m1 = p1 as SearchedHistoryEntity?
            val activity = target as HistoryActivity
            // A null entry leaves the activity untouched; otherwise the four language fields are
            // stored in tinyDB before the entry is opened.
            if (m1 != null) {
                activity.srcLangName = m1.srcLang
                activity.srcLangCode = m1.srcCode
                activity.tarLangName = m1.tarLang
                activity.tarLangCode = m1.tarCode
                activity.tinyDB.putString2("src_lang_name", activity.srcLangName)
                activity.tinyDB.putString2("src_lang_code", activity.srcLangCode)
                activity.tinyDB.putString2("tar_lang_name", activity.tarLangName)
                activity.tinyDB.putString2("tar_lang_code", activity.tarLangCode)
                openFromHistory(activity, m1, "main")
            }
        Unit }
    }
}
