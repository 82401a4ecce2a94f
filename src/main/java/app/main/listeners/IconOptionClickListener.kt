/*
 * Handles a tap on one option in a row of icon views. It records the option's index in a shared
 * IntRef and restyles every icon so that only the tapped one gets the selected background. It then
 * switches the primary button and secondary text to their active colours, backgrounds and label.
 * Because the IntRef is shared by reference, anything else holding it sees the new index.
 */
package app.main.listeners

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import kotlin.jvm.internal.Ref

class IconOptionClickListener(
    private val selectedOptionIndex: Ref.IntRef,
    private val optionIndex: Int,
    private val iconOptions: List<*>,
    private val primaryButton: AppCompatButton,
    private val secondaryText: TextView,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        selectedOptionIndex.element = optionIndex

        // index tracks positions in iconOptions. Example: tapping option 2 of four gives the third
        // view the selected background and views 0, 1 and 3 the other one.
        var index = 0
        for (item in iconOptions) {
            // Every element must be a TextView, or the cast throws.
            val ivIcon = item as TextView
            // Update the background of all icon views
            if (index++ == selectedOptionIndex.element) {
                ivIcon.setBackgroundResource(2131232295)
            } else {
                ivIcon.setBackgroundResource(2131232296)
            }
        }

        // Change the primary button appearance
        primaryButton.setTextColor(
            ContextCompat.getColor(
                activity,
                2131100684
            )
        )
        primaryButton.setBackgroundResource(2131233150)
        primaryButton.setText(2132017619)

        // Change the secondary text appearance
        secondaryText.setTextColor(
            ContextCompat.getColor(
                activity,
                2131100664
            )
        )
        secondaryText.setBackgroundResource(2131232298)
    }
}
