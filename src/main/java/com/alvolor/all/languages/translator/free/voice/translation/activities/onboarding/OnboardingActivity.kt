/*
 * Runs the onboarding screen: it reads the stored flow variant, fills a pager with the three
 * onboarding fragments and ties a dot indicator to it. The flow variant decides whether the button
 * container is shown, and a native ad is loaded unless the user is premium. The next button's
 * listener receives the page count and this activity, and openMainScreen moves on to MainActivity
 * and closes onboarding.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding

import adapter.OnboardingPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import app.databinding.OnboardingBinding
import flow.FlowType
import io.github.vejei.viewpagerindicator.indicator.CircleIndicator
import app.onboarding.OnboardingNextClickListener
import app.util.isPremium
import app.util.showView

class OnboardingActivity : AppCompatActivity() {
    lateinit var binding: OnboardingBinding
    lateinit var currentFlow: FlowType

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and clears anything
     * above it, and finish removes onboarding from the back stack. The ad flag is passed as the
     * string "false", so it must be read with getStringExtra.
     */
    fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("is_ad_show", "false")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val prefs = getSharedPreferences("my_av_shared_pref", MODE_PRIVATE)
        // An unset key yields TEST1, but a stored name that matches no FlowType constant makes
        // valueOf throw IllegalArgumentException.
        val typeStr = prefs.getString("key_flow_type", FlowType.TEST1.name) // Use a default value to avoid null
        currentFlow = FlowType.valueOf(typeStr ?: FlowType.TEST1.name)

        // Adapter
        val fragments = listOf<Fragment>(
            ObFragment1(),
            ObFragment2(),
            ObFragment3()
        )

        binding.viewPager.offscreenPageLimit = 1

        binding.viewPager.adapter = OnboardingPagerAdapter(
            this,
            supportFragmentManager,
            fragments
        )

        binding.indicator.e(binding.viewPager,false)

        // The dot count follows the fragment list, so three pages give three dots.
        binding.indicator.itemCount = fragments.size
        binding.indicator.animationMode = CircleIndicator.d_2.SLIDE

        val screensCount = fragments.size

        // 👇 التحكم بظهور زر skip حسب flowType
        when (currentFlow) {
            // TEST3, TEST4 and TEST6 hide the whole button container. Every other flow, including
            // the TEST1 default, shows it.
            FlowType.TEST3,
            FlowType.TEST4,
            FlowType.TEST6 -> {
                // 👈 خفي زر skip
                binding.buttonContainer.visibility = View.GONE

            }
            else -> {
                // 👈 كل FlowType آخر زر skip مرئي
                binding.buttonContainer.visibility = View.VISIBLE
            }
        }


        binding.nextBtn.setOnClickListener(OnboardingNextClickListener(screensCount,this))


        if (!(currentFlow == FlowType.TEST3
                    || currentFlow == FlowType.TEST4
                    || currentFlow == FlowType.TEST6)
        ) {
            // Non-premium users get the large native ad in nativeAdMain under the "onboarding"
            // tag. For premium users, the shimmer placeholder is hidden instead.
            if (!isPremium(this)) {
                showNativeAd(
                    this,
                    binding.nativeAdMain,
                    R.layout.native_ad_large_layout,
                    "onboarding",
                    { binding.nativeAdMain.showView() },
                    null
                )
            } else {
                binding.shimmerContainer.visibility = View.GONE
            }

        }
    }

}
