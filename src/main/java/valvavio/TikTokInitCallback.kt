/*
 * Outcome of starting the TikTok app-events SDK: on success the caller's callback runs and the
 * init listener hears of it; a failure is logged.
 */
package valvavio

import android.util.Log

class TikTokInitCallback(
    private val callback: Function0<*>,
    private val initListener: Function0<*>
) : mh.b_2.InitCallback {
    override fun success() {
        initListener.invoke()
        callback.invoke()
    }

    override fun fail(code: Int, message: String) {
        Log.e("ValvaVio", "TikTok SDK init failed ($code): $message")
    }
}
