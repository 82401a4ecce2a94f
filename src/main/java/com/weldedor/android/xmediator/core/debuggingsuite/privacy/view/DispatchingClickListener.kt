/*
 * Routes a click by item: 0 forwards it to PrivacySettingsActivity.onActionClick, and any other
 * value treats the target as a ScanFragment and flips its torch.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.view.View
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment

/**
 * The target must be the type its item expects, or the cast in onClick throws ClassCastException.
 */
internal class DispatchingClickListener(private val target: Any, private val item: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (item) {
            0 -> PrivacySettingsActivity.onActionClick(target as PrivacySettingsActivity, view)
            else -> {
                val fragment = target as ScanFragment
                // Toggle the torch state and apply it to the camera
                fragment.isTorchOn = !fragment.isTorchOn
                fragment.cameraControl.enableTorch(fragment.isTorchOn)
            }
        }
    }
}
