/*
 * Shows the debugging-suite ad quality screen, driven by a flow of UI states. The companion's
 * launch starts the activity with an isLoomit extra, and onCreate reads that extra to style the
 * action bar. onCreate then picks a view model: the service-backed one once the SDK is
 * initialized, otherwise a placeholder. It looks up the views and collects the talneTixUI flow on
 * a main-thread scope, showing exactly one of three containers per state. Enabled states also
 * rebuild one button per integration tool, and each button runs its tool's action. onDestroy
 * clears the view model and then cancels the scope, which ends the collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.talnetix.infrastructure.service.TalneTixServiceProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.TalneTixViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.talnetix.presentation.IntegrationTool
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class TalneTixActivity : Activity() {

    companion object {
        /**
         * Logs the creation message before starting the activity, passing isLoomit as an intent
         * extra.
         */
        fun launch(
            context: Context,
            isLoomit: Boolean,
        ) {
            XMediatorLogger.info(Category.debuggingSuite) { creationLogMessage(isLoomit) }

            val intent =
                Intent(
                    context,
                    TalneTixActivity::class.java,
                )
            // The key must match the one read by getBooleanExtra in onCreate; an absent or
            // mismatched key makes the screen fall back to false.
            intent.putExtra("isLoomit", isLoomit)

            context.startActivity(intent)
        }

        /**
         * Internal so the log text can be built and compared without starting the activity.
         */
        internal fun creationLogMessage(isLoomit: Boolean): String {
            return "Creating TalneTixActivity... isLoomit: $isLoomit"
        }
    }

    /**
     * Holds either TalneTixViewModel or TalneTixNotInitialized, chosen once in onCreate; both
     * are read through the same talneTixUI flow and onCleared call.
     */
    private lateinit var viewModel: TalneTixContract
    private lateinit var mainScope: CoroutineScope
    private lateinit var enabledContainer: LinearLayout
    private lateinit var disabledContainer: View
    private lateinit var notInitializedContainer: View
    private lateinit var nameTextView: TextView
    private lateinit var sdkVersionTextView: TextView
    private lateinit var adapterVersionTextView: TextView
    private lateinit var integrationToolsContainer: LinearLayout

    /**
     * Stays false until onCreate copies the intent extra into it.
     */
    private var isLoomit: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isLoomit = intent.getBooleanExtra("isLoomit", false)

        setContentView(R.layout.com_weldedor_layout_activity_ad_quality)

        configureActionBar(
            titleResourceId = R.string.com_weldedor_string_button_ad_quality,
            isLoomit = isLoomit,
        )

        // Uses the main dispatcher so the collector below can touch views directly.
        mainScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)

        // Initialization is checked only here, so a screen opened before the SDK initializes keeps
        // the placeholder for its whole lifetime.
        viewModel =
            if (DependencyContainer.isSdkInitialized()) {
                TalneTixViewModel(
                    talneTixService = TalneTixServiceProvider.service,
                    debuggingSuiteRepository = DependencyContainer.debuggingSuiteRepositoryHolder.value,
                )
            } else {
                TalneTixNotInitialized()
            }

        // All views are bound before the collector starts, because every state branch writes to
        // these lateinit fields.
        enabledContainer = findViewById(R.id.talneTixEnabledContainer)
        disabledContainer = findViewById(R.id.talneTixDisabledContainer)
        notInitializedContainer = findViewById(R.id.talneTixNotInitializedContainer)
        nameTextView = findViewById(R.id.talneTixName)
        sdkVersionTextView = findViewById(R.id.talneTixSdkVersion)
        adapterVersionTextView = findViewById(R.id.talneTixAdapterVersion)
        integrationToolsContainer = findViewById(R.id.integrationToolsContainer)

        // The collection runs until onDestroy cancels mainScope, so every emission re-applies the
        // visibility of all three containers.
        mainScope.launch {
            viewModel.talneTixUI.collect { talneTixUI ->
                when (talneTixUI) {
                    is TalneTixUI.Enabled -> {
                        enabledContainer.visibility = View.VISIBLE
                        disabledContainer.visibility = View.GONE
                        notInitializedContainer.visibility = View.GONE
                        nameTextView.text = talneTixUI.name
                        sdkVersionTextView.text = talneTixUI.sdkVersion
                        adapterVersionTextView.text = talneTixUI.adapterVersion
                        // Called on each Enabled emission, so the tool buttons always mirror the
                        // latest list.
                        renderIntegrationTools(talneTixUI.integrationTools)
                    }
                    is TalneTixUI.Disabled -> {
                        enabledContainer.visibility = View.GONE
                        disabledContainer.visibility = View.VISIBLE
                        notInitializedContainer.visibility = View.GONE
                    }
                    is TalneTixUI.NotInitialized -> {
                        enabledContainer.visibility = View.GONE
                        disabledContainer.visibility = View.GONE
                        notInitializedContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scope is cancelled, and super.onDestroy runs last.
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Treats the action bar's home arrow as back by finishing the activity; other items go to
        // the default handling.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun renderIntegrationTools(integrationTools: List<IntegrationTool>) {
        // Clears earlier buttons first so repeated Enabled emissions do not stack duplicates.
        integrationToolsContainer.removeAllViews()

        // An empty tool list hides the whole container instead of leaving an empty block.
        if (integrationTools.isEmpty()) {
            integrationToolsContainer.visibility = View.GONE
            return
        }

        integrationToolsContainer.visibility = View.VISIBLE

        // 16dp top margin between buttons
        val buttonMargin = (16 * resources.displayMetrics.density).toInt()

        integrationTools.forEach { tool ->
            val button =
                Button(
                    ContextThemeWrapper(
                        this,
                        R.style.DebuggingSuiteLoomitTheme_Button,
                    ),
                ).apply {
                    text = tool.title
                    layoutParams =
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            // Only the top margin is set, so the first button is also spaced from
                            // the content above it; at a density of 2.625 the margin is 16 × 2.625
                            // = 42 px.
                            setMargins(0, buttonMargin, 0, 0)
                        }
                    // Each listener captures its own tool, so a click runs that tool even after
                    // later re-renders replace other buttons.
                    setOnClickListener {
                        runIntegrationTool(tool, it)
                    }
                }

            integrationToolsContainer.addView(button)
        }
    }

    private fun runIntegrationTool(
        tool: IntegrationTool,
        view: View,
    ) {
        // Runs the tool's action on the main thread, since it is invoked from a click listener.
        tool.action()
    }
}
