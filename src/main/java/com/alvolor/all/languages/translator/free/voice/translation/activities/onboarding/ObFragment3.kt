/*
 * Hosts the last of the three onboarding pages, inflated from ErrorStateBinding, and sends
 * OnboardingScreen3Event through LogEventManager on the first resume during which the fragment is
 * visible.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.ErrorStateBinding
import app.util.AnalyticsEvent
import app.util.LogEventManager

class ObFragment3: Fragment() {

    private var binding: ErrorStateBinding? = null
    val tracker = LogEventManager.getInstance()
    var tracked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ErrorStateBinding.inflate(layoutInflater)
        val view = binding!!.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // The flag is flipped before the logging call, so if that call throws, the event is not
        // retried on the next resume.
        if (isVisible && !tracked) {
            tracked = true
            LogEventManager.logEventWithoutParams(
                instance = tracker,
                context = requireContext(),
                eventName = AnalyticsEvent.OnboardingScreen3Event.instance
            )
        }
    }

}
