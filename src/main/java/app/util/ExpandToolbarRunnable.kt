/*
 * Switches the toolbar to its expand-button state. It hides the toolbar content and shows the
 * button with its arrow turned 180 degrees. It raises the root height by 40dp and zeroes the
 * button's top margin and top padding. MoreOptionsClickListener restores the caller's values.
 */
package app.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.databinding.LayoutToolbarMainBinding

class ExpandToolbarRunnable(
    private val binding: LayoutToolbarMainBinding,
    private val baseHeight: Int,
    private val context: Context
) : Runnable {
    /**
     * Height example: at density 2.0 the extra 40dp becomes 80 pixels, so a baseHeight of 150
     * gives 230; toInt drops any fractional pixel.
     */
    override fun run() {
        binding.headerContainer.visibility = View.GONE
        binding.expandLayout.expandContainer.visibility = View.VISIBLE
        binding.expandLayout.menuButton.rotation = 180f

        // Increase the height of the toolbar
        binding.root.layoutParams.height =
            baseHeight +
                    (40 * context.resources.displayMetrics.density).toInt()
        // Adjust the margin and padding of the button
        binding.root.layoutParams = binding.root.layoutParams
        (binding.expandLayout.expandContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
            0
        // Reassigning the params makes the button lay out again with the zero top margin.
        binding.expandLayout.expandContainer.layoutParams =
            binding.expandLayout.expandContainer.layoutParams as? ViewGroup.MarginLayoutParams
        binding.expandLayout.expandContainer.setPadding(
            binding.expandLayout.expandContainer.paddingLeft,
            0,
            binding.expandLayout.expandContainer.paddingRight,
            binding.expandLayout.expandContainer.paddingBottom
        )


    }
}
