/*
 * Shows a live list of debugging-suite events and opens a detail screen for a tapped event.
 * onCreate reads the flag from the intent, builds the view model, scopes and adapter in
 * setupFields, binds the list, then streams the view model's latestEvents into the adapter. Rows
 * register per-row actions that collect a shared ticker flow inside tickerScope, so going to the
 * background can stop all of them at once while mainScope keeps collecting. onDestroy clears the
 * view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.banner.AppVisibility
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.EventViewerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal class EventViewerActivity : Activity() {

    /**
     * Read from the launching intent (false when the extra is absent) and passed on to the action
     * bar and to the detail screen.
     */
    private var isLoomit: Boolean = false

    private lateinit var binding: EventViewerActivityBinding
    private lateinit var viewModel: EventViewerViewModel
    private lateinit var mainScope: CoroutineScope
    private lateinit var tickerScope: CoroutineScope
    private lateinit var appVisibilityState: AppVisibilityState
    private lateinit var adapter: EventViewerAdapter
    /**
     * Stays null until the first Foreground emission, so a row action launched before then finds
     * nothing to collect and its coroutine ends at once.
     */
    private var tickerFlow: Flow<Unit>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        setContentView(R.layout.com_weldedor_layout_activity_event_viewer)
        configureActionBar(
            titleResourceId = R.string.com_weldedor_string_event_viewer,
            isLoomit = isLoomit,
        )
        // setupFields must run first because bindViews reads the lateinit adapter it assigns;
        // reversing the calls would throw an UninitializedPropertyAccessException.
        setupFields()
        bindViews()

        mainScope.launch {
            viewModel.latestEvents.collect { events ->
                adapter.updateData(events)
            }
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scopes are cancelled.
        viewModel.onCleared()

        mainScope.cancel()
        tickerScope.cancel()

        super.onDestroy()
    }

    private fun bindViews() {
        binding = EventViewerActivityBinding.bind(this)
        binding.eventsList.adapter = adapter
        // When the ListView recycles a row that is a ViewerEventView, the row is told so it can
        // stop its work; the safe cast makes any other view a no-op.
        binding.eventsList.setRecyclerListener { (it as? ViewerEventView)?.onViewRecycled() }
    }

    private fun setupFields() {
        viewModel = EventViewerViewModel(
            getLatestEvents = GetLatestEvents(
                repository = DependencyContainer.eventViewerRepository,
                network = DependencyContainer.placementRepositoryHolder.value,
            ),
            eventMapper = ViewerEventMapper(),
        )

        // Two scopes on the same dispatcher let the ticker work be cancelled without stopping the
        // visibility and event collectors that live in mainScope.
        mainScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        tickerScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        appVisibilityState = AppVisibilityState()

        // Tickers only run while the app is visible; returning to the foreground restarts them.
        mainScope.launch {
            appVisibilityState.visibilityFlow.collect {
                when (it) {
                    AppVisibility.Foreground -> {
                        // Running ticker collectors were cancelled on the last Background, so the
                        // flow is replaced and notifyDataSetChanged makes the list rebind its
                        // visible rows.
                        tickerFlow = tickerFlow(500.milliseconds)
                        adapter.notifyDataSetChanged()
                    }

                    AppVisibility.Background -> {
                        // cancelChildren stops every running ticker collector but leaves the scope
                        // active, so later launches from the adapter still work; cancel() would
                        // refuse them.
                        tickerScope.coroutineContext.cancelChildren()
                    }
                }
            }
        }

        // The first lambda runs a row's action on every tick of the current ticker, every 500 ms
        // while in the foreground. The second opens the detail screen for the event's placementId.
        adapter = EventViewerAdapter(
            { viewAction -> tickerScope.launch { tickerFlow?.collect { viewAction() } } },
            { viewerEvent -> EventViewerDetailActivity.launch(this, viewerEvent.placementId, isLoomit) },
        )
    }

    companion object {
        const val EXTRA_IS_LOOMIT = "isLoomit"

        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating EventViewerActivity... isLoomit: $isLoomit" }
            val intent = Intent(context, EventViewerActivity::class.java)
            intent.putExtra(EXTRA_IS_LOOMIT, isLoomit)
            context.startActivity(intent)
        }
    }

    /**
     * bind looks the list up by id, so it only works after setContentView has run.
     */
    class EventViewerActivityBinding private constructor(val eventsList: ListView) {
        companion object {
            fun bind(activity: EventViewerActivity): EventViewerActivityBinding {
                return EventViewerActivityBinding(
                    eventsList = activity.findViewById(R.id.eventsList)
                )
            }
        }
    }
}
