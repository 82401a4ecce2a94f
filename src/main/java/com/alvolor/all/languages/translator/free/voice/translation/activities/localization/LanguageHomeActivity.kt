/*
 * Shows a fixed list of 23 languages in a vertical list, with a native ad above it only for users
 * who allow ads and are not premium. All the work happens once in onCreate: it inflates the
 * binding, decides whether the ad shows, builds the language list, gives the back button a
 * listener that holds this activity, and attaches a CountryAdapter. Nothing survives a
 * configuration change, so each recreation rebuilds the list and requests the ad again.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.localization

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.LanguageHomeBackClickListener
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import app.countries.CountryAdapter
import app.databinding.ActivityLanguageHomeBinding
import app.languages.Language
import app.language.LanguageManager
import app.util.AdConsentHelper
import app.util.PaywallCache
import app.util.PrefsStore
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity
import app.util.isPremium

class LanguageHomeActivity : AppCompatActivity() {
    /**
     * Assigned at the start of onCreate; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: ActivityLanguageHomeBinding

    /**
     * Nullable, but onCreate assigns it before the adapter reads it with !!, so that assertion
     * holds there.
     */
    var languages: List<Language>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout and get the root view
        binding = ActivityLanguageHomeBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }

        // An ad is requested only when consent allows ads and the user is not premium; any other
        // combination, such as a premium user who gave consent, hides the whole ad layout.
        if (AdConsentHelper.areAdsAllowed(this) && !isPremium(this)) {
            if (!isPremium(this)) {
                if (!AdConsentHelper.areAdsAllowed(this)) {
                    binding.adLayout.visibility = View.GONE
                } else {
                    // Loads a native ad with the ad_native layout into frameConversation under the
                    // "language-home" tag.
                    showNativeAd(this,binding.frameConversation,R.layout.ad_native,"language-home", {
                    }, null)
                }
            }
        }else{
            binding.adLayout.visibility = View.GONE
        }
        // The list order is the row order, so English is row 0 and Turkish is row 22.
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



        // Set onClickListener for the back button
        binding.backButton.setOnClickListener(
            LanguageHomeBackClickListener(
                this
            )
        )
        // RecyclerView lays out no rows without a layout manager; LinearLayoutManager stacks them
        // vertically.
        binding.languageList.layoutManager = LinearLayoutManager(this)
        val adapter = CountryAdapter(this, languages!!) { language ->
            onLanguagePicked(language)
        }
        binding.languageList.adapter = adapter
    }

    /**
     * Applies and stores the picked language, then after two seconds behind a loading dialog
     * restarts the app at MainActivity as the root of a fresh task, so every screen is rebuilt
     * in the new language and back does not return here.
     */
    fun onLanguagePicked(language: String) {
        LanguageManager.setLanguage(LanguageManager.getInstance(), this, language)
        PrefsStore.getInstance(this).putString("selected_language", language)
        Log.i("LanguageHomeActivity", "onCreate: $language")

        PaywallCache.isLoading = true
        val progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Loading...")
        progressDialog.setCancelable(false)
        progressDialog.show()
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isDestroyed && progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            val intent = Intent(this, MainActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            finishAffinity()
            startActivity(intent)
        }, 2000L)
    }
}
