/*
 * Runs one of several one-argument callbacks chosen by caseId, with argument as the captured owner
 * and p1 as the callback input. The branches handle a US privacy preference update, a scan result,
 * a history item pick and an app-update status; any caseId above 2 takes the update check.
 */
package com.drabenex.xmediator.consent.infrastructure

import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.alvolor.all.languages.translator.free.voice.translation.activities.SplashActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.translation.TranslationFragment
import app.database.schema.SearchedHistoryEntity
import util.openFromHistory

// Several small lambda bodies merged into one class; caseId selects which one runs.
class DispatchFunction1(@JvmField val argument: Any?, @JvmField val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseId) {
        // Mirrors the IABUSPrivacy_String branch of DefaultConsentReader: it stores the value,
        // null included, then notifies each listener in order.
        0 -> { val value = p1 as String?; val reader = argument as DefaultConsentReader; reader.uspString.set(value); reader.listeners.forEach { it.onUsPrivacyChanged(value) } }
        // An empty detection shows a toast; otherwise the text goes to the fragment after a 1500
        // ms delay. isProcessing is cleared in both cases, before any delayed work runs.
        1 -> { val result = p1 as bc.a_2; val fragment = argument as ScanFragment; val detectedText = result.b; Log.d("ScanFragment", "Camera capture - Final detected text: '$detectedText'"); if (detectedText.length > 0) { Handler().postDelayed(androidx.camera.core.processing.j(3, fragment, detectedText), 1500L) } else { Toast.makeText(fragment.requireContext(), "No text detected. Please try again or select an image from gallery.", Toast.LENGTH_SHORT).show() }; fragment.isProcessing = false; Unit }
        // A null item does nothing. The history-click event is tracked only while its first-time
        // flag can be consumed. The language pair is saved and the item opened only under
        // MainActivity; otherwise just the fragment fields change.
        2 -> { val item = p1 as SearchedHistoryEntity?; val fragment = argument as TranslationFragment; if (item != null) { if (fragment.consumeFirstTimeFlag("fo_history_click")) { fragment.trackEvent("fo_history_click") }; fragment.srcLangName = item.srcLang; fragment.srcLangCode = item.srcCode; fragment.tarLangName = item.tarLang; fragment.tarLangCode = item.tarCode; val activity = fragment.activity; if (activity is MainActivity) { fragment.tinyDB.putString2("src_lang_name", fragment.srcLangName); fragment.tinyDB.putString2("src_lang_code", fragment.srcLangCode); fragment.tinyDB.putString2("tar_lang_name", fragment.tarLangName); fragment.tinyDB.putString2("tar_lang_code", fragment.tarLangCode); openFromHistory(activity, item, "main") } }; Unit }
        else -> { val info = p1 as AppUpdateInfo; SplashActivity.defaultCode; val activity = argument as SplashActivity; if (info.installStatus() == 11) { activity.appUpdateManager.completeUpdate() }; Unit }
    }
}
