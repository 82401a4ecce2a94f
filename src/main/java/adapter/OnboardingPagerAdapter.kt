/*
 * Supplies the onboarding pager with a fixed list of fragments, where the page position is the
 * list index, and only the page on screen moves to the resumed state.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.util.LogEventManager

import com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding.OnboardingActivity

class OnboardingPagerAdapter(
    context: OnboardingActivity,
    fm: FragmentManager,
    val fragments: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    init {
        LogEventManager.getInstance()
    }

    /**
     * Returns the same fragment instance that was passed in, and a position outside the list
     * throws.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
