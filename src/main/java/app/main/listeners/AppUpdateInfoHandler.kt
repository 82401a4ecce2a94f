/*
 * Accepts app update info and ignores it; invoking it has no effect.
 */
package app.main.listeners

import com.google.android.play.core.appupdate.AppUpdateInfo

class AppUpdateInfoHandler : Function1<AppUpdateInfo, Unit> {
    override fun invoke(info: AppUpdateInfo) {
    }
}
