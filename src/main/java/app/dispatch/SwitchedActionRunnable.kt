/*
 * Runs one action on target chosen by kind: kind 2 makes a guarded call on FirebaseMessaging, kind
 * 4 re-enables a ScanFragment's capture button, and the other kinds are single static calls.
 */
package app.dispatch

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.media.e0_2
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import com.vungle.ads.internal.presenter.MRAIDPresenter
import p.haeg.adnetwork.ld_2

/** See [SwitchedFunction0] — same pattern for `Runnable`. */
class SwitchedActionRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> ld_2.n(target as ld_2)
            1 -> MaxFullscreenAdImpl.m(target as MaxFullscreenAdImpl)
            // f() runs only when target.f.a() returns true; otherwise this run does nothing.
            2 -> { val target = target as FirebaseMessaging; if (target.f.a()) { target.f() } }
            3 -> MRAIDPresenter.a(target as MRAIDPresenter)
            4 -> (target as ScanFragment).btnCapture.setEnabled(true)
            else -> e0_2.a(target as e0_2)
        }
    }
}
