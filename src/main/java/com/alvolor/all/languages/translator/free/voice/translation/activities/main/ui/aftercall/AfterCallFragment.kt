/*
 * Shows three tappable sections, each of which reopens MainActivity with a different action
 * string: translate, conversation or dictionary. Each time the view is created, it logs two
 * analytics events tagged with the current onboarding variant and then inflates the binding.
 * onViewCreated then wires the clicks. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.aftercall

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import app.databinding.TripleSectionBinding
import app.config.RemoteConfig
import app.util.AnalyticsEvent
import app.util.LogEventManager

class AfterCallFragment : Fragment() {
    /**
     * Shared singleton, fetched once when the fragment is constructed.
     */
    private val logEventsManager = LogEventManager.getInstance()

    /**
     * Cleared in onDestroyView so the fragment does not hold on to a destroyed view hierarchy.
     */
    private var viewBinding: TripleSectionBinding? = null

    /**
     * Reading it before onCreateView or after onDestroyView throws IllegalArgumentException.
     */
    private val binding: TripleSectionBinding
        get() = viewBinding ?: throw IllegalArgumentException("Required value was null.")

    /**
     * The three goto methods differ only in the action string. With FLAG_ACTIVITY_SINGLE_TOP, a
     * MainActivity already on top of the task gets the intent through onNewIntent instead of a new
     * instance being created. If the fragment is detached, activity?. makes the call do nothing.
     */
    private fun gotoTranslate() {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "com.alvolor.all.languages.translator.free.voice.translation.START_TRANSLATE"
        activity?.startActivity(intent)
    }
    private fun gotoConversation(){
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "com.alvolor.all.languages.translator.free.voice.translation.START_CONVERSATION"
        activity?.startActivity(intent)
    }
    private fun gotoDictionary(){
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.action = "com.alvolor.all.languages.translator.free.voice.translation.START_DICTIONARY"
        activity?.startActivity(intent)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Converted to a string once so both events carry the same variant tag.
        val onboardingVariant = RemoteConfig.getInstance().getVariant().toString()
        logEventsManager.logOnboardingVariant(
            requireContext(), onboardingVariant, AnalyticsEvent.AcOpenEvent.instance
        )
        // Both events are logged on every view creation, so recreating the view, for example on
        // rotation, logs them again.
        logEventsManager.logOnboardingVariant(
            requireContext(), onboardingVariant, AnalyticsEvent.AcAdImpressionEvent.instance
        )


        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding = TripleSectionBinding.inflate(inflater, container, false)
        viewBinding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mapping is not positional: third opens translate, first opens conversation and
        // second opens dictionary.
        binding.third.setOnClickListener {
            gotoTranslate()
        }
        binding.first.setOnClickListener {
            gotoConversation()
        }
        binding.second.setOnClickListener {
            gotoDictionary()
        }

    }
}
