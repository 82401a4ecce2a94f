/*
 * Shows the debugging suite's main menu: buttons that open the sub-screens, plus a banner for a
 * forced A/B test group. onCreate picks a view model based on whether the SDK is initialized,
 * binds the views, then collects three streams on a main-thread scope: the forced A/B test, the
 * restart banner state and the loading flag. Each stream re-renders the banner through
 * showForcedABTestGroup. containerVisibility remembers the banner's intended visibility, so
 * loading can hide it and later restore it. Resetting a group goes through showResetABTestDialog,
 * which updates RestartBannerStateStore before asking the view model to reset.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view.ABTestDialogHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.view.TalneTixActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view.AppInfoActivity
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.domain.GetABTestWithForcedGroupsAction
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.LoomitMainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
public class LoomitDebuggingSuiteActivity : Activity() {

    /**
     * Set once in onCreate to one of two implementations. Everything after that uses it only
     * through the contract, so the rest of the activity does not care whether the SDK was
     * initialized.
     */
    private lateinit var viewModel: LoomitMainMenuContract
    private lateinit var mainScope: CoroutineScope
    /**
     * Latest value emitted by the view model. Null means no group is forced, and
     * showForcedABTestGroup then decides between the after-reset message and hiding the banner.
     */
    private var forcedAbTest: ForcedABTestUI? = null

    // Views
    private lateinit var containerSelectedPartner: View
    private lateinit var abTestForceMessage: TextView
    private lateinit var tvForcedGroup: TextView
    private lateinit var btnResetABTest: Button
    private lateinit var mediatorIconsContainer: LinearLayout

    // Visibility restored on the partner container once loading finishes
    private var containerVisibility: Int = View.GONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite_loomit)
        configureActionBar(R.string.com_weldedor_string_title_debugging_suite, true, true)

        // The scope runs collectors on the UI thread, so they may touch views. It is not tied to
        // the lifecycle, so onDestroy must cancel it.
        mainScope = CoroutineScope(Dispatchers.Main)
        val serviceHolder = DependencyContainer.abTestServiceHolder
        // serviceHolder.value is read only in the initialized branch. The not-initialized model is
        // built without any service.
        viewModel = if (DependencyContainer.isSdkInitialized()) {
            LoomitMainMenuViewModel(
                GetABTestWithForcedGroupsAction(serviceHolder.value),
                ResetABTestGroup(serviceHolder.value)
            )
        } else {
            LoomitMainMenuNotInitialized()
        }

        // Views are bound before any collector is launched, so the lateinit view fields are set
        // before a render reads them.
        bindViews()

        mainScope.launch {
            viewModel.forcedAbTest.collect { forcedABTest ->
                this@LoomitDebuggingSuiteActivity.forcedAbTest = forcedABTest
                showForcedABTestGroup()
            }
        }

        // Re-renders when only the banner state changes, for example after a reset confirmation,
        // even if the forced test itself is unchanged.
        mainScope.launch {
            RestartBannerStateStore.state.collect {
                showForcedABTestGroup()
            }
        }

        mainScope.launch {
            viewModel.isLoading.collect { isLoadingData ->
                showLoadingIndicator(isLoadingData)
                // Rendering again once loading ends makes the banner reflect the data that
                // finished loading.
                if (!isLoadingData) {
                    showForcedABTestGroup()
                }
            }
        }
    }

    private fun showForcedABTestGroup() {
        // Reads the store's current value instead of an emitted one, so all three collectors
        // render from the same state.
        val restartBannerState = RestartBannerStateStore.state.value
        // Assumes the layout declares containerSelectedPartner as a LinearLayout; any other view
        // type would throw here.
        val selectedPartnerLayout = containerSelectedPartner as LinearLayout

        forcedAbTest?.let { ab ->
            showForcedGroup(
                selectedPartnerLayout,
                abTestForceMessage,
                tvForcedGroup,
                btnResetABTest,
                mediatorIconsContainer,
                containerSelectedPartner,
                ab,
                restartBannerState
            )
        } ?: run {
            // With no forced test, AFTER_RESET keeps a yellow banner asking for a restart to
            // return to the original group, with no group name, icons or reset button. For
            // example, after the user confirms a reset, the test becomes null and the state is
            // AFTER_RESET, so the banner stays visible. Every other state hides the banner.
            if (restartBannerState == RestartBannerState.AFTER_RESET) {
                selectedPartnerLayout.setBackgroundResource(R.drawable.com_weldedor_drawable_container_selected_partner_yellow)
                abTestForceMessage.setText(R.string.com_weldedor_string_ab_testing_banner_restart_to_original)
                tvForcedGroup.visibility = View.GONE
                mediatorIconsContainer.removeAllViews()
                btnResetABTest.visibility = View.GONE
                containerSelectedPartner.visibility = View.VISIBLE
                // containerVisibility is kept in step so showLoadingIndicator restores the same
                // visibility.
                containerVisibility = View.VISIBLE
            } else {
                containerSelectedPartner.visibility = View.GONE
                containerVisibility = View.GONE
            }
        }
    }

    /**
     * During loading the banner is forced GONE without touching containerVisibility, and
     * afterwards the saved value is restored. A visible banner goes GONE while loading is true and
     * becomes VISIBLE again when loading is false.
     */
    private fun showLoadingIndicator(isLoading: Boolean) = with(findViewById<ProgressBar>(R.id.progressBarLoading)) {
        this.visibility = if (isLoading) View.VISIBLE else View.GONE
        if (isLoading) {
            containerSelectedPartner.visibility = View.GONE
        } else {
            containerSelectedPartner.visibility = containerVisibility
        }
    }

    private fun bindViews() = with(this) {
        containerSelectedPartner = findViewById(R.id.containerSelectedPartner)
        // The message view is looked up inside the banner container rather than in the whole
        // layout.
        abTestForceMessage = containerSelectedPartner.findViewById(R.id.ab_test_force_message)
        tvForcedGroup = findViewById(R.id.forcedGroup)
        btnResetABTest = findViewById(R.id.buttonResetABTest)
        mediatorIconsContainer = findViewById(R.id.mediatorIconsContainer)

        findViewById<View>(R.id.buttonAppInfo).setOnClickListener {
            AppInfoActivity.launch(this, true)
        }

        findViewById<View>(R.id.buttonIntegrationReport).setOnClickListener {
            IntegrationReportActivity.launch(this)
        }

        findViewById<View>(R.id.buttonABTesting).setOnClickListener {
            ABTestActivity.launch(this)
        }

        // The event viewer and ad quality buttons are made visible and wired only when their
        // toggles are on. Otherwise they keep whatever visibility the layout gives them. The
        // privacy button is always shown.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            findViewById<View>(R.id.buttonEventViewer).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    EventViewerActivity.launch(this@LoomitDebuggingSuiteActivity, true)
                }
            }
        }

        findViewById<View>(R.id.buttonPrivacySettings).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                PrivacySettingsActivity.launch(this@LoomitDebuggingSuiteActivity, true)
            }
        }

        if (XMediatorToggles.isDebuggingSuiteTalneTixEnabled) {
            findViewById<View>(R.id.buttonTalneTix).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    TalneTixActivity.launch(this@LoomitDebuggingSuiteActivity, true)
                }
            }
        }

        showDeveloperSettingsLabel()
    }

    public companion object {
        internal fun creationLogMessage(): String = "Creating DebuggingSuiteActivity..."

        /**
         * Starts the debugging suite activity in a new task.
         */
        public fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { creationLogMessage() }
            val intent = Intent(context, LoomitDebuggingSuiteActivity::class.java)
            // NEW_TASK allows starting from a non-Activity context such as the application
            // context. Assigning flags replaces any flags already on the intent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_close, menu)
        return true
    }

    /**
     * Only the close item finishes the activity; every other item falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == R.id.action_close) {
        finish()
        true
    } else {
        super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The view model is cleared and the scope cancelled before the activity is torn down,
        // which stops all collectors and any reset still running.
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // The view model's onResume hook runs on every start, including a return from a
        // sub-screen, not just on first creation.
        viewModel.onResume()
    }

    /**
     * This runs again on every emission, so it must rebuild the icon row from scratch each time.
     */
    private fun showForcedGroup(
        containerLayout: LinearLayout,
        forcedTitle: TextView,
        forcedGroup: TextView,
        resetButton: Button,
        imageContainer: LinearLayout,
        container: View,
        forcedAbTest: ForcedABTestUI,
        restartBannerState: RestartBannerState
    ) {
        val group = forcedAbTest.groupName.uppercase()
        // Only AFTER_FORCE_SET replaces the title, background and button text. In other states
        // those keep their current content.
        if (restartBannerState == RestartBannerState.AFTER_FORCE_SET) {
            forcedTitle.setText(R.string.com_weldedor_string_ab_testing_banner_restart_to_force)
            containerLayout.setBackgroundResource(R.drawable.com_weldedor_drawable_container_selected_partner_yellow)
            // The group name is uppercased before it goes into the undo text, so a group "b"
            // appears as "B".
            resetButton.text = getString(R.string.com_weldedor_string_ab_testing_undo_force_group, group)
        }
        resetButton.setOnClickListener {
            showResetABTestDialog(forcedAbTest)
        }
        forcedGroup.text = group
        // Each mediator's resourceName is used directly as a drawable resource ID in
        // setImageResource below.
        val icons = forcedAbTest.mediators.map { it.resourceName }
        val density = resources.displayMetrics.density
        // Icon size is 24 dp in landscape and 40 dp otherwise, converted to pixels. At density
        // 2.5, portrait gives 40 × 2.5 = 100 px, and the 8 dp gap gives 20 px.
        val iconSize = ((if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            24
        } else {
            40
        }) * density).toInt()
        val iconSeparation = (8 * density).toInt()

        // Clearing first stops icons from earlier renders piling up.
        imageContainer.removeAllViews()

        for ((index, iconResId) in icons.withIndex()) {
            val imageView = ImageView(this)
            imageView.setImageResource(iconResId)

            val params = LinearLayout.LayoutParams(iconSize, iconSize)
            // Only icons after the first get a start margin, so the row begins flush and gaps
            // appear only between icons.
            if (index > 0) {
                params.marginStart = iconSeparation
            }

            imageView.layoutParams = params
            imageContainer.addView(imageView)
        }

        container.visibility = View.VISIBLE
        containerVisibility = View.VISIBLE
    }

    /**
     * In AFTER_FORCE_SET the forced group is undone at once, with no dialog, and the banner state
     * is cleared. Otherwise a confirmation dialog appears, and on confirm the state becomes
     * AFTER_RESET before the reset starts. The reset runs in mainScope, so it is cancelled if the
     * activity is destroyed.
     */
    private fun showResetABTestDialog(forcedAbTestUI: ForcedABTestUI) = if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
        RestartBannerStateStore.clear()
        mainScope.launch {
            viewModel.resetABTest(forcedAbTestUI.abTestId)
        }
    } else {
        ABTestDialogHelper.showResetGroupDialog(this) {
            RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
            mainScope.launch {
                viewModel.resetABTest(forcedAbTestUI.abTestId)
            }
        }
    }

    private fun showDeveloperSettingsLabel() {
        // The label stays hidden unless the developer settings toggle is on.
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) return
        val label = findViewById<TextView>(R.id.developerSettingsText)
        label.visibility = View.VISIBLE

        // When a custom country code is set, the label shows it in the accent color. Otherwise the
        // layout's own text is kept.
        DeveloperSettingsHelper.customCountryCode?.let { countryCode ->
            label.text = getString(R.string.developer_settings_label_country, countryCode)
            label.setTextColor(resources.getColor(R.color.com_weldedor_color_accent))
        }

        label.setOnClickListener {
            // Tapping the label opens the developer settings screen from this activity.
            DeveloperSettingsScreen.showIn(this, true)
        }
    }
}
