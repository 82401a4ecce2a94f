/*
 * Shows the debugging suite's main menu and sends each button to another debugging screen.
 * onCreate picks a MainMenuContract based on whether the SDK is initialized and wires the static
 * button listeners. It then launches two collectors on a main-thread scope: one shows or hides the
 * in-app testing controls and the selected partner, the other shows or hides the testing tools
 * button. The view model and the scope are both created in onCreate and torn down in onDestroy, so
 * neither may be used before onCreate runs.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Started through the companion's launch function; the buttons open their target screens through
 * the companion's private helpers.
 */
class DebuggingSuiteActivity : Activity() {

    /**
     * Assigned in onCreate before any view is bound; onDestroy calls onCleared on it, so it must
     * be initialized by then.
     */
    lateinit var viewModel: MainMenuContract
    /**
     * Bound to Dispatchers.Main so the collectors can change views directly; cancelling it in
     * onDestroy stops both collectors.
     */
    lateinit var mainScope: CoroutineScope

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        // The safe call skips hiding when the activity has no action bar; the layout has its own
        // close icon in a toolbar.
        actionBar?.hide()
        mainScope = CoroutineScope(Dispatchers.Main)
        // With the SDK initialized, the menu is built from the dependency container's holders;
        // otherwise MainMenuNotInitialized is used and none of those holders are read.
        viewModel = if (DependencyContainer.isSdkInitialized()) {
            // The adapter registry holder's value is used directly as the GetSelectedNetwork
            // action.
            val getSelectedNetwork: GetSelectedNetwork = DependencyContainer.adapterRegistryHolder.value
            val clearSelectedNetwork = DependencyContainer.selectedNetworkRepository.value.let {
                ClearSelectedNetwork(it)
            }
            val getAvailableTools =
                GetAvailableTools(DependencyContainer.testingToolsServiceHolder.value)
            MainMenuViewModel(
                getSelectedNetwork,
                getAvailableTools,
                clearSelectedNetwork
            )
        } else {
            MainMenuNotInitialized()
        }

        // Runs before the collectors start, so any later emission can override the visibility that
        // bindViews sets.
        bindViews()

        // Each emission reapplies the live-testing toggle, so the in-app testing button follows
        // the toggle even if it changes while the menu is open.
        mainScope.launch {
            viewModel.selectedNetwork.collect { networkName ->
                if (XMediatorToggles.liveTestingEnabled) {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = View.GONE
                }
                // The partner row needs both a name and the toggle; for example, "NetworkA" with
                // the toggle on shows that name and its image, while null or the toggle off hides
                // the row.
                if (networkName != null && XMediatorToggles.liveTestingEnabled) {
                    findViewById<TextView>(R.id.containerSelectedPartnerPartnerName).apply {
                        text = networkName
                    }
                    findViewById<View>(R.id.containerSelectedPartner).visibility =
                        View.VISIBLE

                    findViewById<RemoteImageView>(R.id.networkImage).apply {
                        setNetworkImageUrlByName(networkName)
                    }
                } else {
                    findViewById<View>(R.id.containerSelectedPartner).visibility = View.GONE
                }
            }
        }

