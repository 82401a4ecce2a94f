/*
 * The home screen: a view pager of tab fragments switched by the bottom navigation, the home
 * toolbar, and the exit/feedback dialog that back opens on the first tab. Intents with the
 * START_TRANSLATE, START_CONVERSATION or START_DICTIONARY action, such as those from the after-call
 * shortcuts, open the matching tab. Once created it runs the start-up flow of the stored flow
 * variant (permissions, notification prompt, paywall), and on resume below API 29 it starts the
 * clipboard service.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.databinding.ActivityMainBinding
import app.main.listeners.BackKeyDismissListener
import app.main.listeners.DismissTextUpdater
import app.main.listeners.ExitDialogCancelListener
import app.main.listeners.ExitDialogClickListener
import app.main.listeners.IconOptionClickListener
import app.main.listeners.NavigationCallbacks
import app.main.listeners.PageSelectionListener
import app.main.listeners.SizeTextVisibilityAction
import app.util.FirstSessionEventLogger
import app.util.LogEventManager
import app.util.PrefsStore
import app.util.ServiceRegistry
import app.util.bindHeader
import app.util.getPrefs
import app.util.isPremium
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.activities.inputScreen.InputActivity
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation.ConversationFragment
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.dictionary.DictionaryAFragment
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.scan.ScanFragment
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.translation.TranslationFragment
import com.alvolor.all.languages.translator.free.voice.translation.activities.sidemenu.SideMenuActivity
import com.alvolor.all.languages.translator.free.voice.translation.adaptyPaywall.PaywallUi
import com.alvolor.all.languages.translator.free.voice.translation.services.ClipboardService
import flow.FlowType
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        const val ACTION_START_TRANSLATE =
            "com.alvolor.all.languages.translator.free.voice.translation.START_TRANSLATE"
        const val ACTION_START_CONVERSATION =
            "com.alvolor.all.languages.translator.free.voice.translation.START_CONVERSATION"
        const val ACTION_START_DICTIONARY =
            "com.alvolor.all.languages.translator.free.voice.translation.START_DICTIONARY"
    }

    lateinit var binding: ActivityMainBinding
    lateinit var tinyDB: PrefsStore
    var exitDialog: Dialog? = null

    /** The flow variant stored by the splash under my_av_shared_pref/key_flow_type. */
    lateinit var currentFlow: FlowType
    /** Runtime permissions the start-up flow waits for; the first commit names none. */
    val phonePermissions: Array<String> = arrayOf()
    /** Set once the notification prompt has had its turn. */
    var adShown = false
    var checked = false
    val appConfig: LogEventManager = LogEventManager.getInstance()

    /** The notification prompt's result: the first denial is recorded, the grants are logged. */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.isNotEmpty()) {
                if (result.keys.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) } &&
                    !getPrefs(this).getBoolean("notification_permission_denined")
                ) {
                    getPrefs(this).putBoolean("notification_permission_denined", true)
                } else {
                    appConfig.logPermissionResults(this, result)
                }
            }
        }

    /** The tab pages, in bottom-navigation order (translate, conversation, dictionary, scan). */
    val pages: List<Fragment> = listOf(TranslationFragment(), ConversationFragment(), DictionaryAFragment(), ScanFragment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = PrefsStore.getInstance(this)

        binding.content.viewPager.adapter = MainPagerAdapter(supportFragmentManager, pages)
        binding.content.viewPager.offscreenPageLimit = 3
        binding.content.viewPager.addOnPageChangeListener(PageSelectionListener(this))
        binding.content.bottomNavigation.setOnItemSelectedListener(NavigationCallbacks(this))

        setupHome()
        openTabFor(intent)
        val typeStr = getSharedPreferences("my_av_shared_pref", Context.MODE_PRIVATE)
            .getString("key_flow_type", FlowType.TEST1.name)
        currentFlow = FlowType.valueOf(typeStr ?: FlowType.TEST1.name)
        Handler(Looper.getMainLooper()).post { runStartUpFlow() }
    }

    override fun onResume() {
        // Below API 29 the clipboard service is started again on each resume, unless it is
        // disabled or already running.
        if (Build.VERSION.SDK_INT < 29) {
            startClipboardService()
        }
        super.onResume()
    }

    fun startClipboardService() {
        if (!getPrefs(this).prefs.getBoolean("enable_copy", true)) return
        @Suppress("DEPRECATION")
        val running = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Int.MAX_VALUE)
            .any { ClipboardService::class.java.name == it.service.className }
        if (!running) {
            try {
                startService(Intent(this, ClipboardService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hasPermission(permission: String): Boolean =
        checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun requestNotificationPermission() {
        permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    fun showPaywall() {
        startActivity(Intent(this, PaywallUi::class.java).apply {
            putExtra("paywall_type", "open_app")
            putExtra("paywall_from", "home")
        })
    }

    /**
     * The start-up flow by flow variant. TEST1 and TEST3 prompt for notifications first (API 33
     * and up, once), then wait for phonePermissions, then show the paywall to users who are not
     * premium. TEST2 and TEST4 wait for the permissions first and, on API 33 and up, show the
     * paywall only once notifications are granted (TEST4 below 33 also wants is_first_translation;
     * with a permission missing it shows the content once per stored is_second_session). TEST5 and
     * TEST6 hide the content while a permission is missing; otherwise the prompt and the paywall
     * can both come on one run.
     */
    fun runStartUpFlow() {
        val ss = phonePermissions
        val notificationsGranted =
            { checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED }
        when (currentFlow) {
            FlowType.TEST1, FlowType.TEST3 -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!notificationsGranted() && !adShown) {
                        adShown = true
                        requestNotificationPermission()
                    } else {
                        adShown = true
                    }
                }
                for (s in ss) {
                    if (!hasPermission(s)) {
                        binding.mainContent.root.visibility = View.VISIBLE
                        return
                    }
                }
                Log.i("JERRY", "1st condition")
                binding.mainContent.root.visibility = View.VISIBLE
                if (!isPremium(this)) showPaywall()
            }
            FlowType.TEST2, FlowType.TEST4 -> {
                for (s in ss) {
                    if (!hasPermission(s)) {
                        if (currentFlow == FlowType.TEST2) {
                            binding.mainContent.root.visibility = View.VISIBLE
                            Log.d("Call", "Call3")
                            return
                        }
                        if (tinyDB.getBoolean("is_second_session") && !checked) {
                            binding.mainContent.root.visibility = View.VISIBLE
                            Log.d("Call", "Call3")
                            return
                        }
                        if (!tinyDB.getBoolean("is_second_session")) {
                            checked = true
                            tinyDB.putBoolean2("is_second_session", true)
                            binding.mainContent.root.visibility = View.VISIBLE
                        }
                        return
                    }
                }
                Log.i("JERRY", "1st condition")
                binding.mainContent.root.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!notificationsGranted() && !adShown) {
                        adShown = true
                        requestNotificationPermission()
                    } else {
                        adShown = true
                        if (notificationsGranted() && !isPremium(this)) showPaywall()
                    }
                } else if (currentFlow == FlowType.TEST2 || tinyDB.getBoolean("is_first_translation")) {
                    if (!isPremium(this)) showPaywall()
                }
            }
            FlowType.TEST5, FlowType.TEST6 -> {
                for (s in ss) {
                    if (!hasPermission(s)) {
                        binding.mainContent.root.visibility = View.GONE
                        return
                    }
                }
                Log.i("JERRY", "1st condition")
                binding.mainContent.root.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!notificationsGranted() && !adShown) {
                        adShown = true
                        requestNotificationPermission()
                    } else {
                        adShown = true
                    }
                }
                if (!isPremium(this)) showPaywall()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openTabFor(intent)
    }

    /** Selects the tab that an after-call shortcut asked for; other intents keep the current tab. */
    fun openTabFor(intent: Intent?) {
        val item = when (intent?.action) {
            ACTION_START_TRANSLATE -> R.id.nav_translate
            ACTION_START_CONVERSATION -> R.id.nav_conversation
            ACTION_START_DICTIONARY -> R.id.nav_dictionary
            else -> return
        }
        binding.content.bottomNavigation.selectedItemId = item
    }

    /** Home set-up: the shown event, premium entry, toolbar header and clicks, and the exit dialog. */
    fun setupHome() {
        logEvent("fo_home_shown")
        // Only the hiding happens here; for non-premium users the view keeps the layout's
        // visibility.
        if (isPremium(this)) binding.mainContent.premiumView.visibility = View.GONE
        // The header: its options button opens the side menu, its expanded row the quiz and the
        // word game.
        binding.mainContent.toolbar.bindHeader(
            this, getString(R.string.languages), true, ::consumePendingEvent, ::logEvent
        )
        // The activity handles all six toolbar clicks itself.
        binding.mainContent.toolbar.navigationIcon.setOnClickListener(this)
        binding.mainContent.toolbar.leadingAction.setOnClickListener(this)
        binding.mainContent.toolbar.titleAction.setOnClickListener(this)
        binding.mainContent.toolbar.primaryAction.setOnClickListener(this)
        binding.mainContent.toolbar.secondaryAction.setOnClickListener(this)
        binding.mainContent.toolbar.trailingAction.setOnClickListener(this)
        // The conversation tab reports its selected-note count here.
        ServiceRegistry.sessionStore = SizeTextVisibilityAction(this)

        exitDialog = Dialog(this, R.style.full_screen_dialog)
        exitDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so neither the back key nor a touch outside dismisses it on its own.
        exitDialog!!.setCancelable(false)
        exitDialog!!.setContentView(R.layout.layout_dialog_exit)
        exitDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog!!.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        exitDialog!!.setOnKeyListener(BackKeyDismissListener())
        // Index of the chosen option; -1 means nothing is selected yet.
        val ref = Ref.IntRef()
        ref.element = -1
        val liLay: MutableList<LinearLayout?> = ArrayList()
        liLay.add(exitDialog!!.findViewById(R.id.ll1))
        liLay.add(exitDialog!!.findViewById(R.id.ll2))
        liLay.add(exitDialog!!.findViewById(R.id.ll3))
        liLay.add(exitDialog!!.findViewById(R.id.ll4))
        liLay.add(exitDialog!!.findViewById(R.id.ll5))

        val txt: MutableList<TextView?> = ArrayList()
        txt.add(exitDialog!!.findViewById(R.id.txt1))
        txt.add(exitDialog!!.findViewById(R.id.txt2))
        txt.add(exitDialog!!.findViewById(R.id.txt3))
        txt.add(exitDialog!!.findViewById(R.id.txt4))
        txt.add(exitDialog!!.findViewById(R.id.txt5))

        val card: AppCompatButton = exitDialog!!.findViewById(R.id.card)!!
        val cancel: TextView = exitDialog!!.findViewById(R.id.cancel)!!

        var index = 0
        for (item in liLay) {
            item!!.setOnClickListener(IconOptionClickListener(ref, index, txt, card, cancel, this))
            index++
        }
        exitDialog!!.setOnDismissListener(DismissTextUpdater(card, this, cancel))
        card.setOnClickListener(ExitDialogClickListener(this, card, ref))
        cancel.setOnClickListener(ExitDialogCancelListener(this, cancel))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.navigationIcon -> startActivity(Intent(this, SideMenuActivity::class.java))
        }
    }

    /** Opens the input screen; the type ("from_text", "from_mic") decides how it starts. */
    fun openInputActivity(inputType: String) {
        val intent = Intent(this, InputActivity::class.java)
        intent.putExtra("input_type", inputType)
        startActivity(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The first tab shows the exit dialog; any other tab returns to the first.
        if (binding.content.viewPager.currentItem == 0) {
            exitDialog?.show()
        } else {
            binding.content.viewPager.currentItem = 0
        }
    }

    override fun onDestroy() {
        exitDialog?.dismiss()
        super.onDestroy()
    }

    fun logEvent(name: String) = FirstSessionEventLogger.logFirstSessionEvent(this, name)

    /**
     * Returns true only on the first check of an event name, then stores false so later checks
     * return false.
     */
    fun consumePendingEvent(name: String): Boolean = tinyDB.getBooleanDefaultTrue(name)
        .also { if (it) tinyDB.putBoolean2(name, false) }

    /** The tab pages; only the page on screen is resumed. */
    class MainPagerAdapter(fm: FragmentManager, private val pages: List<Fragment>) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment = pages[position]
        override fun getCount(): Int = pages.size
    }
}
