/*
 * Lets the user pick from a fixed 23-entry language list, and adjusts the header and ad area by a
 * flow type read from shared preferences. onCreate first runs BaseActivity's setup through super,
 * then inflates the layout and resolves the flow type. It then toggles the header, requests a
 * native ad for non-premium users, and gives the list to CountryAdapter. Taps on a row go to a
 * LanguageSelectedHandler built with this activity, so selection logic lives in that handler, not
 * here.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.localization

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.LanguageSelectedHandler
import com.alvolor.all.languages.translator.free.voice.translation.BaseActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import app.countries.CountryAdapter
import app.databinding.RecyclerLayoutBinding
import flow.FlowType
import app.languages.Language
import app.util.isPremium

class SelectLanguageActivity : BaseActivity() {
    lateinit var binding: RecyclerLayoutBinding

    var languages: List<Language>? = null

    /**
     * Stays null until onCreate parses the stored string.
     */
    var flowType: FlowType? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and get the root view
        binding = RecyclerLayoutBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // Reads "key_flow_type" from the private "my_av_shared_pref" file; an absent key yields
        // "TEST1".
        val flowTypeString = getSharedPreferences("my_av_shared_pref", MODE_PRIVATE)
            .getString("key_flow_type", "TEST1")
        // The ?: fallback covers only null. valueOf throws IllegalArgumentException for any string
        // that is not exactly a FlowType constant name, so a stored "test1" in lower case would
        // crash onCreate.
        flowType = FlowType.valueOf(flowTypeString ?: "TEST1")
        // TEST3, TEST4 and TEST6 hide the header; every other type, including the default TEST1,
        // shows it.
        if (flowType == FlowType.TEST3||flowType == FlowType.TEST4||flowType == FlowType.TEST6){
            binding.header.visibility = View.GONE
        }else{
            binding.header.visibility = View.VISIBLE
        }
        if (flowType != FlowType.TEST3 && flowType != FlowType.TEST4 && flowType != FlowType.TEST6) {
            // Non-premium users get a native ad in nativeAdMain using ads_layout_two, tagged
            // "select-language"; for premium users the footer is hidden.
            if (!isPremium(this@SelectLanguageActivity)) {
                showNativeAd(this, binding.container, R.layout.ads_layout_two, "select-language", {
                }, null)
            } else {
                binding.footer.visibility = View.GONE
            }
        }
        languages = listOf(
            Language("English", "en"),
            Language("Spanish", "es"),
            Language("Arabic", "ar"),
            Language("Chinese Simplified", "zh"),
            Language("French", "fr"),
            Language("German", "de"),
            Language("Japanese", "ja"),
            Language("Korean", "ko"),
            Language("Portuguese", "pt"),
            Language("Bangle", "bn"),
            Language("Danish", "da"),
            Language("Dutch", "nl"),
            Language("Hebrew", "iw"),
            Language("Hindi", "hi"),
            Language("Indonesian", "in"),
            Language("Italian", "it"),
            Language("Kurdish", "ku"),
            Language("Malay", "ms"),
            Language("Persian", "fa"),
            Language("Russian", "ru"),
            Language("Swedish", "sv"),
            Language("Thai", "th"),
            Language("Turkish", "tr"),
        )
        binding.list.layoutManager = LinearLayoutManager(this)
        // Selection is delegated to LanguageSelectedHandler, which receives this activity.
        val adapter = CountryAdapter(this, languages!!, LanguageSelectedHandler(this))
        binding.list.adapter = adapter
    }

}