        // Both this collector and the previous one run concurrently in mainScope, and each touches
        // only its own views.
        mainScope.launch {
            viewModel.showTestingTools.collect { canShowTestingTools ->
                findViewById<View>(R.id.buttonTestingTools).apply {
                    // The click listener is attached only on a true emission; a later false hides
                    // the button but leaves the listener in place.
                    if (canShowTestingTools) {
                        visibility = View.VISIBLE
                        setOnClickListener {
                            TestingToolsActivity.launch(this@DebuggingSuiteActivity)
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sets the static listeners and the visibility that depends on the toggles; visibility driven
     * by the view model is handled by the collectors in onCreate.
     */
    fun bindViews() {
        findViewById<View>(R.id.iconToolbarClose).setOnClickListener { finish() }
        findViewById<View>(R.id.buttonAppInfo).setOnClickListener { openAppInfo(this) }
        findViewById<View>(R.id.buttonIntegrationReport).setOnClickListener {
            openIntegrationReport(this)
        }
        findViewById<View>(R.id.buttonInAppTesting).setOnClickListener { openInAppTesting(this) }
        findViewById<View>(R.id.buttonFinishTest).setOnClickListener { onFinishTestClicked(this) }
        // Hides the same two views that the selected-network collector controls, so they stay
        // hidden until its first emission.
        if (!XMediatorToggles.liveTestingEnabled) {
            findViewById<View>(R.id.buttonInAppTesting).visibility = View.GONE
            findViewById<View>(R.id.containerSelectedPartner).visibility = View.GONE
        }
        // When this toggle is off, the event viewer button keeps whatever visibility the layout
        // gives it.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            findViewById<View>(R.id.buttonEventViewer).apply {
                visibility = View.VISIBLE
                setOnClickListener { openEventViewer(this@DebuggingSuiteActivity) }
            }
        }
        // Privacy settings is always forced visible and clickable, whatever the toggles say.
        findViewById<View>(R.id.buttonPrivacySettings).apply {
            visibility = View.VISIBLE
            setOnClickListener { openPrivacySettings(this@DebuggingSuiteActivity) }
        }
        addDeveloperSettingsButton()
    }

    /**
     * Builds the button in code rather than in the layout and overlays it with addContentView; it
     * returns early, adding nothing, when the developer settings toggle is off.
     */
    fun addDeveloperSettingsButton() {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings.not()) return

        val button = TextView(this).apply {
            text = "Developer settings"
            setTextColor(ContextCompat.getColor(this@DebuggingSuiteActivity, R.color.com_weldedor_color_on_background))
            setOnClickListener { openDeveloperSettings(this@DebuggingSuiteActivity) }

            // Converts 8dp using the system display metrics; for example, at a density of 2.0 this
            // gives 16px.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()

            // Larger bottom padding on API 35 and above
            setPadding(
                padding,
                padding,
                padding,
                padding * if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    // On API 35 and above the bottom padding is six times the base; at a density
                    // of 2.0 that is 96px, against 16px on the other sides.
                    6
                } else {
                    1
                }
            )
        }

        addContentView(
            button,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Pins the button to the bottom center of the content frame, on top of the
                // inflated layout.
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
        )
    }

    /**
     * The view model is cleared first and the scope is cancelled next, so no collector is still
     * running when super.onDestroy completes.
     */
    override fun onDestroy() {
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    /**
     * Ending a test needs confirmation: only the positive button calls
     * viewModel.onFinishTestClicked, and the negative button just dismisses the dialog.
     */
    fun showStopTestDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) { _, _ -> viewModel.onFinishTestClicked() }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }
    
    /**
     * Holds the entry point and the click handlers; each handler receives the activity explicitly
     * rather than capturing it.
     */
    companion object {
        fun launch(context: Context) {
            // The message is passed as a function reference instead of a ready-built string.
            XMediatorLogger.info(category = Category.debuggingSuite, message = ::creationMessage)
            context.startActivity(Intent(context, DebuggingSuiteActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from any Context,
                // including a non-Activity one such as an application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }

        private fun creationMessage() = "Creating DebuggingSuiteActivity..."

        private fun openAppInfo(activity: DebuggingSuiteActivity) {
            AppInfoActivity.launch(activity, false)
        }

        private fun openIntegrationReport(activity: DebuggingSuiteActivity) {
            IntegrationReportActivity.launch(activity)
        }

        private fun openInAppTesting(activity: DebuggingSuiteActivity) {
            InAppNetworkTestingActivity.launch(activity)
        }

        /**
         * Does not end the test directly; it only opens the confirmation dialog on the given
         * activity.
         */
        private fun onFinishTestClicked(activity: DebuggingSuiteActivity) {
            activity.showStopTestDialog()
        }

        private fun openEventViewer(activity: DebuggingSuiteActivity) {
            EventViewerActivity.launch(activity, false)
        }

        private fun openPrivacySettings(activity: DebuggingSuiteActivity) {
            PrivacySettingsActivity.launch(activity, false)
        }

        private fun openDeveloperSettings(activity: DebuggingSuiteActivity) {
            DeveloperSettingsScreen.showIn(activity, false)
        }
    }
}
