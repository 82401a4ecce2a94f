/*
 * On a tap, schedules ExpandToolbarRunnable for the given menu item to run 50 ms later on the
 * current thread's looper, rather than running it at once. Also holds the toolbar header wiring:
 * bindHeader must run while the header is still in its collapsed layout, because it records the
 * root height, top margin and top padding that the click listeners later hand to resetHeader.
 */
package app.util

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import app.databinding.LayoutToolbarMainBinding

class ToolbarMenuClickListener(
    private val toolbar: LayoutToolbarMainBinding,
    private val menuItemId: Int,
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        Handler().postDelayed(
            ExpandToolbarRunnable(toolbar, menuItemId, context), 50
        )
    }
}

/**
 * Sets the toolbar title and attaches one click listener to each of the header, the options button
 * and the three buttons in the expanded layout. Before any listener is attached it records the
 * collapsed baseline: the root height, the expand container's top margin and its top padding.
 * Every listener except the header one receives all three values; those are the values resetHeader
 * takes to return the toolbar to this state. checkFirstEvent defaults to false and goes only to
 * the quiz listener, while callback, which may be null, goes only to the options listener.
 */
fun LayoutToolbarMainBinding.bindHeader(
    context: Context,
    title: String,
    checkFirstEvent: Boolean = false,
    checkIfEventRegisterForFirst: (String) -> Boolean,
    setFirebaseEvent: (String) -> Unit,
    callback: ((v: View?) -> Unit)? = null
) {
    titleText.text = title

    // This is the raw layoutParams height, so it may be a fixed pixel size or a negative constant
    // such as MATCH_PARENT or WRAP_CONTENT; resetHeader writes back whichever it was.
    val rootHeight = root.layoutParams.height
    val expandBinding = expandLayout
    // When the container's layout params are not MarginLayoutParams, the baseline margin is
    // recorded as 0.
    val initialMargin = (expandBinding.expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    val initialPadding = expandBinding.expandContainer.paddingTop

    // The header listener gets only the root height, not the margin or padding baseline that the
    // other listeners receive.
    headerContainer.setOnClickListener(
        ToolbarMenuClickListener(this, rootHeight, context)
    )

    optionsButton.setOnClickListener(
        ToolbarOptionClickListener(callback, context, this, rootHeight, initialMargin, initialPadding)
    )

    expandBinding.menuButton.setOnClickListener(
        RotateClickListener(this, rootHeight, initialMargin, initialPadding)
    )

    expandBinding.quizButton.setOnClickListener(
        QuizMenuClickListener(checkFirstEvent, checkIfEventRegisterForFirst, setFirebaseEvent, context, this, rootHeight, initialMargin, initialPadding)
    )

    expandBinding.moreButton.setOnClickListener(
        MoreOptionsClickListener(this, rootHeight, initialMargin, initialPadding, checkIfEventRegisterForFirst, setFirebaseEvent, context)
    )
}

/**
 * Returns the toolbar to the collapsed state recorded by bindHeader: it restores the root height,
 * the expand container's top margin and top padding, shows the header, hides the expand container
 * and sets the menu button back to zero rotation. Reassigning layoutParams, not just changing the
 * field, is what makes the view request a new layout with the restored sizes.
 */
fun resetHeader(binding: LayoutToolbarMainBinding, rootHeight: Int, initialMargin: Int, initialPadding: Int) {
    val rootParams = binding.root.layoutParams
    rootParams.height = rootHeight
    binding.root.layoutParams = rootParams

    val expandBinding = binding.expandLayout
    val expandParams = expandBinding.expandContainer.layoutParams as? ViewGroup.MarginLayoutParams
    // The margin is restored only when the container's params are MarginLayoutParams; otherwise
    // the safe call leaves expandParams null and nothing is set.
    expandParams?.topMargin = initialMargin
    expandBinding.expandContainer.layoutParams = expandParams
    // Only the top padding goes back to its baseline; left, right and bottom are read from the
    // container at this moment and kept as they are.
    expandBinding.expandContainer.setPadding(
        expandBinding.expandContainer.paddingLeft,
        initialPadding,
        expandBinding.expandContainer.paddingRight,
        expandBinding.expandContainer.paddingBottom
    )

    // Visibility and rotation are set last so the collapsed header appears with the restored sizes
    // already applied.
    binding.headerContainer.visibility = View.VISIBLE
    expandBinding.expandContainer.visibility = View.GONE
    // Zero rotation is the resting angle of the menu button in the collapsed state.
    expandBinding.menuButton.rotation = 0f
}
