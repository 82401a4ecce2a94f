/*
 * Asks whether the user wants to share feedback and reports the answer to ReviewGatingManager.
 * Confirming sets sharePicked before the dialog closes, and onDismiss reports a decline for every
 * other way of closing it.
 */
package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * Dialog B (¿compartir feedback?). Al confirmar delega en [ReviewGatingManager];
 * si se cierra sin confirmar se registra como rechazo.
 */
class ReviewGatingShareDialog : DialogFragment() {

    /**
     * Becomes true once the positive button is tapped, and AlertDialog dismisses itself after that
     * click, so onDismiss reads the flag already set.
     */
    private var sharePicked = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.review_gating_share_title)
            .setMessage(R.string.review_gating_share_message)
            .setPositiveButton(R.string.review_gating_share_confirm) { _, _ ->
                sharePicked = true
                // If the fragment is detached, no confirmation is sent, but sharePicked still
                // suppresses the decline.
                activity?.let {
                    ReviewGatingManager.onShareConfirmed(it)
                }
            }
            .setNegativeButton(R.string.review_gating_decline) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(true)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!sharePicked) {
            ReviewGatingManager.onShareDeclined()
        }
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "ReviewGatingShareDialog"

        fun newInstance(): ReviewGatingShareDialog = ReviewGatingShareDialog()
    }
}
