/*
 * Shows the source text from the "input" extra and the translated text from the "translation"
 * extra full screen, without a title bar. Non-premium users get a native ad loaded into
 * nativeAdMain, while premium users have the ad container hidden. The close button finishes the
 * activity through the View.OnClickListener implementation, and the speak button uses a separate
 * listener. A TextToSpeech engine bound to the Google TTS package is created on each resume, with
 * this activity as its init listener.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.fullscreen

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.databinding.FullScreenBinding
import app.fullscreen.SpeakButtonClickListener
import app.util.isPremium
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd

/**
 * Shows the input and translated text full screen, with a native ad for non-premium users.
 */
class FullScreenActivity : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    lateinit var binding: FullScreenBinding
    var tts: TextToSpeech? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = FullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = Bundle()
        // A missing extra gives null, which the TextView shows as empty text.
        val translationText = intent.getStringExtra("translation")
        val isTrans = intent.getStringExtra("input")

        // set text
        binding.inputText.text = isTrans
        binding.translationText.text = translationText

        binding.closeButton.setOnClickListener(this)

        
        // Load the native ad unless the user is premium
        if (!isPremium(this)) {
            // Loads the "fullscreen" ad unit with the click-area layout; onAdFailed is null, so
            // load failures get no handling here.
            showNativeAd(
                activity = this,
                container = binding.nativeAdMain,
                layoutResId = R.layout.native_ad_clickarea_med,
                adSpace = "fullscreen",
                onSuccess = {
                    // Ad loaded callback
                },
                onError = null
            )

        } else {
            // Hides nativeAdContainer, while the other branch loads the ad into nativeAdMain.
            binding.nativeAdContainer.visibility = View.GONE
        }
        binding.speakButton.setOnClickListener(SpeakButtonClickListener(this))
    }

    override fun onClick(v: View?) {
        // Only the close button is routed to this listener; the speak button has its own.
        if (v != null && v.id == R.id.closeButton) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs in onResume, each return to the screen builds a new engine and
        // shuts down and replaces the earlier one; its status arrives in onInit.
        tts?.shutdown()
        tts = TextToSpeech(this@FullScreenActivity, this@FullScreenActivity, "com.google.android.tts")
    }

    override fun onInit(status: Int) {

    }

    override fun onDestroy() {
        tts?.shutdown()
        tts = null
        super.onDestroy()
    }


}
