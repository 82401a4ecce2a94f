/*
 * Shows the debugging suite's app-information screen and lets the user share it as JSON. The
 * companion's launch helper starts the activity with a boolean extra. onCreate picks a presenter
 * based on whether the SDK is initialized, then collects two presenter flows on one main-thread
 * coroutine scope. The first flow fills the text views and the second triggers sharing. The share
 * menu item only notifies the presenter, so sharing happens only when that flow emits. onDestroy
 * cancels the scope before clearing the presenter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class AppInfoActivity : Activity() {

    private lateinit var presenter: AppInfoContract
    private lateinit var mainScope: CoroutineScope
    /**
     * Read from the intent extra in onCreate and passed to configureActionBar; it stays false when
     * the extra is absent.
     */
    private var isLoomit = false

    companion object {
        private const val IS_LOOMIT = "isLoomit"

        fun launch(
            context: Context,
            isLoomit: Boolean
        ) {
            XMediatorLogger.info(Category.debuggingSuite) {
                createLogMessage(isLoomit)
            }
            // The extra key here must match the one read back in onCreate, which is why both use
            // the shared constant.
            with(Intent(context, AppInfoActivity::class.java)) {
                putExtra(IS_LOOMIT, isLoomit)
                context.startActivity(this)
            }
        }

        private fun createLogMessage(isLoomit: Boolean) =
            "Creating AppInfoActivity... isLoomit: $isLoomit"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created before the two launches below, since both coroutines run in this scope and stop
        // when onDestroy cancels it.
        mainScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        isLoomit = intent.getBooleanExtra(IS_LOOMIT, false)

        setContentView(R.layout.com_weldedor_layout_activity_app_info)
        configureActionBar(R.string.com_weldedor_string_app_info_label, isLoomit)

        // The dependency lookups in this branch run only once the SDK reports it is initialized;
        // otherwise a presenter that needs none of them is used.
        presenter = if (DependencyContainer.isSdkInitialized()) {
            val getAppInfoAction = GetAppInfo(
                context = DependencyContainer.requireApplication().applicationContext,
                getDebuggingSuiteInfo = DependencyContainer.debuggingSuiteRepositoryHolder.value,
                consentRepository = DependencyContainer.consentRepositoryHolder.value,
                initSettings = DependencyContainer.initSettings,
            )
            AppInfoViewModel(getAppInfo = getAppInfoAction)
        } else {
            AppInfoNotInitialized()
        }

        // Every emission rewrites all fields, so the screen always shows the latest app info
        // rather than merging it with earlier values.
        mainScope.launch {
            presenter.appInfoUI.collect { appInfo ->
                XMediatorLogger.debug(Category.debuggingSuite) { appInfo.toString() }
                findViewById<TextView>(R.id.app_key).text = appInfo.appKey
                findViewById<TextView>(R.id.sdk_version).text = appInfo.sdkVersion
                findViewById<TextView>(R.id.app_version).text = appInfo.appVersion
                // The Unity rows are shown only when a version is present. For example, a value of
                // "1.2" makes both the title and value visible with that text, while null hides
                // both with GONE so they take no space.
                appInfo.unityPackageVersion?.let {
                    findViewById<TextView>(R.id.title_unity_package_version).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.unity_package_version).apply {
                        visibility = View.VISIBLE
                        text = it
                    }
                } ?: run {
                    findViewById<TextView>(R.id.title_unity_package_version).visibility = View.GONE
                    findViewById<TextView>(R.id.unity_package_version).visibility = View.GONE
                }
                findViewById<TextView>(R.id.bundle_id).text = appInfo.bundleId
                findViewById<TextView>(R.id.user_id).text = appInfo.userId
                findViewById<TextView>(R.id.ifa_id).text = appInfo.ifa
                findViewById<TextView>(R.id.xifa_id).text = appInfo.xIfa
                findViewById<TextView>(R.id.debug_settings).text = appInfo.debugSetting
            }
        }
        // This is launched separately so share requests are collected alongside UI updates rather
        // than after that flow ends. Each emission is turned into a JSON string and passed to the
        // share helper under the title "Integration report".
        mainScope.launch {
            presenter.shareAppInfo.collect {
                val jsonData = it.toJsonString()
                this@AppInfoActivity.share("Integration report", jsonData)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.com_weldedor_menu_share, menu)
        // Returning true makes the inflated share menu visible.
        return true
    }

    override fun onDestroy() {
        // The scope is cancelled first so no collector can touch the views or presenter after
        // onCleared runs.
        mainScope.cancel()
        presenter.onCleared()
        super.onDestroy()
    }

    /**
     * The share item is consumed here and forwarded to the presenter, whose share flow drives the
     * actual sharing. Other items fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_share -> {
            presenter.onShareClicked()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
