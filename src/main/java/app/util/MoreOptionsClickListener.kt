/*
 * Collapses the toolbar's expanded button state and opens RalteToActivity. On a tap it puts
 * back the root height, the button's top margin and top padding from values the caller supplies,
 * shows the toolbar content and hides the button. It undoes what ExpandToolbarRunnable sets on the
 * same binding.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.databinding.LayoutToolbarMainBinding
import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class MoreOptionsClickListener(
    private val binding: LayoutToolbarMainBinding,
    private val height: Int,
    private val topMargin: Int,
    private val paddingTop: Int,
    private val checkFirstEvent: (String) -> Boolean,
    private val firebaseEvent: (String) -> Unit,
    private val context: Context
) : View.OnClickListener {
    override fun onClick(v: View?) {

        binding.root.layoutParams.height =
            height
        // Reassigning the same params object makes the root request a new layout, so the new
        // height takes effect.
        binding.root.layoutParams = binding.root.layoutParams
        (binding.expandLayout.expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            topMargin
        binding.expandLayout.expandContainer.layoutParams =
            binding.expandLayout.expandContainer.layoutParams as? ViewGroup.MarginLayoutParams
        binding.expandLayout.expandContainer.setPadding(
            binding.expandLayout.expandContainer.paddingLeft,
            paddingTop,
            binding.expandLayout.expandContainer.paddingRight,
            binding.expandLayout.expandContainer.paddingBottom
        )
        binding.headerContainer.visibility = View.VISIBLE
        binding.expandLayout.expandContainer.visibility = View.GONE
        // The event is logged only when checkFirstEvent returns true for this name; whatever that
        // check decides lives in the caller's lambda.
        if(checkFirstEvent("fo_premium_click")) {
            firebaseEvent("fo_premium_click")
        }
        // The activity is started from the passed context whether or not the event was logged.
        context.startActivity(Intent(context, RalteToActivity::class.java))

    }

}
