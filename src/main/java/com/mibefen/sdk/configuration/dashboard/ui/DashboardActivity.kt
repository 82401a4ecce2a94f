/*
 * Shows a tabbed dashboard screen with four sections, each a RecyclerView fed by its own
 * SectionAdapter. The launching intent carries an AdSdk id, which is handed to the view model
 * before it is initialized. While the screen is started, one parent coroutine collects four
 * view-model flows and pushes each emission into the matching section's adapter. Stopping the
 * screen cancels that parent and its children. Tab clicks store the chosen SectionType, and every
 * piece of tab styling and section visibility is then redrawn from that single field.
 */
package com.mibefen.sdk.configuration.dashboard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import p.sdk.adnetwork.AppScope
import p.haeg.adnetwork.DashboardViewModel
import p.sdk.adnetwork.SectionAdapter
import p.sdk.adnetwork.SectionType

class DashboardActivity : Activity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets the caller pass any Context, not only an Activity. The SDK
         * travels as its id under "MEDIATION" and is turned back into an AdSdk in onCreate.
         */
        fun start(context: Context, mediation: AdSdk) {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("MEDIATION", mediation.id)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    private val presenter: DashboardViewModel by lazy {
        DashboardViewModel()
    }

    /**
     * Lazy, so findViewById runs on first access, which must come after setContentView. Each entry
     * pairs a RecyclerView that may be absent from the layout with an adapter that always exists.
     */
    private val sections: MutableMap<SectionType, SectionRecyclerAndAdapter> by lazy {
        mutableMapOf(
            SectionType.GENERAL_INFO to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_general_info_section),
                SectionAdapter()
            ),
            SectionType.MEDIATIONS to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_mediations_section),
                SectionAdapter()
            ),
            SectionType.AD_NETWORKS to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_ad_networks_section),
                SectionAdapter()
            ),
            SectionType.FEATURES to SectionRecyclerAndAdapter(
                findViewById(R.id.rv_features_test_section),
                SectionAdapter()
            )
        )
    }

    private val doneButton: TextView? by lazy { findViewById(R.id.btn_done) }
    private val tabGeneralInfo: TextView by lazy { findViewById(R.id.tab_general_info) }
    private val tabMediations: TextView by lazy { findViewById(R.id.tab_mediations) }
    private val tabAdNetworks: TextView by lazy { findViewById(R.id.tab_ad_networks) }
    private val tabFeatures: TextView by lazy { findViewById(R.id.tab_features) }
    private val tabSeparator1: View? by lazy { findViewById(R.id.tab_separator1) }
    private val tabSeparator2: View? by lazy { findViewById(R.id.tab_separator2) }
    private val tabSeparator3: View? by lazy { findViewById(R.id.tab_separator3) }
    private val featuresDisclaimer: TextView? by lazy { findViewById(R.id.tv_features_test_disclaimer) }
    /**
     * The only tab state. updateSelectedTab derives tab colors, section visibility, the disclaimer
     * and the separators from it alone.
     */
    private var selectedTab: SectionType = SectionType.GENERAL_INFO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        setContentView(R.layout.activity_dashboard)

        // A missing intent or extra yields -1, which goes to AdSdk.valueFrom. setAdSdk must run
        // before initialize.
        presenter.setAdSdk(AdSdk.valueFrom(intent?.getIntExtra("MEDIATION", -1)))
        presenter.initialize()
        initViews()
        updateSelectedTab()
    }

    override fun onDestroy() {
        presenter.logDashboardInfo()
        super.onDestroy()
    }


    private fun initViews() {
        doneButton?.setOnClickListener {
            onCloseClicked(it)
        }

        sections.values.forEach {
            val (rv, adapter) = it
            // Sections whose RecyclerView is missing are skipped. Their adapter still receives
            // items from onStart but is never attached to a view.
            if (rv == null) return@forEach
            rv.adapter = adapter
        }

        // The click handler only records the section type, so this pairing must match the when
        // mapping in updateSelectedTab.
        listOf(
            tabGeneralInfo to SectionType.GENERAL_INFO,
            tabMediations to SectionType.MEDIATIONS,
            tabAdNetworks to SectionType.AD_NETWORKS,
            tabFeatures to SectionType.FEATURES
        ).forEach { (view, sectionType) ->
            view.setOnClickListener {
                onTabClicked(sectionType, it)
            }
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onTabClicked(tab: SectionType, view: View) {
        selectedTab = tab
        updateSelectedTab()
    }

    private var loadJob: Job? = null

    override fun onStart() {
        super.onStart()
        // Cancelling any earlier job first means repeated onStart calls never leave two collectors
        // writing to the same adapters.
        loadJob?.cancel()
        // Runs on Main because adapter updates touch views. AppScope is not tied to this activity,
        // so onStop's cancel is what ends collection.
        loadJob = AppScope.scope.launch(Dispatchers.Main) {
            listOf(
                SectionType.GENERAL_INFO to presenter.generalInfoFlow,
                SectionType.MEDIATIONS to presenter.mediationStatusFlow,
                SectionType.AD_NETWORKS to presenter.adNetworksFlow,
                SectionType.FEATURES to presenter.featuresFlow
            ).forEach {
                val sectionType = it.first
                val flow = it.second

                // Each flow collects in its own child coroutine, so one endless flow never blocks
                // the next. Cancelling loadJob cancels all four.
                launch {
                    flow.collectLatest {
                        // collectLatest abandons an unfinished block when a newer value arrives. A
                        // null emission becomes an empty list, clearing that section.
                        sections[sectionType]?.adapter?.setItems(it ?: emptyList())
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        loadJob?.cancel()
    }

    private fun updateSelectedTab(): Unit {
        // Every tab is reset to black on transparent first, so the previously selected tab loses
        // its highlight.
        listOf(
            tabGeneralInfo,
            tabMediations,
            tabAdNetworks,
            tabFeatures
        ).forEach { tab ->
            tab.setTextColor(ResourcesCompat.getColor(resources, android.R.color.black, null))
            tab.setBackgroundResource(android.R.color.transparent)
        }

        val selectedTabView = when (selectedTab) {
            SectionType.GENERAL_INFO -> tabGeneralInfo
            SectionType.MEDIATIONS -> tabMediations
            SectionType.AD_NETWORKS -> tabAdNetworks
            SectionType.FEATURES -> tabFeatures
        }

        // Only the selected section stays VISIBLE and the rest are GONE. Sections without a
        // RecyclerView are skipped.
        sections.forEach { (sectionType, section) ->
            val recyclerView = section.rv ?: return@forEach
            recyclerView.visibility = if (sectionType == selectedTab) View.VISIBLE else View.GONE
        }

        featuresDisclaimer?.visibility = if (selectedTab == SectionType.FEATURES) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A separator is hidden when one of the two tabs next to it is selected
        tabSeparator1?.visibility =
            if (listOf(SectionType.GENERAL_INFO, SectionType.MEDIATIONS).contains(selectedTab)) {
                View.GONE
            } else {
                View.VISIBLE
            }

        tabSeparator2?.visibility =
            if (listOf(SectionType.MEDIATIONS, SectionType.AD_NETWORKS).contains(selectedTab)) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Example: with FEATURES selected, only this separator is hidden, and separators 1 and 2
        // stay visible.
        tabSeparator3?.visibility =
            if (listOf(SectionType.AD_NETWORKS, SectionType.FEATURES).contains(selectedTab)) {
                View.GONE
            } else {
                View.VISIBLE
            }

        // Applied after the reset loop so the selected tab ends with white text on
        // dashboard_selected_tab_bg.
        selectedTabView?.let { tabView ->
            tabView.setTextColor(ResourcesCompat.getColor(tabView.resources, android.R.color.white, null))
            tabView.setBackgroundResource(R.drawable.dashboard_selected_tab_bg)
        }
    }

    /**
     * Being a data class gives the componentN functions used by the (rv, adapter) destructuring in
     * initViews.
     */
    private data class SectionRecyclerAndAdapter(
        val rv: RecyclerView?,
        val adapter: SectionAdapter
    )
}
