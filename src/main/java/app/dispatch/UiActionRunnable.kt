/*
 * Performs one of seven fixed actions on the captured object, chosen by operationKind. Codes 0 to
 * 4 call a method on an SDK object. Code 5 marks the quick-translation source as speaking and
 * tints its speak icon white. Any other code focuses the input activity's edit text with the
 * cursor at the end.
 */
package app.dispatch

import android.graphics.PorterDuff
import android.os.Build
import androidx.core.content.ContextCompat
import com.appsflyer.internal.AFd1wSDK
import com.facebook.bolts.CancellationTokenSource
import com.google.android.exoplayer2.ui.d_2
import com.ironsource.jj_2
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.clipboard.QuickTranslationActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import p.haeg.adnetwork.b1_2

class UiActionRunnable(val operationPool: Any, val operationKind: Int) : Runnable
{
    override fun run() {
        when(operationKind) {
            0 -> {
                b1_2.a.a(operationPool as b1_2.a)
            }
            1 -> {AFd1wSDK.c(operationPool as AFd1wSDK)}
            2 -> {CancellationTokenSource.a(operationPool as CancellationTokenSource)}
            3 -> {jj_2.i(operationPool as jj_2)}
            4 -> {(operationPool as d_2).n()}
            5 -> {
                val instance = operationPool as QuickTranslationActivity
                // The speaking flag is set before the icon is tinted. SRC_IN replaces the icon's
                // colour with white while keeping its alpha.
                instance.isSourceSpeaking = true
                instance.binding.sourceSpeakIcon.setColorFilter(
                    ContextCompat.getColor(instance, R.color.white), PorterDuff.Mode.SRC_IN)
            }
            else -> {
                // Focus the input field and put the cursor at the end of its text.
                val mainComponent = operationPool as InputActivity
                // The activated, pressed and cursor-visible states are all set before focus is
                // requested.
                mainComponent.binding.inputLayout.inputEditText.isActivated = true
                mainComponent.binding.inputLayout.inputEditText.isPressed = true
                mainComponent.binding.inputLayout.inputEditText.isCursorVisible = true
                mainComponent.binding.inputLayout.inputEditText.requestFocus()
                // The h0_2.g call is made only on API level 26 or higher.
                if(Build.VERSION.SDK_INT >= 26) androidx.compose.ui.graphics.h0_2.g(mainComponent.binding.inputLayout.inputEditText)
                // Places the cursor after the last character; with the text "hello" the selection
                // is set to 5.
                mainComponent.binding.inputLayout.inputEditText.setSelection(mainComponent.binding.inputLayout.inputEditText.text.toString().length)
            }
        }
    }
}
