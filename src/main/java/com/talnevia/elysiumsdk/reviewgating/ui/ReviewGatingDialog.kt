/*
 * Shows a star bar and reports what the user picks to ReviewGatingManager. onCreateDialog keeps
 * the RatingBar, and onStart attaches the listener and reports the prompt as shown. onDismiss
 * reports a dismissal unless the ratingHandled flag shows that a rating came first.
 */
package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * Dialog A: el usuario califica con 5 estrellas inline.
 */
class ReviewGatingDialog : DialogFragment() {

    private var ratingBar: RatingBar? = null
    /**
     * Set only by a valid user rating, and read by onDismiss.
     */
    private var ratingHandled = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val view = LayoutInflater.from(ctx).inflate(R.layout.dialog_review_gating, null)
        ratingBar = view.findViewById(R.id.rb_review_gating)

        return AlertDialog.Builder(ctx)
            .setTitle(R.string.review_gating_title)
            .setMessage(R.string.review_gating_subtitle)
            .setView(view)
            .setNegativeButton(R.string.review_gating_decline) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(true)
            .create()
    }

    // El listener se registra en onStart; solo reacciona a cambios hechos por el usuario.
    override fun onStart() {
        super.onStart()
        // With no bar, nothing is wired up and onPromptShown is skipped as well.
        val bar = ratingBar ?: return
        bar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (!fromUser) return@setOnRatingBarChangeListener
            // toInt truncates, so 3.5 becomes 3 and 0.5 becomes 0, and the range check then drops
            // the 0 without closing the dialog.
            val stars = rating.toInt()
            if (stars !in MIN_RATING..MAX_RATING) return@setOnRatingBarChangeListener
            // The flag is set before dismissing so that onDismiss does not also report a
            // dismissal.
            ratingHandled = true
            dismissAllowingStateLoss()
            activity?.let { ReviewGatingManager.onRatingSelected(it, stars) }
        }
        ReviewGatingManager.onPromptShown()
    }

    override fun onDestroyView() {
        ratingBar = null
        super.onDestroyView()
    }

    // Cerrar sin calificar cuenta como descartado.
    override fun onDismiss(dialog: DialogInterface) {
        // The decline button, the back press and taps outside the dialog all end here.
        if (!ratingHandled) ReviewGatingManager.onPromptDismissed()
        super.onDismiss(dialog)
    }

    companion object {
        private const val MAX_RATING = 5
        private const val MIN_RATING = 1

        const val TAG = "ReviewGatingDialog"

        fun newInstance(): ReviewGatingDialog = ReviewGatingDialog()
    }
}
