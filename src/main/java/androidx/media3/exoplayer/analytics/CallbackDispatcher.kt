/*
 * One adapter class whose two fields, target and kind, are read differently depending on which
 * callback is invoked: media analytics events, lazy values, deferred-value handlers, Gson object
 * construction, activity results and window-inset listeners. Most methods cast target and hand it
 * to a static helper. Only invoke and get consult kind, each to choose between two helpers. The
 * activity-result path does the real work: it takes recognized speech, picks a translation
 * direction from the fragment's current speaker and starts a translation coroutine on the
 * fragment's lifecycle scope.
 */
package androidx.media3.exoplayer.analytics

import android.app.Activity
import android.speech.RecognizerIntent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.ListenerSet
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import app.conversation.actions.TranslationRequestCoroutine
import coroutines.CoroutineLauncher
import deferred.DeferredValue
import deferred.ValueProvider
import dispatch.BackgroundDispatcher
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.internal.version.VersionManager
import io.bidmachine.internal.version.VersionMilestone
import io.bidmachine.utils.lazy.LazyValue

class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) :
    ListenerSet.Event<Any>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any>,
    LazyValue<Any?>,
    DeferredValue.Handler,
    ActivityResultCallback<ActivityResult>,
    ObjectConstructor<Any>,
    OnApplyWindowInsetsListener {

    // kind selects which of the two listener sets this event belongs to.
    override fun invoke(listener: Any) = when (kind) {
        // Only kind 0 uses the androidx collector, and every other value goes to the bidmachine
        // one, so kind values meant for other methods also land here.
        0 -> DefaultAnalyticsCollector.H(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
        else -> io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.e0(
            target as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
            listener as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
        )
    }

    override fun handle(provider: ValueProvider) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun construct(): Any = ConstructorConstructor.q(target as String)

    override fun get(): Any? = when (kind) {
        // Only kind 5 reads the ad. Every other kind, including 0, calls VersionManager.d, so
        // target must be a VersionMilestone for those.
        5 -> InternalGAMAd.a(target as InternalGAMAd)
        else -> VersionManager.d(target as VersionMilestone)
    }


    override fun onActivityResult(result: ActivityResult) {

        val fragment = target as ConversationFragment
        // A cancelled or failed recognition, or a missing result intent, returns here without
        // touching the UI.
        if (result.resultCode != Activity.RESULT_OK || result.data == null) return

        result.data
            ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            ?.let { results ->
                val spokenText = results[0]!!

                val fromLang: String
                val toLang: String

                // Sender speech translates from the sender language to the receiver language and
                // receiver speech goes the other way. Any other speaker value leaves both
                // languages as empty strings.
                when (fragment.currentSpeaker) {
                    ConversationFragment.Speaker.SENDER -> {
                        fromLang = fragment.senderLanguage
                        toLang   = fragment.receiverLanguage
                    }
                    ConversationFragment.Speaker.RECEIVER -> {
                        fromLang = fragment.receiverLanguage
                        toLang   = fragment.senderLanguage
                    }
                    else -> {
                        fromLang = ""
                        toLang   = ""
                    }
                }

                fragment.binding.loadingView.visibility = View.VISIBLE
                fragment.queryText = spokenText

                // The job is stored in translationJob, replacing any earlier reference. It starts
                // in the fragment's lifecycleScope with the background dispatcher combined with
                // translationContext, and it receives both languages, the spoken text and the
                // fragment.
                fragment.translationJob = CoroutineLauncher.launch(
                    fragment.lifecycleScope,
                    BackgroundDispatcher.instance + fragment.translationContext,
                    null,
                    TranslationRequestCoroutine(fromLang, toLang, spokenText, fragment, null),
                    2
                )
            }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        AndroidWebViewContainer.b(target as AndroidWebViewContainer, v, insets)

}
