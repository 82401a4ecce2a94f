/*
 * Runs one of six deferred actions chosen by selector a, casting b to whatever that case expects.
 * Most cases forward b to a static helper or call execute on it. Case 3 updates the tab icons of a
 * DictionaryAFragment, and it reads the fragment's tab at the moment of running rather than when
 * the Runnable was created.
 */
package androidx.camera.core.processing

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.applovin.impl.c6_2
import com.inmobi.media.M0
import com.inmobi.media.U0
import com.inmobi.media.e1_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment

import scheduling.ScheduledCallable

/** Runs one of several deferred actions on [b]; [a] selects which. */
class e_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {



    override fun run() {

        when (a) {
            0 -> {
                val completer = b as CallbackToFutureAdapter.Completer<*>
                DefaultSurfaceProcessor.k(completer)
            }

            1 -> {
                val task = b as c6_2
                c6_2.e(task)
            }

            2 -> {
                val callable = b as ScheduledCallable
                // execute runs synchronously on whatever thread runs this Runnable.
                callable.execute()
            }

            3 -> {
                val fragment = b as DictionaryAFragment
                // Sets the image on the icon that belongs to the current tab
                when (fragment.tab.ordinal) {
                    0 -> {
                        // Every branch applies the same image resource and differs only in which
                        // icon view gets it.
                        fragment.binding.tabIcon0.setImageResource(2131233190)
                    }

                    2 -> {
                        fragment.binding.tabIcon2.setImageResource(2131233190)
                    }

                    3 -> {
                        fragment.binding.tabIcon3.setImageResource(2131233190)
                    }

                    5 -> {
                        fragment.binding.tabIcon5.setImageResource(2131233190)
                    }

                    7 -> {
                        fragment.binding.tabIcon7.setImageResource(2131233190)
                    }
                }
            }

            4 -> {
                val target = b as U0
                M0.b(target)
            }

            else -> {
                // Selector 5 and any other value not listed expect an e1_2.
                val target = b as e1_2
                e1_2.a(target)
            }
        }


    }





}
