/*
 * Adapts one untyped target to several callback interfaces, and each method casts target to the
 * single type it needs. A successful update-info result is handed to a ResumeUpdateAction, while
 * the other methods forward target to SDK builders and helpers.
 */
package app.update

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.ironsource.adapters.bidmachine.BidMachineAdapter
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import io.bidmachine.BidTokenCallback
import io.bidmachine.Executable
import io.bidmachine.protobuf.RequestTokenPayload
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import io.bidmachine.utils.log.UtilsLoggerInstance

/**
 * Only the method that matches the target's real type works; calling another one, such as
 * onSuccess with a target that is not a ResumeUpdateAction, throws ClassCastException.
 */
internal class ListenerBridge(val target: Any?) :
    OnSuccessListener<AppUpdateInfo>,
    LazyValue<Any?>,
    Executable<Device.Builder?>,
    BidTokenCallback {
    override fun execute(value: Device.Builder?) {
        (target as RequestTokenPayload.Builder).setDeviceData(value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any? {
        return UtilsLoggerInstance.b(target as Function0<Any?>?)
    }

    override fun onCollected(token: String?) {
        BidMachineAdapter.a(target as BiddingDataCallback?, token)
    }

    override fun onSuccess(result: AppUpdateInfo) {
        (target as ResumeUpdateAction).invoke(result)
    }
}
