/*
 * Success listener of the splash screen's update check: hands the AppUpdateInfo to
 * AppUpdateInfoHandler.
 */
package androidx.camera.video.internal.audio

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.splash.AppUpdateInfoHandler

class ResolverCallback(@JvmField val target: Any) : OnSuccessListener<Any?> {
    override fun onSuccess(`object`: Any?) {
        (target as AppUpdateInfoHandler).invoke(`object` as AppUpdateInfo)
    }
}
