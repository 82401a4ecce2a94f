/*
 * Centres the letter row in its scroll container by giving it equal left and right padding once
 * the container has a measured width.
 */
package ralteto.listeners

import com.alvolor.all.languages.translator.free.voice.translation.activities.ralteto.RalteToActivity

class CenterPaddingRunnable(val activity: RalteToActivity, val contentWidth: Int) : Runnable {

    override fun run() {
        val containerWidth = activity.binding.letterBoxesScroll.width
        // A width of zero means layout has not happened yet, so the padding is left unchanged.
        if (containerWidth > 0) {
            // E.g. container 400 px and content 300 px give 50 px each side; content as wide or
            // wider gets zero padding.
            val pad = (containerWidth - contentWidth) / 2
            if (pad > 0) activity.binding.letterBoxesContainer.setPadding(pad, 0, pad, 0)
            else activity.binding.letterBoxesContainer.setPadding(0, 0, 0, 0)
        }
    }
}
