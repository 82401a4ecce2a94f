/*
 * Implements several single-method callback interfaces on one object, casting its two captured
 * values differently for each entry point. apply loads a limited batch of events for one context
 * from SQLite and tops it up from contexts that differ in their f5.e_2 value. It then fetches all
 * their event_metadata rows in one query and rebuilds each matching event with that metadata
 * attached. The other methods forward a video size to an analytics listener, a consent form
 * failure to a_2.a, a Moloco init status to a mediation callback, and a JSON array to qi_2.
 */
package app.dispatch

import android.database.sqlite.SQLiteDatabase
import com.applovin.impl.privacy.cmp.a_2
import com.google.android.ump.UserMessagingPlatform
import com.moloco.sdk.publisher.MolocoInitializationListener
import io.bidmachine.media3.common.VideoSize
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector
import org.json.JSONArray
import p.haeg.adnetwork.a5_2
import p.haeg.adnetwork.qi_2
import p5.b_2
import p5.h_2
import p5.m
import i5.j
import java.util.HashMap
import java.util.HashSet

class EventMetadataTask(
    val captured: Any,
    val message: Any,
) : a5_2.a_2, UserMessagingPlatform.OnConsentFormLoadFailureListener, MolocoInitializationListener, ListenerSet.Event<Any?>, m.a_2<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        val arg = input as SQLiteDatabase

        val store = captured as m
        val dlimit = store.d
        // limit is read once for the first query; the loop below re-reads dlimit.c() each time to
        // work out how many events are still needed.
        val limit = dlimit.c()
        val eventContext = message as j
        val ret = store.r(arg, eventContext, limit)
        // The value equal to eventContext.c is skipped because the first query already covered it.
        // Example: limit 10 and a first query returning 6, so the next value asks for 4; if that
        // returns 4, the following iteration finds 0 missing and breaks.
        for (epsilon in f5.e_2.values()) {
            if (epsilon != eventContext.c) {
                val missing = dlimit.c() - ret.size
                if (missing > 0) {
                    val newData = store.r(arg, eventContext.d(epsilon), missing)
                    ret.addAll(newData)
                } else {
                    break
                }
            }
        }

        // Groups metadata rows by event id, so each event is rebuilt only once with all its pairs.
        val metaEntries = HashMap<Long, MutableSet<m.b_2>>()
        // Event ids are concatenated straight into the selection; ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        val metadataFetchSql = StringBuilder("event_id IN (")
        for (i in 0 until ret.size) {
            metadataFetchSql.append((ret[i] as h_2).b())
            if (i < ret.size - 1) {
                metadataFetchSql.append(',')
            }
        }
        val cursor = arg.query(
            "event_metadata",
            arrayOf(
                "event_id",
                "name",
                "value"
            ),
            metadataFetchSql.append(')').toString(),
            null,
            null,
            null,
            null
        )
        try {
            // For each metadata entry we fetch encapsulate it in generic object and link them to their respective events...
            while (cursor.moveToNext()) {
                // The first row for an event id creates its set, and later rows for the same id
                // add to it.
                var metaSet = metaEntries[cursor.getLong(0)]
                if (metaSet == null) {
                    metaSet = HashSet<m.b_2>()
                    metaEntries.put(cursor.getLong(0), metaSet)
                }
                metaSet.add(
                    m.b_2(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close()
        }

        // Now we load the metadata into the events...
        val i = ret.listIterator()
        while (i.hasNext()) {
            val rawEv = i.next() as h_2
            // Events with no metadata rows are left unchanged in the list.
            if (!metaEntries.containsKey(rawEv.b())) {
                continue
            }
            val builder = rawEv.a().m()
            for (meta in metaEntries.get(rawEv.b())!!) {
                builder.a(meta.a, meta.b)
            }
            // Replaces the element in place through the list iterator, so the event order is kept.
            // The new b_2 keeps the original b() and c() values and carries builder.b() as its
            // third value.
            i.set(
                b_2(
                    rawEv.b(),
                    rawEv.c(),
                    builder.b()
                )
            )
        }
        return ret
    }

    override fun invoke(p1: Any?) {
        val formatSnapshot = message as VideoSize
        val listener = p1 as AnalyticsListener
        // Passes the captured event time and the video size to DefaultAnalyticsCollector.c0
        // together with the listener.
        DefaultAnalyticsCollector.c0(
            captured as AnalyticsListener.EventTime,
            formatSnapshot,
            listener
        )
    }

    override fun onConsentFormLoadFailure(p0: com.google.android.ump.FormError) {
        val cm = captured as a_2
        val message = message as a_2.a_3
        a_2.a(cm, message, p0)
    }

    override fun onMolocoInitializationStatus(status: com.moloco.sdk.publisher.MolocoInitStatus) {
        if (status.getInitialization() == com.moloco.sdk.publisher.Initialization.SUCCESS) {
            // On success, Moloco is marked age-restricted when the global request configuration
            // tags child-directed treatment as true or under-age-of-consent as 1; success is
            // reported only after that.
            com.google.ads.mediation.moloco.MolocoAdapterUtils.setMolocoIsAgeRestricted(com.google.android.gms.ads.MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == com.google.android.gms.ads.RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE || com.google.android.gms.ads.MobileAds.getRequestConfiguration().tagForUnderAgeOfConsent == 1)
            val callback = message as com.google.android.gms.ads.mediation.InitializationCompleteCallback
            callback.onInitializationSucceeded()
        } else  {
            val callback = message as com.google.android.gms.ads.mediation.InitializationCompleteCallback
            // Any status other than SUCCESS is reported as a failure whose text includes the
            // status description.
            callback.onInitializationFailed("Moloco SDK failed to initialize: ${status.getDescription()}.")
        }
    }

    override fun run() {
        val arguments = message as JSONArray
        qi_2.p(captured as qi_2, arguments)
    }
}
