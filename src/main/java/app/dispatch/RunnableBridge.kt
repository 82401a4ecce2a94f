/*
 * Wraps a target as a Runnable; run casts the target to the type its kind expects and calls one
 * method on it, so a kind paired with the wrong target throws ClassCastException.
 */
package app.dispatch

import com.applovin.impl.h0_2
import com.applovin.impl.sdk.k
import com.ironsource.dn_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader
import com.unity3d.services.ads.UnityAdsImplementation
import e7.u_2
import p.haeg.adnetwork.de_2

// Runs the task selected by [kind] on [target].
class RunnableBridge(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Kinds 0 to 5 each have their own call; every other value, negatives included, falls to
        // the activity branch.
        when (kind) {
            0 -> de_2.K(target as de_2)
            1 -> h0_2.l(target as h0_2)
            2 -> k.l(target as k)
            3 -> UnityAdsImplementation.b(target as IUnityAdsTokenListener)
            4 -> (target as u_2).m.start()
            5 -> InterstitialAdLoader.b(target as dn_2)
            else -> {
                val activity = target as InputActivity
                activity.binding.includedLayout.imageView.setImageResource(2131233186)
            }
        }
    }
}
