/*
 * One object serves three callback interfaces, each casting target to a different type, so an
 * instance works only through the interface its target suits; any other use throws
 * ClassCastException.
 */
package androidx.camera.video.internal.audio

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.tasks.OnSuccessListener
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import io.bidmachine.BidMachine
import io.bidmachine.utils.lazy.LazyValue
import app.splash.AppUpdateInfoHandler

// Shared callback whose meaning depends on which interface it is used through.
class ResolverCallback(@JvmField val target: Any) : CallbackToFutureAdapter.Resolver<Any?>, LazyValue<Any?>,
    OnSuccessListener<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // The returned object is what the future adapter keeps as the future's debug tag.
        return AudioSource.a(target as AudioSource, completer)
    }

    override fun get(): Any? {
        return BidMachine.d(target as Boolean)
    }

    override fun onSuccess(`object`: Any?) {
        SplashActivity.defaultCode
        (target as AppUpdateInfoHandler).invoke(`object`)
    }
}
