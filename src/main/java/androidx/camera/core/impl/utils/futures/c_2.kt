/*
 * Bundles one receiver with a selector so that a single Runnable type can carry six unrelated
 * calls. When run, the code casts b to the type that a implies and hands it to the matching static
 * helper. If the cast does not match, it throws ClassCastException, so callers must always pair
 * each selector with the right receiver.
 */
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.ViewKt

import com.applovin.impl.adview.a_2
import com.ironsource.pr
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

import io.bidmachine.media3.exoplayer.source.preload.PreloadMediaSource

import kotlin.jvm.functions.Function0

/** Runs one of several deferred actions on [b]; [a] selects which. */
class c_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {



    override fun run() {

        when (a) {

            0 -> {

                val completer = b as CallbackToFutureAdapter.Completer<*>

                // The Completer is passed through unchanged, and completing it happens inside
                // Futures.g.
                Futures.g(completer)

            }

            1 -> {

                val function = b as Function0<*>

                ViewKt.a(function)

            }

            2 -> {

                val adView = b as a_2

                a_2.m(adView)

            }

            3 -> {

                val task = b as pr

                pr.h(task)

            }

            4 -> {

                val mediaSource = b as PreloadMediaSource

                PreloadMediaSource.d(mediaSource)

            }

            else -> {

                // Any selector outside 0 to 4, negatives included, arrives here and must carry a
                // RalteToActivity.
                val activity = b as RalteToActivity

                // Focus goes to the view that the binding holds at run time, not to one captured
                // when the Runnable was built.
                activity.binding.focusView.requestFocus()

            }



        }

    }





}
