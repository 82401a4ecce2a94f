/*
 * Shows the consent state of ad networks as a list grouped under section headers, with networks
 * lacking consent shown in red. launch passes the isLoomit flag through the Intent, and onCreate
 * reads it. onCreate then builds the view model over a consent service fed by the dependency
 * container and collects its networksConsent flow on a scope it owns. Each Success value is
 * rendered by addVendor into the single LinearLayout held by the binding. onDestroy clears the
 * view model and cancels the scope, which ends the collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworkConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CMPVendorsActivity : Activity() {

    companion object {
        /**
         * The isLoomit extra set here is the only source of the flag; its key must match the one
         * onCreate reads.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { creationMessage() }
            val intent = Intent(context, CMPVendorsActivity::class.java)
            intent.putExtra("isLoomit", isLoomit)
            context.startActivity(intent)
        }

        private fun creationMessage(): String = "Creating CMPVendorsActivity..."
    }

    /**
     * All assigned in onCreate; onDestroy reads viewModel and mainScope without checks, so both
     * must be set by then.
     */
    lateinit var viewModel: CMPVendorsViewModel
    lateinit var mainScope: CoroutineScope
    lateinit var binding: CMPVendorsActivityBinding
    var isLoomit = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false when the activity was started without going through launch.
        isLoomit = intent.getBooleanExtra("isLoomit", false)
        // Must come before the binding, whose findViewById lookup needs this layout in place.
        setContentView(R.layout.com_weldedor_layout_activity_cmp_vendors)
        configureActionBar(titleResourceId = R.string.com_weldedor_string_vendors_list, isLoomit = isLoomit)
        viewModel =
            CMPVendorsViewModel(
                GetNetworksConsent(
                    NetworksConsentService(
                        DependencyContainer.debuggingSuiteRepositoryHolder.value,
                        DependencyContainer.x3mNetworkRepositoryHolder.value,
                        DependencyContainer.networkRepository.value,
                        DependencyContainer.networkConfigHolder.value,
                    )
                )
            )
        // Views are changed inside this scope, so its dispatcher has to run on the UI thread; the
        // scope lives until onDestroy cancels it.
        mainScope = CoroutineScope(CoroutineDispatchers().main)
        binding = CMPVendorsActivityBinding.bind(this)

        mainScope.launch {
            // NotAvailable draws nothing. Success appends sections in a fixed order: unsupported,
            // TCF not granted and AC not granted with names in red, then TCF granted and AC
            // granted in the normal color. Views are only appended, never cleared, so a second
            // Success would add its sections again below the first.
            viewModel.networksConsent.collect { networksConsent ->
                when (networksConsent) {
                    NetworksConsent.NotAvailable -> {}
                    is NetworksConsent.Success -> {
                        // A section whose list is empty is skipped entirely, header included; for
                        // example, empty unavailableNetworks plus two TCF-denied networks yields
                        // one header and two red rows.
                        if (!networksConsent.unavailableNetworks.isEmpty()) {
                            // Inflated with attachToRoot false so the parent's layout params
                            // apply, then added explicitly so the header lands before its rows.
                            with(
                                LayoutInflater.from(this@CMPVendorsActivity)
                                    .inflate(
                                        R.layout.com_weldedor_list_item_cpm_list_subtitle,
                                        binding.networksConsentList,
                                        false,
                                    )
                            ) {
                                (this as TextView).text = getString(R.string.com_weldedor_string_unsupported)
                                binding.networksConsentList.addView(this)
                            }
                            // Unsupported networks are drawn as not granted, in red, the same as
                            // the denied sections.
                            networksConsent.unavailableNetworks.forEach { vendor ->
                                addVendor(binding.networksConsentList, vendor, true)
                            }
                        }
                        if (!networksConsent.tcfNotGrantedNetworks.isEmpty()) {
                            with(
                                LayoutInflater.from(this@CMPVendorsActivity)
                                    .inflate(
                                        R.layout.com_weldedor_list_item_cpm_list_subtitle,
                                        binding.networksConsentList,
                                        false,
                                    )
                            ) {
                                (this as TextView).text = getString(R.string.com_weldedor_string_tcf_not_granted)
                                binding.networksConsentList.addView(this)
                            }
                            networksConsent.tcfNotGrantedNetworks.forEach { vendor ->
                                addVendor(binding.networksConsentList, vendor, true)
                            }
                        }
                        if (!networksConsent.acNotGrantedNetworks.isEmpty()) {
                            with(
                                LayoutInflater.from(this@CMPVendorsActivity)
                                    .inflate(
                                        R.layout.com_weldedor_list_item_cpm_list_subtitle,
                                        binding.networksConsentList,
                                        false,
                                    )
                            ) {
                                (this as TextView).text = getString(R.string.com_weldedor_string_ac_not_granted)
                                binding.networksConsentList.addView(this)
                            }
                            networksConsent.acNotGrantedNetworks.forEach { vendor ->
                                addVendor(binding.networksConsentList, vendor, true)
                            }
                        }

                        // Granted sections pass false to addVendor, so their names use the
                        // on-background color instead of red.
                        if (!networksConsent.tcfGrantedNetworks.isEmpty()) {
                            with(
                                LayoutInflater.from(this@CMPVendorsActivity)
                                    .inflate(
                                        R.layout.com_weldedor_list_item_cpm_list_subtitle,
                                        binding.networksConsentList,
                                        false,
                                    )
                            ) {
                                (this as TextView).text = getString(R.string.com_weldedor_string_tcf_granted)
                                binding.networksConsentList.addView(this)
                            }
                            networksConsent.tcfGrantedNetworks.forEach { vendor ->
                                addVendor(binding.networksConsentList, vendor, false)
                            }
                        }
                        if (!networksConsent.acGrantedNetworks.isEmpty()) {
                            with(
                                LayoutInflater.from(this@CMPVendorsActivity)
                                    .inflate(
                                        R.layout.com_weldedor_list_item_cpm_list_subtitle,
                                        binding.networksConsentList,
                                        false,
                                    )
                            ) {
                                (this as TextView).text = getString(R.string.com_weldedor_string_ac_granted)
                                binding.networksConsentList.addView(this)
                            }
                            networksConsent.acGrantedNetworks.forEach { vendor ->
                                addVendor(binding.networksConsentList, vendor, false)
                            }
                        }
                    }
                }
                // Only ends the lambda for this value; the flow keeps being collected until
                // mainScope is cancelled.
                return@collect
            }
        }
    }

    /**
     * Inflates one vendor row, colors its name by consent and appends it to the end of
     * targetLinearLayout, so rows appear in call order.
     */
    fun addVendor(targetLinearLayout: LinearLayout, vendor: NetworkConsent, isNotGranted: Boolean) {
        LayoutInflater.from(this)
            .inflate(R.layout.com_weldedor_list_item_cmp_vendor, targetLinearLayout, false)
            .apply {
                val name = findViewById<TextView>(R.id.name)
                name.text = vendor.networkName
                name.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (isNotGranted) R.color.com_weldedor_color_x3m_red else R.color.com_weldedor_color_on_background,
                    )
                )
                // A null vendorId hides the id line with GONE so it takes no space; otherwise the
                // line is shown and formatted, for example 755 is passed as "755" to the vendor-id
                // string resource.
                vendor.vendorId.let {
                    val vendorView = findViewById<TextView>(R.id.vendorId)
                    if (it == null) vendorView.visibility = View.GONE
                    else {
                        vendorView.visibility = View.VISIBLE
                        vendorView.text = targetLinearLayout.context.getString(R.string.com_weldedor_string_vendor_id, it.toString())
                    }
                }
                targetLinearLayout.addView(this)
            }
    }

    /**
     * Cancelling the scope stops the collector, so no view is added after teardown; both steps run
     * before super.onDestroy.
     */
    override fun onDestroy() {
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    /**
     * The action-bar home arrow closes this screen; other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)

    /**
     * Holds the one view this activity changes; bind must run after setContentView, since it finds
     * the list by id in the activity.
     */
    class CMPVendorsActivityBinding private constructor(val networksConsentList: LinearLayout) {
        companion object {
            fun bind(activity: CMPVendorsActivity) =
                CMPVendorsActivityBinding(activity.findViewById<LinearLayout>(R.id.networks_consent_list))
        }
    }
}
