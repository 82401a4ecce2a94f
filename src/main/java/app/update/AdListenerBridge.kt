/*
 * Routes one untyped target to several callback interfaces by casting it differently in each
 * method. An update-info success is forwarded to an UpdateCheckAction, while the remaining methods
 * pass target to SDK builders and helpers.
 */
package app.update

import com.explorestack.protobuf.adcom.Context
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import io.bidmachine.Executable
import io.bidmachine.ads.networks.gam_dynamic.InternalAd
import io.bidmachine.utils.lazy.LazyValue
import p.haeg.adnetwork.dt
import p.haeg.adnetwork.ma_2
import p.haeg.adnetwork.na_2

internal class AdListenerBridge(val target: Any?) :
    OnSuccessListener<AppUpdateInfo>,
    ma_2,
    Executable<String?>,
    LazyValue<Any?> {
    override fun a(state: na_2?, message: String?, data: Any?) {
        // target must be a String or null and data a p.haeg.w.l or null, or the casts throw.
        dt.a(target as String?, state, message, data as p.haeg.w.l?)
    }

    override fun execute(value: String?) {
        (target as Context.Device.Builder).setMccmnc(value)
    }

    override fun get(): Any? {
        return InternalAd.c(target as InternalAd?)
    }

    override fun onSuccess(result: AppUpdateInfo) {
        (target as UpdateCheckAction).invoke(result)
    }
}
