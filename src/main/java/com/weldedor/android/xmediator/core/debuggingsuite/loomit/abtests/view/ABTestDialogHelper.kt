/*
 * Builds the two confirmation dialogs for the A/B test screen, one for forcing a group and one for
 * resetting it. Each dialog calls the supplied listener only when its positive button is pressed,
 * and the cancel button dismisses it without a callback.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.AlertDialog
import android.content.Context
import com.drabenex.xmediator.core.R

internal object ABTestDialogHelper {

    fun showForceGroupDialog(
        context: Context,
        onConfirmListener: (() -> Unit)
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_ab_testing_force_title)
            .setMessage(R.string.com_weldedor_string_ab_testing_force_message)
            .setPositiveButton(R.string.com_weldedor_string_start) { _, _ -> onConfirmListener() }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    /**
     * The reset dialog reuses the general A/B testing label as its title, while the force dialog
     * has its own title string.
     */
    fun showResetGroupDialog(
        context: Context,
        onConfirmListener: (() -> Unit)
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.com_weldedor_string_ab_testing_label)
            .setMessage(R.string.com_weldedor_string_ab_testing_reset_message)
            .setPositiveButton(R.string.com_weldedor_string_reset) { _, _ -> onConfirmListener() }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }
}
