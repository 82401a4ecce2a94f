/*
 * Builds and shows a restart snackbar with a custom inflated view whose clickable child runs the
 * given action. The new snackbar is kept in a shared field so SnackbarActionListener can reach it
 * after a click.
 */
package app.update

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * Helper object for showing update snackbars.
 */
internal object SnackbarHelper {
    /**
     * Each call overwrites this field, so only the most recently created snackbar is reachable.
     */
    var snackbar: Snackbar? = null
    
    fun showRestartSnackbar(view: View, onRestart: DispatchAction) {
        try {
            snackbar = Snackbar.g(view)
            val inflater = LayoutInflater.from(view.context)
            val snackbarLayout = snackbar?.i_3 as Snackbar.SnackbarLayout
            val customView = inflater.inflate(2131558527, null)

            // Apply tint using ColorStateList
            snackbar?.let { sb ->
                val color = ContextCompat.getColor(view.context, 2131100652)
                val colorStateList = ColorStateList.valueOf(color)
                sb.i_3.backgroundTintList = colorStateList
            }
            
            customView.findViewById<View>(2131361957)
                .setOnClickListener(SnackbarActionListener(onRestart))

            val params = snackbarLayout.layoutParams as FrameLayout.LayoutParams
            // Only the bottom margin is set, from a dimension resource; the left, top and right
            // margins are forced to zero.
            params.setMargins(0, 0, 0, view.resources.getDimensionPixelSize(2131166887))
            snackbarLayout.layoutParams = params
            snackbarLayout.addView(customView)
            snackbar?.h()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
