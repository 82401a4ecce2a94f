/*
 * Keeps the bottom navigation in step with swipes by checking the menu item at the same position
 * as the selected page. This relies on the page order matching the menu order. Scroll callbacks
 * are ignored.
 */
package app.main.listeners

import androidx.viewpager.widget.ViewPager
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity

class PageSelectionListener(private val activity: MainActivity) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        activity.binding.content.bottomNavigation.menu.getItem(position).isChecked = true
    }
}
