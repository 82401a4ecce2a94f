/*
 * Resolves the age mode from the remote config values once they are in force.
 */
package androidx.media3.exoplayer.analytics

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import prilator.AgeControlManager
import prilator.ResolveConfigCoroutine

class s0_2(
    @JvmField val manager: AgeControlManager,
    @JvmField val callback: (AgeControlManager.AgeMode?) -> Unit
) : (FirebaseRemoteConfig) -> Unit {
    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        ResolveConfigCoroutine(remoteConfig, manager, callback).resolve()
    }
}
