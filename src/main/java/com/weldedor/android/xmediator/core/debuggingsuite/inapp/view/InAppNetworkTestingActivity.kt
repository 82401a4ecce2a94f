/*
 * Shows the networks that can be tested in-app and lets the user start or stop a test through
 * confirmation dialogs. onCreate builds the view model and adapter, attaches the adapter to the
 * ListView, then collects two streams on the main thread. The network stream refreshes the rows
 * and records which one is selected, and the navigation stream closes the screen. Taps go from the
 * adapter to onItemClicked, which uses selectedIndex to choose a dialog, and confirmed choices are
 * forwarded to the view model. onDestroy detaches the click listener and cancels the collectors.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingContract
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.Navigation
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NotInitializedInAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworkItemView
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworksListAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class InAppNetworkTestingActivity : Activity() {

    private lateinit var adapter: NetworksListAdapter
    // Position of the network currently under test, or -1 if none
    private var selectedIndex: Int = -1
    private lateinit var viewModel: InAppNetworkTestingContract
    /**
     * Created in initViewModelAndAdapter and cancelled in onDestroy, so the collectors live
     * exactly as long as this activity.
     */
    private lateinit var mainScope: CoroutineScope

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.com_weldedor_layout_activity_in_app_network_testing)
        configureActionBar(R.string.com_weldedor_string_in_app_testing)

        // Must run before setupListView and the collectors, because both read the lateinit
        // adapter, viewModel and mainScope.
        initViewModelAndAdapter()
        setupListView()

        mainScope.launch {
            viewModel.networks.collect { list ->
                selectedIndex = list.indexOfFirst { it.isSelected }
                adapter.submitList(list)
            }
        }

        mainScope.launch {
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    is Navigation.Exit -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // The listener is cleared and the scope cancelled before super, so row taps and list
        // updates stop reaching the destroyed activity.
        adapter.onItemClickListener = null
        mainScope.cancel()
        super.onDestroy()
    }

    private fun initViewModelAndAdapter() {
        mainScope = CoroutineScope(Dispatchers.Main)
        // Before the SDK is initialized, a placeholder view model is used instead of one built
        // from DependencyContainer's dependencies.
        viewModel = if (DependencyContainer.isSdkInitialized()) {
            InAppNetworkTestingViewModel(
                GetTestableNetworks(
                    debuggingSuiteRepository = DependencyContainer.debuggingSuiteRepositoryHolder.value,
                    networkStatusService = DependencyContainer.networkStatusService.value,
                ),
                DependencyContainer.adapterRegistryHolder.value,
                SaveSelectedNetwork(DependencyContainer.selectedNetworkRepository.value),
                ClearSelectedNetwork(DependencyContainer.selectedNetworkRepository.value),
            )
        } else {
            NotInitializedInAppNetworkTestingViewModel()
        }
        adapter = NetworksListAdapter()
        // The adapter reports a list position, which onItemClicked compares with selectedIndex.
        adapter.onItemClickListener = { onItemClicked(it) }
    }

    private fun setupListView() {
        findViewById<ListView>(R.id.networksList).apply {
            adapter = this@InAppNetworkTestingActivity.adapter
            // Calls onViewRecycled on every row the ListView recycles. The cast holds because the
            // adapter only ever returns NetworkItemView rows.
            setRecyclerListener { view -> recycleItemView(view) }
        }
    }

    private fun recycleItemView(view: View) {
        (view as NetworkItemView).onViewRecycled()
    }

    private fun onItemClicked(position: Int) {
        // Tapping the row under test offers to stop it. Tapping any other row offers to start
        // testing at that position.
        if (position == selectedIndex) {
            showStopTestDialog()
        } else {
            showStartTestDialog(position)
        }
    }

    /**
     * The tapped position is captured in the positive-button lambda. Cancel only dismisses the
     * dialog and never calls the view model.
     */
    private fun showStartTestDialog(position: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_start_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_start_test) { dialog, which ->
                onStartTestConfirmed(position, dialog, which)
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    private fun showStopTestDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) {
                    dialog, which ->
                onStopTestConfirmed(dialog, which)
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ -> }
            .show()
    }

    private fun onStartTestConfirmed(position: Int, dialog: DialogInterface, which: Int) {
        // Only the list position reaches the view model, so it must refer to the same list the
        // view model last emitted.
        viewModel.onNetworkSelected(position)
    }

    private fun onStopTestConfirmed(dialog: DialogInterface, which: Int) {
        // No position is needed, since at most one network is under test, as selectedIndex
        // reflects.
        viewModel.stopTest()
    }

    companion object {
        fun creationLogMessage() = "Creating InAppNetworkTestingActivity..."

        /**
         * Logs at info level under the debugging suite category, then starts this activity with an
         * explicit intent.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { creationLogMessage() }
            context.startActivity(Intent(context, InAppNetworkTestingActivity::class.java))
        }
    }
}
