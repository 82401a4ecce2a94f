/*
 * Builds a full-screen developer settings overlay that sits on top of an activity's content and
 * groups debugging actions into titled sections of clickable items. showIn builds the screen and
 * adds it with addContentView. The init block then styles the root, adds the toolbar and fills a
 * scroll view. Click handlers live in the companion object and take the screen or activity as an
 * argument, then hand the work to DeveloperSettingsHelper, XMediatorAds or reflection. The fake
 * country code is shared state kept in DeveloperSettingsHelper.customCountryCode: the screen reads
 * it to build a description and to prefill a dialog, and writes it through setFakeCountryCode.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget.LoomitToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite

import kotlinx.coroutines.runBlocking

/**
 * A vertical LinearLayout whose attrs and style arguments have defaults, so callers pass only the
 * activity and isLoomit by name; the activity is also the view's context.
 */
@SuppressLint("ViewConstructor")
internal class DeveloperSettingsScreen @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    isLoomit: Boolean
) : LinearLayout(activity, attrs, defStyleAttr, defStyleRes) {

    companion object {

        /**
         * Adds the screen on top of the activity's existing content with MATCH_PARENT in both
         * directions, so it covers the whole content area. Calling it twice stacks two screens,
         * and each is closed on its own through its toolbar.
         */
        fun showIn(activity: Activity, isLoomit: Boolean) {
            activity.addContentView(
                DeveloperSettingsScreen(
                    activity,
                    isLoomit = isLoomit
                ),
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        private fun onDumpJniClicked() {
            dumpJniTables()
        }

        private fun onGoogleAdInspectorClicked(screen: DeveloperSettingsScreen) = DeveloperSettingsHelper.openGoogleAdInspector(screen.context)

        private fun onMaxMediationDebuggerClicked(screen: DeveloperSettingsScreen) {
            DeveloperSettingsHelper.openMaxMediationDebugger(screen.context)
        }

        private fun onCreativeDebuggerClicked(screen: DeveloperSettingsScreen) {
            DeveloperSettingsHelper.openCreativeDebugger(screen.context)
        }

        private fun onLevelPlayTestSuiteClicked(screen: DeveloperSettingsScreen) {
            DeveloperSettingsHelper.openLevelPlayTestSuite(screen.context)
        }

        private fun onFairbidTestSuiteClicked(activity: Activity) {
            DeveloperSettingsHelper.openFairbidTestSuite(activity)
        }

        private fun onYandexDebugPanelClicked(activity: Activity) {
            openYandexDebugPanel(activity)
        }

        private fun onSetFakeCountryClicked(screen: DeveloperSettingsScreen) {
            screen.showCountryCodeDialog()
        }

        /**
         * Reads readiness once and reports the same boolean to both the debug log and a short
         * toast, so the two always agree for a single click.
         */
        private fun onInterstitialReadyClicked(screen: DeveloperSettingsScreen) {
            val isReady = XMediatorAds.interstitial.isReady()
            XMediatorLogger.debug(Category.debuggingSuite) { "Is any Interstitial ready: $isReady" }
            Toast.makeText(screen.context, "Interstitial is ready: $isReady", Toast.LENGTH_SHORT).show()
        }

        private fun showInterstitial(activity: Activity) {
            XMediatorAds.interstitial.show(activity)
        }

        private fun onRewardedReadyClicked(screen: DeveloperSettingsScreen) {
            val isReady = XMediatorAds.rewarded.isReady()
            XMediatorLogger.debug(Category.debuggingSuite) { "Is any Rewarded ready: $isReady" }
            Toast.makeText(screen.context, "Rewarded is ready: $isReady", Toast.LENGTH_SHORT).show()
        }

        private fun showRewarded(activity: Activity) {
            XMediatorAds.rewarded.show(activity)
        }

        /**
         * This removal is how the screen closes. The safe cast and ?. make it do nothing when the
         * screen has no ViewGroup parent, for example if it was already removed.
         */
        private fun removeFromParentView(screen: DeveloperSettingsScreen) {
            (screen.parent as? ViewGroup)?.removeView(screen)
        }

        private fun openMibeFenDashboard(view: View, it: String) {
            DeveloperSettingsHelper.openMibeFenIntegrationDashboard(it)
        }

        /**
         * Copies only when getGoogleAppId returns a non-null value; otherwise the click has no
         * effect.
         */
        private fun copyGoogleAppId(screen: DeveloperSettingsScreen) {
            getGoogleAppId(screen.context)?.let {
                copyToClipboard(
                    screen.context,
                    it
                )
            }
        }

        // Calls the hidden VMDebug API through reflection to log the JNI reference tables
        private fun dumpJniTables() {
            // runCatching turns any failure into a logged error instead of a crash, such as a
            // missing class or method or an exception thrown by invoke.
            runCatching {
                val vmDebug = Class.forName("dalvik.system.VMDebug")
                val dumpRefTable = vmDebug.getDeclaredMethod("dumpReferenceTables")
                dumpRefTable.isAccessible = true
                // The receiver is null because the method is invoked as a static method with no
                // arguments.
                dumpRefTable.invoke(null)
            }.onFailure {
                XMediatorLogger.error(Category.debuggingSuite) { "Couldn't dump JNI tables: $it" }
            }
        }
    }

    /**
     * Order matters: the toolbar is added before the scroll view, so in this vertical layout it
     * stays above the scrolling list.
     */
    init {
        setupScreenView(context)
        addToolbar(context, isLoomit)
        setupScrollView(activity)
    }

    private fun setupScreenView(context: Context) {
        orientation = VERTICAL
        // A clickable root consumes touches, so taps on empty areas of the overlay don't reach the
        // activity views underneath.
        isClickable = true
        fitsSystemWindows = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background))
    }

    private fun setupScrollView(activity: Activity) {
        val scrollView = ScrollView(context)
        orientation = VERTICAL
        addView(
            scrollView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
        val view = LinearLayout(context)
        view.orientation = VERTICAL

        // Items appear in the order these calls run, and each addTitle starts a new section
        // heading.
        view.addTitle("Network's SDK Tools")
        view.addSettingsItem(
            "Open Google's AdInspector",
            "Launches Google's AdInspector",
            { onGoogleAdInspectorClicked(this) }
        )
        view.addSettingsItem(
            "Open Max's Mediation Debugger",
            "Launches Mediation Debugger",
            { onMaxMediationDebuggerClicked(this) }
        )
        view.addSettingsItem(
            "Open Max's Creative Debugger",
            "Launches Creative Debugger",
            { onCreativeDebuggerClicked(this) }
        )
        view.addSettingsItem(
            "Open LevelPlay's Test Suite",
            "Launches Levelplay's Integration Test Suite",
            { onLevelPlayTestSuiteClicked(this) }
        )
        view.addSettingsItem(
            "Open Fairbid Test suite",
            "Launches Test suite",
            { onFairbidTestSuiteClicked(activity) }
        )
        view.addSettingsItem(
            "Open Yandex Debug Panel",
            "Launches Debug Panel",
            { onYandexDebugPanelClicked(activity) }
        )
        // This item has no onClick. It supplies settingTip and four tipParameters, and the
        // callback receives the item view and one of these strings, which is passed on as the
        // dashboard argument.
        view.addSettingsItem(
            "Open MibeFen Integration Dashboard",
            "Launches MibeFen Integration Dashboard",
            settingTip = { itemView, parameter -> openMibeFenDashboard(itemView, parameter) },
            tipParameters = listOf("admob", "gam", "levelplay", "max"),
        )

        view.addTitle("X3M Tools")
        // If getGoogleAppId returns null, Kotlin's nullable toString makes the description the
        // literal text "null".
        view.addSettingsItem("Google App Id",
            getGoogleAppId(context).toString(),
            { copyGoogleAppId(this) }
        )
        view.addSettingsItem(
            "Dump JNI",
            "Logs the content of the JNI table to the console",
            { onDumpJniClicked() }
        )
        // The description is computed once, while the list is built. For example, with
        // customCountryCode "AR" it reads "Current fake country code (AR)", and it keeps that text
        // until the screen is built again.
        view.addSettingsItem("Set fake country code",
            if (DeveloperSettingsHelper.customCountryCode == null) "Not set" else "Current fake country code (${DeveloperSettingsHelper.customCountryCode})",
            { onSetFakeCountryClicked(this) }
        )

        view.addTitle("X3M Simplified API")
        view.addSettingsItem("Is ready any Interstitial?",
            "Calls XMediatorAds.Interstitial.isReady() SDK API",
            { onInterstitialReadyClicked(this) }
        )
        view.addSettingsItem(
            title = "Show any Interstitial",
            description = "Calls XMediatorAds.Interstitial.show() SDK API",
            onClick = { showInterstitial(activity) }
        )
        view.addSettingsItem(
            title = "Is ready any Rewarded?",
            description = "Calls XMediatorAds.Rewarded.isReady() SDK API",
            onClick = { onRewardedReadyClicked(this) }
        )
        view.addSettingsItem(
            title = "Show any Rewarded",
            description = "Calls XMediatorAds.Rewarded.show() SDK API",
            onClick = { showRewarded(activity) }
        )
        // The Xifa item is added only when the SDK is already initialized, because it reads
        // DependencyContainer.sessionDataSource while the list is being built.
        if (DependencyContainer.isSdkInitialized()) {
            // runBlocking blocks the current thread until the Xifa is read, so the description
            // holds the value at the moment the item is created.
            runBlocking {
                val tracker = DependencyContainer.sessionDataSource
                val xifa = tracker.getXifa()
                view.addSettingsItem(
                    "Generate new Xifa",
                    "Xifa: $xifa",
                    onClick = { itemView ->
                        runBlocking {
                            val dataSource = DependencyContainer.sessionDataSource
                            dataSource.generateNewXifa()
                            refreshDescription(itemView, "Xifa: ${dataSource.getXifa()}")
                        }
                    }
                )
            }
        }

        scrollView.addView(
            view,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * The item view must contain a TextView with id text2, because the description text is taken
     * to live there.
     */
    private fun refreshDescription(view: View, description: String) {
        view.findViewById<TextView>(R.id.text2).text = description
    }

    private fun addToolbar(context: Context, isLoomit: Boolean) {
        // 48 dp is converted with the system display metrics. For example, at density 2.75 this
        // gives 48 × 2.75 = 132 px, and toInt truncates any fractional pixel.
        val height = 48f
        val toolbarHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            height,
            Resources.getSystem().displayMetrics
        ).toInt()

        val toolbar = LoomitToolbar(context)
        toolbar.setTitle("Developer Settings \uD83D\uDC1B")
        // Only the toolbar color depends on isLoomit: Loomit blue when true, X3M red otherwise.
        if (isLoomit)
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_loomit_blue))
        else
            toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red))
        toolbar.showNavigationAsArrow()
        // The back arrow removes this screen from its parent and does not finish the activity.
        toolbar.setNavigationAction { removeFromParentView(this) }
        addView(
            toolbar,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                toolbarHeight
            )
        )
    }

    /**
     * The field is prefilled only when a fake code is already set, so editing starts from the
     * current value and an empty field means no override.
     */
    private fun showCountryCodeDialog() {
        val editText = EditText(context)
        editText.hint = "Enter country code, or empty to reset"
        if (DeveloperSettingsHelper.customCountryCode != null) {
            editText.setText(DeveloperSettingsHelper.customCountryCode)
        }
        AlertDialog.Builder(context)
            .setTitle("Set fake country")
            .setView(editText)
            .setPositiveButton("Set") { dialog, _ -> applyFakeCountryCode(editText, dialog) }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    private fun applyFakeCountryCode(
        editText: EditText,
        dialog: DialogInterface
    ) {
        // The text is stored exactly as typed, with no trimming or case change, so " ar " is
        // stored with its spaces. Any blank input, such as "" or "   ", passes null, which clears
        // the override.
        val countryCode = editText.text.toString()
        if (countryCode.isNotBlank()) {
            DeveloperSettingsHelper.setFakeCountryCode(countryCode)
        } else {
            DeveloperSettingsHelper.setFakeCountryCode(null)
        }
        // The dialog is dismissed only after the new value is applied, so the stored code is
        // already updated when the dialog closes.
        dialog.dismiss()
    }

}
