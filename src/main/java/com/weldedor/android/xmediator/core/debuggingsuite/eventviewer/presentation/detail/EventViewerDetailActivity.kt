/*
 * Shows the detail list of events for one placement on a debugging screen. launch puts the
 * placement id and a flag into an intent. onCreate reads them back, builds the view model from
 * objects in DependencyContainer and binds the list view. It then starts coroutines on mainScope
 * that feed view model events into the adapter and open a share sheet whenever shareInfo emits.
 * App visibility changes are also collected, and a change to background cancels the running
 * children of tickerScope. onDestroy clears the view model and cancels both scopes, which ends
 * every collector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter.EventViewerDetailAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.PlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

internal class EventViewerDetailActivity : Activity() {
    /**
     * Read from the intent in onCreate and passed to configureActionBar; it stays false when the
     * extra is absent.
     */
    private var isLoomit: Boolean = false

    // region UI elements
    private lateinit var binding: EventViewerDetailActivityBinding
    // endregion

    // region UI Scopes
    private lateinit var appVisibilityState: AppVisibilityState
    /**
     * Both scopes run on the main dispatcher, so collectors can touch the adapter and views
     * directly.
     */
    private lateinit var mainScope: CoroutineScope
    /**
     * tickerScope is kept apart so its children can be cancelled on background without stopping
     * the collectors in mainScope.
     */
    private lateinit var tickerScope: CoroutineScope
    // endregion

    // region App state
    private lateinit var viewModel: EventViewerDetailViewModel
    // endregion

    // region Adapters
    private lateinit var adapter: EventViewerDetailAdapter
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        // The layout must be set before setupEventsList, because the binding finds eventsList with
        // findViewById and would otherwise get null.
        setContentView(R.layout.com_weldedor_layout_activity_event_viewer_detail)
        configureActionBar(
            R.string.com_weldedor_string_event_viewer,
            isLoomit,
        )

        // region Setup
        mainScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        tickerScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        appVisibilityState = AppVisibilityState()

        val isInitializing = DependencyContainer.initializing.get()
        // The !! throws if the activity starts without EXTRA_PLACEMENT_ID; launch always puts it.
        val placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID)!!
        viewModel = EventViewerDetailViewModel(
            placementId = placementId,
            getPlacementDetails =
                GetPlacementDetails(
                    DependencyContainer.eventViewerRepository,
                    DependencyContainer.placementRepositoryHolder.value,
                ),
            viewerEventMapper = ViewerEventMapper(),
        )

        // Created before setupEventsList attaches it and before the events collector calls
        // updateData on it.
        adapter = EventViewerDetailAdapter()
        // endregion

        // region Subscriptions
        mainScope.launch {
            // This collect suspends for as long as mainScope lives and hands each visibility value
            // to onAppVisibilityChanged.
            appVisibilityState.visibilityFlow.collect { onAppVisibilityChanged(it) }
        }
        // endregion

        setupEventsList()

        // region Observers
        mainScope.launch {
            // Each emission replaces the adapter's rows with that value's detailEvents.
            viewModel.events.collect { data ->
                adapter.updateData(data.detailEvents)
            }
        }

        mainScope.launch {
            viewModel.shareInfo.collect {
                // The emitted value is turned into text with toString and shared under the title
                // "Event Viewer".
                share("Event Viewer", it.toString())
            }
        }
        // endregion
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true shows the inflated share item, whose clicks onOptionsItemSelected
        // handles.
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onDestroy() {
        // The view model is cleared first, then both scopes are cancelled, so no collector updates
        // the adapter or opens a share after destruction.
        viewModel.onCleared()
        mainScope.cancel()
        tickerScope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_share -> {
                // This only notifies the view model; the share sheet opens later, when shareInfo
                // emits to the collector set up in onCreate.
                viewModel.onShareClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private fun setupEventsList() {
        binding = EventViewerDetailActivityBinding.bind(this)
        with(binding) {
            eventsList.adapter = adapter
            // ListView calls the listener when a row moves to its scrap heap.
            eventsList.setRecyclerListener(::recycleEventView)
        }
    }

    /**
     * The safe cast skips rows that are not ViewerEventView, and a null view does nothing.
     */
    private fun recycleEventView(view: View?) {
        (view as? ViewerEventView)?.onViewRecycled()
    }

    /**
     * Holds the views the activity needs, looked up once from the inflated layout.
     */
    class EventViewerDetailActivityBinding private constructor(
        val eventsList: ListView,
    ) {
        companion object {
            fun bind(activity: EventViewerDetailActivity): EventViewerDetailActivityBinding {
                val eventsList = activity.findViewById<ListView>(R.id.eventsList)
                return EventViewerDetailActivityBinding(eventsList)
            }
        }
    }

    private fun onAppVisibilityChanged(appVisibility: AppVisibility) {
        when (appVisibility) {
            AppVisibility.Foreground -> {
                // Collects tickerFlow with a 500 ms period and asks the adapter to redraw all rows
                // on each tick.
                tickerScope.launch {
                    tickerFlow(500.milliseconds).collect { adapter.notifyDataSetChanged() }
                }
            }
            AppVisibility.Background -> {
                // cancelChildren stops the running jobs but leaves tickerScope usable, unlike the
                // cancel in onDestroy.
                tickerScope.coroutineContext.cancelChildren()
            }
        }
    }

    companion object {
        /**
         * These keys must match between launch and onCreate, or the !! read of the placement id
         * fails.
         */
        const val EXTRA_PLACEMENT_ID = "weldedor-param-placement-id"
        const val EXTRA_IS_LOOMIT = "isLoomit"
        fun launch(
            context: Context,
            placementId: String,
            isLoomit: Boolean,
        ) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating EventViewerDetailActivity... isLoomit: $isLoomit" }
            val eventViewerDetailIntent =
                Intent(context, EventViewerDetailActivity::class.java).apply {
                    putExtra(EXTRA_PLACEMENT_ID, placementId)
                    putExtra(EXTRA_IS_LOOMIT, isLoomit)
                }
            // Starts the activity, whose onCreate reads both extras.
            context.startActivity(eventViewerDetailIntent)
        }
    }
}
