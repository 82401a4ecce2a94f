/*
 * Runnable that defers one of several unrelated calls, with the action code fixed at construction.
 * The code selects the type entity is cast to and the call made on it. An entity of the wrong type
 * for its code makes run fail with ClassCastException.
 */
package androidx.activity

import androidx.camera.core.impl.utils.futures.Futures
import com.ironsource.ct
import com.ironsource.ts
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.DetectedTextActivity
import java.util.Collections
import java.util.concurrent.ScheduledFuture

class ActionRunnable(@JvmField val entity: Any, @JvmField val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val fr = entity as ComponentDialog
                ComponentDialog.a(fr)
            }

            1 -> {
                val fr = entity as ScheduledFuture<*>
                Futures.i(fr)
            }

            2 -> {
                val fr = entity as ts
                ct.g(fr)
            }

            3 -> {
                val activity = entity as DetectedTextActivity
                val adapter = activity.adapter
                // Every speaking flag is cleared in place before the adapter redraws, so no row is
                // left in a speaking state.
                Collections.fill(adapter.speakingStates, false)
                adapter.notifyDataSetChanged()
            }

            else -> {
                val fr = entity as com.inmobi.media.b_2
                com.inmobi.media.b_2.b(fr)
            }
        }
    }
}
