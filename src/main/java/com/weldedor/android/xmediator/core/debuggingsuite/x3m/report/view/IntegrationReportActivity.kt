/*
 * Shows the integration report screen, which lists the adapters that were found, the networks
 * missing an adapter, or a single error message, and lets the user share the report. On creation
 * it chooses a presenter based on whether DependencyContainer is initialized. It then starts two
 * coroutines on a scope built from the lazyMain dispatcher, which collect the presenter's
 * networkInfo and shareInfo flows. The share menu item only notifies the presenter, and each
 * shareInfo emission is turned into JSON and handed to share. onDestroy cancels the scope before
 * clearing the presenter, so collectors stop before the presenter is torn down.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.IntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation.X3MIntegrationReportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class IntegrationReportActivity : Activity() {

    companion object {

        private fun creatingMessage() = "Creating IntegrationReportActivity..."

        private fun foundAdapterMessage(networkInfo: NetworkStatus.Successful) =
            "Found ${networkInfo.name} adapter version ${networkInfo.adapterVersion}"

        private fun missingAdapterMessage(missingAdapter: NetworkStatus.MissingAdapter) =
            "Missing adapter for ${missingAdapter.name}"

        /**
         * Logs the creation message first, then starts the screen with a plain Intent that carries
         * no extras, so all report data is loaded by the presenter once onCreate runs.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { creatingMessage() }
            val intent = Intent(context, IntegrationReportActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate and read again in onDestroy; touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainScope: CoroutineScope
    /**
     * Set once in onCreate, to either the real view model or the not-initialized variant, and used
     * by the menu handler and onDestroy.
     */
    lateinit var presenter: IntegrationReportContract

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scope must exist before either collector is launched below, and it is cancelled in
        // onDestroy.
        mainScope = CoroutineScope(context = CoroutineDispatchers().lazyMain.value)
        setContentView(R.layout.com_weldedor_layout_activity_integration_report_x3m)
        // The real view model is built only when the container is ready; otherwise a stand-alone
        // presenter is used so the screen can still show a message.
        presenter = if (DependencyContainer.isInitialized()) {
            // Both lazy values are cast to their expected types, so a container holding another
            // type would throw ClassCastException here.
            X3MIntegrationReportViewModel(
                GetNetworksInfo(
                    debuggingSuiteRepository = DependencyContainer.debuggingSuiteRepositoryHolder.value,
                    networkStatusService = DependencyContainer.networkStatusService.value,
                ),
            )
        } else {
            X3MIntegrationReportNotInitialized()
        }

        configureActionBar(R.string.com_weldedor_string_integration_report_label)

        // Each flow gets its own coroutine because collect suspends until its flow ends, and a
        // second collect in the same coroutine would never start.
        mainScope.launch {
            presenter.shareInfo.collect { shareInfo ->
                val json = shareInfo.toJsonString()
                share(
                    title = "Integration report",
                    content = json,
                )
            }
        }

        mainScope.launch {
            presenter.networkInfo.collect { networkInfo ->
                when (networkInfo) {
                    // Both error states go through setErrorMessage, which also hides the
                    // missing-integrations section.
                    NetworkInfo.SdkNotInitialized -> {
                        setErrorMessage(R.string.com_weldedor_string_sdk_integrations_missing_init)
                    }

                    NetworkInfo.Failed -> {
                        setErrorMessage(R.string.com_weldedor_string_sdk_integrations_init_failed)
                    }

                    is NetworkInfo.Success -> {
                        // A success that has no adapters of either kind shows only the empty
                        // message, and no list rows are built.
                        if (networkInfo.hasNoAdapters()) {
                            setErrorMessage(R.string.com_weldedor_string_sdk_integrations_empty)
                        } else {
                            // Found adapters are laid out before missing ones, and each call
                            // appends rows to its own LinearLayout.
                            showIntegratedAdapters(
                                networkInfo.successAdapters
                            )
                            showMissingAdapters(
                                networkInfo.missingAdapters
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the missing-integrations section and shows the error text, but leaves the
     * sdk_integrations list as it is.
     */
    private fun setErrorMessage(message: Int) {
        findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
            visibility = View.VISIBLE
            text = getString(message)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        // Returning true below makes the inflated share item visible in the action bar.
        inflater.inflate(R.menu.com_weldedor_menu_share, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returns true so the event counts as handled, and the actual sharing happens later
            // when shareInfo emits.
            R.id.action_share -> {
                presenter.onShareClicked()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    fun showIntegratedAdapters(
        adapterList: List<NetworkStatus.Successful>
    ) {
        /// Discover list items
        val list: LinearLayout = findViewById(R.id.sdk_integrations)

        // This shows the same empty text as setErrorMessage, but without touching the
        // missing-integrations section.
        if (adapterList.isEmpty()) {
            /// Show empty condition message
            val errorMessage = findViewById<TextView>(R.id.sdk_integrations_error_message)
            errorMessage.visibility = View.VISIBLE
            errorMessage.text =
                resources.getText(R.string.com_weldedor_string_sdk_integrations_empty)
        } else {
            /// Show integrations list
            findViewById<TextView>(R.id.sdk_integrations_error_message).visibility = View.GONE
            adapterList.forEach {
                XMediatorLogger.debug(Category.debuggingSuite) { foundAdapterMessage(it) }
                // Inflating with the list as parent but attachToRoot false gives the row proper
                // layout params, and addView attaches it afterwards.
                val notificationItemView = LayoutInflater.from(this)
                    .inflate(
                        R.layout.com_weldedor_layout_list_item_success_partner,
                        list,
                        false
                    )
                // Bind view with list information
                notificationItemView.findViewById<TextView>(R.id.tv_network_name).text = it.name
                notificationItemView.findViewById<TextView>(R.id.tv_sdk_version).text = it.sdkVersion
                notificationItemView.findViewById<TextView>(R.id.tv_adapter_version).text =
                    it.adapterVersion
                // The icon is looked up by network name, so a row with an unknown name still shows
                // its name and version text.
                notificationItemView
                    .findViewById<RemoteImageView>(R.id.iv_network_image)
                    .setNetworkImageUrlByName(it.name)
                list.addView(notificationItemView)
            }
        }
    }

    fun showMissingAdapters(
        missingAdapterList: List<NetworkStatus.MissingAdapter>,
    ) {
        /// Discover list items
        val list: LinearLayout = findViewById(R.id.adapter_missing_integrations)

        // With no missing adapters, the whole section is hidden, header included, rather than left
        // showing an empty list.
        if (missingAdapterList.isEmpty()) {
            /// Hide missing integrations section
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.GONE
        } else {
            /// Show missing integrations list
            findViewById<View>(R.id.x3m_missing_integrations_view).visibility = View.VISIBLE
            missingAdapterList.forEach {
                XMediatorLogger.debug(Category.debuggingSuite) { missingAdapterMessage(it) }
                // Missing rows use their own layout, which shows the error text in place of the
                // version fields.
                val notificationItemView = LayoutInflater.from(this)
                    .inflate(
                        R.layout.com_weldedor_layout_list_item_missing_partner,
                        list,
                        false
                    )
                notificationItemView.findViewById<TextView>(R.id.tv_network_name).text = it.name
                notificationItemView.findViewById<TextView>(R.id.tv_adapter_error).text = it.error
                notificationItemView
                    .findViewById<RemoteImageView>(R.id.iv_network_image)
                    .setNetworkImageUrlByName(it.name)
                list.addView(notificationItemView)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops both collectors, so no emission reaches the views once the
        // presenter starts clearing.
        mainScope.cancel()
        presenter.onCleared()
        super.onDestroy()
    }
}
