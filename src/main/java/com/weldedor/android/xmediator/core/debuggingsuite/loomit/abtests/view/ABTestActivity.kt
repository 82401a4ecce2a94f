/*
 * Shows the list of A/B tests in the debugging suite and lets a tester force or reset a test's
 * group. onCreate inflates the layout and builds the view model and adapter in setupViews. It then
 * collects the view model's abTests flow on a main-thread scope, pushing each emission into the
 * adapter, toggling the subtitles and hiding the spinner. Taps on a group go through
 * handleGroupClick, which asks for confirmation through ABTestDialogHelper, records the
 * restart-banner state in RestartBannerStateStore and calls the view model on the same scope.
 * onDestroy cancels that scope and clears the view model.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ForceABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.GetABTests
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.action.ResetABTestGroup
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerState
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation.RestartBannerStateStore
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetInitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ABTestActivity : Activity() {

    /**
     * Chosen once in setupViews: a working ABTestViewModel when the SDK is initialized, otherwise
     * ABTestNotInitialized.
     */
    private lateinit var viewModel: ABTestContract
    /**
     * Main-dispatcher scope that owns the collector and every view-model call, so all of them stop
     * together when it is cancelled.
     */
    private lateinit var mainScope: CoroutineScope
    private lateinit var adapter: ABTestAdapter

    private lateinit var loadingSpinner: ProgressBar

    companion object {
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating ABTestActivity..." }
            val intent = Intent(context, ABTestActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.com_weldedor_layout_activity_ab_test)
        configureActionBar(R.string.com_weldedor_string_ab_testing_label, true)
        // Must run before the launch below because it assigns mainScope, viewModel and adapter,
        // and reading a lateinit field before that throws UninitializedPropertyAccessException.
        setupViews()

        mainScope.launch {
            viewModel.abTests.collect { tests ->
                adapter.updateData(tests)
                // An empty list keeps the default subtitle, and one or more tests switch to the
                // success subtitle.
                if (tests.isEmpty()) {
                    findViewById<View>(R.id.subtitleDefault).visibility = View.VISIBLE
                    findViewById<View>(R.id.subtitleSuccess).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.subtitleDefault).visibility = View.GONE
                    findViewById<View>(R.id.subtitleSuccess).visibility = View.VISIBLE
                }

                // The spinner made visible in setupViews is hidden on the first emission, even an
                // empty one.
                loadingSpinner.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops the collector and any pending force or reset launch before the
        // view model is cleared.
        mainScope.cancel()
        viewModel.onCleared()
        super.onDestroy()
    }

    private fun setupViews() {
        mainScope = CoroutineScope(CoroutineDispatchers().main)

        // The dependency holders are read only when the SDK reports itself initialized, and
        // otherwise ABTestNotInitialized backs the screen.
        viewModel = if (DependencyContainer.isSdkInitialized()) {
            val debuggingSuiteRepository: DebuggingSuiteRepository =
                DependencyContainer.debuggingSuiteRepositoryHolder.value
            val abTestService: ABTestService = DependencyContainer.abTestServiceHolder.value

            ABTestViewModel(
                getInitializationStatus = GetInitializationStatus(debuggingSuiteRepository),
                getABTestsAction = GetABTests(abTestService),
                forceABTestGroupAction = ForceABTestGroup(abTestService),
                resetABTestGroupAction = ResetABTestGroup(abTestService)
            )
        } else {
            ABTestNotInitialized()
        }
        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        adapter = ABTestAdapter().also {
            // The adapter reports the position of the tapped test and the tapped group, which are
            // forwarded unchanged to the view model.
            it.onGroupClickListener = { testIndex, abGroup -> handleGroupClick(testIndex, abGroup) }
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        loadingSpinner = findViewById(R.id.loadingSpinner)
        loadingSpinner.visibility = View.VISIBLE
    }

    private fun handleGroupClick(
        testIndex: Int,
        group: ABGroupUI,
    ) {
        // A group that is already forced offers a reset, and any other group offers to be forced.
        if (group.isForced) {
            // A group forced since the last restart is reset without asking for confirmation.
            if (RestartBannerStateStore.state.value == RestartBannerState.AFTER_FORCE_SET) {
                RestartBannerStateStore.clear()
                mainScope.launch {
                    viewModel.resetABTest(testIndex)
                }
            } else {
                ABTestDialogHelper.showResetGroupDialog(this) {
                    // The AFTER_RESET banner state is recorded only when the tester confirms, and
                    // cancelling leaves the store unchanged.
                    RestartBannerStateStore.setState(RestartBannerState.AFTER_RESET)
                    mainScope.launch {
                        viewModel.resetABTest(testIndex)
                    }
                }
            }
        } else {
            ABTestDialogHelper.showForceGroupDialog(this) {
                // Recording AFTER_FORCE_SET means a later tap on this now-forced group takes the
                // reset branch above without a dialog.
                RestartBannerStateStore.setState(RestartBannerState.AFTER_FORCE_SET)
                mainScope.launch {
                    viewModel.forceGroup(testIndex, group.name)
                }
            }
        }
    }
}
