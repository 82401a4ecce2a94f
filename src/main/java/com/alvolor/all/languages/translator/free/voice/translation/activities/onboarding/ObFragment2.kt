/*
 * Hosts the second onboarding page, inflated from LoadingStateBinding, and logs
 * OnboardingScreen2Event through LogEventManager the first time the fragment resumes while
 * visible. Unlike the first page, it sends no extra analytics attributes.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.LoadingStateBinding
import app.util.AnalyticsEvent
import app.util.LogEventManager

class ObFragment2: Fragment() {

    private var binding: LoadingStateBinding? = null
    val tracker = LogEventManager.getInstance()
    /**
     * Per-instance flag set in onResume, so the event is logged once per fragment object rather
     * than on every return to the page.
     */
    var tracked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingStateBinding.inflate(layoutInflater)
        val view = binding!!.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        if (isVisible && !tracked) {
            tracked = true
            LogEventManager.logEventWithoutParams(
                instance = tracker,
                context = requireContext(),
                eventName = AnalyticsEvent.OnboardingScreen2Event.instance
            )
        }
    }

}
