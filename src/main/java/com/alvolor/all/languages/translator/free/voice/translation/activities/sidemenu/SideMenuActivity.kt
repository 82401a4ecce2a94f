/*
 * Shows the side menu screen: it applies the saved language, shows or hides the upgrade section
 * and a native ad based on premium status and ad consent, and wires the menu rows to share, email
 * and store actions. onCreate must inflate the binding before loadNativeAd runs, because
 * loadNativeAd reads binding.header and binding.container. onResume asks for the ad again each
 * time the screen returns to the front.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.adsmanager.showNativeAd
import com.alvolor.all.languages.translator.free.voice.translation.utils.ShareReceiver
import app.databinding.ItemDetailBinding
import app.language.LanguageManager
import app.util.AdConsentHelper
import app.util.PrefsStore
import app.util.getPrefs
import app.util.isPremium
import app.util.showToast

class SideMenuActivity : AppCompatActivity() {

    lateinit var binding: ItemDetailBinding
    lateinit var prefs: PrefsStore


     /**
      * Returns early for premium users and, without ad consent, hides binding.header; otherwise it
      * asks showNativeAd to fill binding.container with the medium native layout under the
      * "side-menu" key, passing a callback that hides binding.header and no cached ad.
      */
     fun loadNativeAd() {
         if (isPremium(this)) return

         if (!AdConsentHelper.areAdsAllowed(this)) {
             // No consent — hide the native ad container
             binding.header.visibility = View.GONE
             return
         }

         val nativeAdContainer = binding.container
         showNativeAd(
             this,
             nativeAdContainer,
             R.layout.ad_native_medium,
             "side-menu",
             { binding.header.visibility = View.GONE },
             null
         )
     }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ItemDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)


        prefs = getPrefs(this)



        val languageManager = LanguageManager.getInstance()
        // Applies the locale stored under the "selected_language" preference through the shared
        // LanguageManager instance.
        languageManager.loadLocale(this, PrefsStore.getInstance(this).getString("selected_language"))

        // Premium users see neither sectionD nor its divider, and no ad request is made; other
        // users see both, and the ad loads only with consent.
        if (isPremium(this)) {
            binding.sectionD.visibility = View.GONE
            binding.divider.visibility = View.GONE

        } else {
            binding.sectionD.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
            if (!AdConsentHelper.areAdsAllowed(this)) {
                // No consent — hide the native ad container
                binding.header.visibility = View.GONE
            }else{
                loadNativeAd()
            }
        }

        // sectionD and sectionC both open the store listing, sectionE and sectionA both share the
        // app, and icon closes the screen.
        binding.sectionD.setOnClickListener {
            openPlayStore()
        }
        binding.icon.setOnClickListener{
            finish()
        }
        binding.sectionE.setOnClickListener{
            shareApp()
        }
        binding.sectionB.setOnClickListener{
            openEmail()
        }
        binding.sectionC.setOnClickListener{
            openPlayStore()
        }
        binding.sectionA.setOnClickListener{
            shareApp()
        }
    }

    /**
     * Opens the app's store page, through the https address when no store app handles market:.
     */
    fun openPlayStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }

    /** Shares a line with the app's store address through the system share sheet. */
    fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.share_app_text, "https://play.google.com/store/apps/details?id=$packageName")
        )
        // ShareReceiver records the app picked in the chooser.
        val chosen = PendingIntent.getBroadcast(
            this, 0, Intent(this, ShareReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        startActivity(Intent.createChooser(intent, getString(R.string.share_app), chosen.intentSender))
    }

    /** Opens an email app addressed to support with the feedback subject. */
    fun openEmail() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@apps.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.send_email_using)))
        } catch (e: ActivityNotFoundException) {
            showToast(this, getString(R.string.no_email_app_message))
        }
    }

    override fun onResume() {

        super.onResume()
        if (!isPremium(this) && AdConsentHelper.areAdsAllowed( this)) {
            loadNativeAd()
        }
    }




}
