/*
 * Shows a debugging screen with the current privacy consent values and a summary of which ad
 * networks support or lack consent. onCreate reads the launch flag and sets the layout. It then
 * builds a view model from use cases backed by DependencyContainer holders and binds the views.
 * Last, it starts two coroutines on a main-thread scope: one collects the consent flow and one
 * collects the networks-consent flow, and each writes into the views on every emission. Two copy
 * buttons put the displayed TC and AC strings on the clipboard. onDestroy clears the view model
 * and cancels the scope, so both collectors stop with the activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Started through the companion launch function, which puts EXTRA_IS_LOOMIT on the intent that
 * onCreate reads back.
 */
class PrivacySettingsActivity : Activity() {
    /**
     * Assigned in onCreate. The copy handlers, the collectors and onDestroy all assume onCreate
     * has already run.
     */
    private lateinit var viewModel: PrivacySettingsViewModel
    private lateinit var mainScope: CoroutineScope
    private lateinit var binding: PrivacySettingsActivityBinding
    /**
     * Read from the intent extra, and false when the extra is missing. It is only passed to
     * configureActionBar.
     */
    private var isLoomit: Boolean = false

    /**
     * Holds direct references to the screen's views so the collectors do not repeat findViewById
     * lookups. The private constructor leaves bind as the only way to build one.
     */
    class PrivacySettingsActivityBinding private constructor(
        val buttonCopyTcString: View,
        val buttonCopyAcString: View,
        val tcStringTextView: TextView,
        val acStringTextView: TextView,
        val consentInformationContainer: View,
        val gdprAppliesTextView: TextView,
        val usPrivacyTextView: TextView,
        val hasUserConsentFlagTitle: TextView,
        val hasUserConsentFlag: TextView,
        val usPrivacyFlag: TextView,
        val childDirectedFlag: TextView,
        val cmpIntegrationTitle: View,
        val cmpAutomationRow: View,
        val cmpAutomationValue: TextView,
        val cmpAdapterRow: View,
        val cmpAdapterProvider: TextView,
        val cmpAdapterVersion: TextView,
        val vendorsListButton: View,
        val unsupportedVendors: TextView,
        val notGrantedVendors: TextView
    ) {

        companion object {
            /**
             * Looks each id up on the activity's content view, so it must run after
             * setContentView. A missing id yields a null platform value, and Kotlin rejects that
             * at the constructor's non-null parameters.
             */
            fun bind(activity: PrivacySettingsActivity): PrivacySettingsActivityBinding {
                return with(activity) {
                    PrivacySettingsActivityBinding(
                        findViewById(R.id.button_copy_tcstring),
                        findViewById(R.id.button_copy_ac_string),
                        findViewById(R.id.x3m_tcstring),
                        findViewById(R.id.x3m_additional_consent),
                        findViewById(R.id.x3m_consent_information_container),
                        findViewById(R.id.x3m_gdpr_applies),
                        findViewById(R.id.x3m_us_privacy),
                        findViewById(R.id.x3m_title_has_user_consent_id),
                        findViewById(R.id.x3m_has_user_consent_flag),
                        findViewById(R.id.x3m_us_privacy_flag),
                        findViewById(R.id.x3m_child_directed_flag),
                        findViewById(R.id.cmpIntegrationTitle),
                        findViewById(R.id.cmpAutomationRow),
                        findViewById(R.id.cmpAutomationValue),
                        findViewById(R.id.cmpAdapterRow),
                        findViewById(R.id.cmpAdapterProvider),
                        findViewById(R.id.cmpAdapterVersion),
                        findViewById(R.id.vendorsListButton),
                        findViewById(R.id.unsupportedVendors),
                        findViewById(R.id.notGrantedVendors)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)
        configureActionBar(
            titleResourceId = R.string.com_weldedor_string_privacy_settings,
            isLoomit = isLoomit,
        )
        // Must come before bind at the binding step, because the lookups search this layout.
        setContentView(R.layout.com_weldedor_layout_activity_privacy_settings)
        // Both use cases draw on the same debuggingSuiteRepository and consentApi holders. The
        // networks use case also reads the network and placement repositories.
        viewModel =
            PrivacySettingsViewModel(
                getConsent =
                    GetConsent(
                        debuggingSuiteRepository =
                            DependencyContainer.debuggingSuiteRepositoryHolder.value,
                        consentRepository = DependencyContainer.consentRepositoryHolder.value,
                        consentResolver = DependencyContainer.networkConfigHolder.value
                    ),
                getNetworksConsent =
                    GetNetworksConsent(
                        NetworksConsentService(
                            debuggingSuiteRepository = DependencyContainer.debuggingSuiteRepositoryHolder.value,
                            x3MNetworkRepository = DependencyContainer.x3mNetworkRepositoryHolder.value,
                            networksRepository = DependencyContainer.networkRepository.value,
                            consentResolver = DependencyContainer.networkConfigHolder.value
                        )
                    )
            )
        // Uses the main dispatcher so collectors can touch views directly. The scope is cancelled
        // in onDestroy.
        mainScope = CoroutineScope(CoroutineDispatchers().lazyMain.value)
        binding = PrivacySettingsActivityBinding.bind(this)
        binding.buttonCopyTcString.setOnClickListener { copyTcString() }
        binding.buttonCopyAcString.setOnClickListener { copyAcString() }
        // Each emission rewrites the whole consent section. The container becomes visible on the
        // first emission, so it stays unchanged until consent arrives.
        mainScope.launch {
            viewModel.getConsent().collect { consent ->
                binding.consentInformationContainer.visibility = View.VISIBLE
                // A null gdprApplies shows "N/D". Otherwise the boolean prints as "true" or
                // "false".
                binding.gdprAppliesTextView.text = consent.gdprApplies?.toString() ?: "N/D"
                // Blank strings count as absent. For example, a tcString of "  " shows "N/D" and
                // hides the copy button. INVISIBLE keeps the button's space in the layout, so the
                // row does not shift.
                binding.tcStringTextView.text =
                    if (!consent.tcString.isNullOrBlank()) {
                        binding.buttonCopyTcString.visibility = View.VISIBLE
                        consent.tcString
                    } else {
                        binding.buttonCopyTcString.visibility = View.INVISIBLE
                        "N/D"
                    }
                binding.acStringTextView.text =
                    if (!consent.acString.isNullOrBlank()) {
                        binding.buttonCopyAcString.visibility = View.VISIBLE
                        consent.acString
                    } else {
                        binding.buttonCopyAcString.visibility = View.INVISIBLE
                        "N/D"
                    }
                binding.usPrivacyTextView.text = consent.usPrivacyString ?: "N/D"
                // Checks only for null, not blank. The has-user-consent rows are shown only when
                // no TC string exists at all, and an empty string still hides them.
                if (consent.tcString == null) {
                    binding.hasUserConsentFlagTitle.visibility = View.VISIBLE
                    binding.hasUserConsentFlag.visibility = View.VISIBLE
                    // A null hasUserConsent prints "N/D"; the doNotSell and isChildDirected flags
                    // below follow the same rule.
                    val hasUserConsent = consent.consentInformation.hasUserConsent
                    if (hasUserConsent == null) {
                        binding.hasUserConsentFlag.text = "N/D"
                    } else {
                        binding.hasUserConsentFlag.text = hasUserConsent.toString()
                    }
                } else {
                    binding.hasUserConsentFlagTitle.visibility = View.GONE
                    binding.hasUserConsentFlag.visibility = View.GONE
                }

                val doNotSell = consent.consentInformation.doNotSell
                if (doNotSell == null) {
                    binding.usPrivacyFlag.text = "N/D"
                } else {
                    binding.usPrivacyFlag.text = doNotSell.toString()
                }

                val isChildDirected = consent.consentInformation.isChildDirected
                if (isChildDirected == null) {
                    binding.childDirectedFlag.text = "N/D"
                } else {
                    binding.childDirectedFlag.text = isChildDirected.toString()
                }

                // Updates the CMP rows and the vendors button from the same emission, so both
                // sections always reflect one consent value.
                updateCmpIntegrationSection(consent)
            }
        }
        // NotAvailable leaves the vendor views as they were, including any values from an earlier
        // Success.
        mainScope.launch {
            viewModel.getNetworksConsent().collect {
                when (it) {
                    NetworksConsent.NotAvailable -> Unit
                    is NetworksConsent.Success -> {
                        // The listener is replaced on each Success, so a click always passes the
                        // latest networks-consent value.
                        binding.vendorsListButton.setOnClickListener{
                            CMPVendorsActivity.launch(this@PrivacySettingsActivity, isLoomit)
                        }
                        // Hidden when no networks are unsupported. Otherwise the count is
                        // formatted into the string resource, for example 3 networks gives a count
                        // of 3.
                        if (it.unavailableNetworks.isEmpty()) {
                            binding.unsupportedVendors.visibility = View.GONE
                        } else {
                            binding.unsupportedVendors.text =
                                getString(R.string.com_weldedor_string_count_unsupported_vendors,
                                    it.unavailableNetworks.size)
                            binding.unsupportedVendors.visibility = View.VISIBLE
                        }
                        val notGrantedTcfCount = it.tcfNotGrantedNetworks.size
                        val notGrantedAcCount = it.acNotGrantedNetworks.size
                        // Sums the two list sizes. For example, 2 TCF and 1 AC not-granted
                        // networks give 3. A network listed in both is counted once per list.
                        val notGrantedCount = notGrantedTcfCount + notGrantedAcCount
                        if (notGrantedCount == 0) {
                            binding.notGrantedVendors.visibility = View.GONE
                        } else {
                            binding.notGrantedVendors.text =
                                getString(R.string.com_weldedor_string_count_not_granted_vendors,
                                    notGrantedCount)
                            binding.notGrantedVendors.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the text shown in the view rather than the consent field. The button is visible only
     * when that text is a real TC string, not "N/D".
     */
    private fun copyTcString() {

        // Get the text from the text view
        val s = binding.tcStringTextView.text.toString()

        // Get text from string resources
        val text = getString(R.string.com_weldedor_string_iab_tcstring_copied)

        // Copy the text to the Clipboard
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The label identifies the clip; only the plain text s is pasted.
        val clip = ClipData.newPlainText("IABTCF_TCString", s)
        clipboard.setPrimaryClip(clip)
        // Show a toast to the user
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Mirrors copyTcString, but reads the AC text view and uses its own label and toast message.
     */
    private fun copyAcString() {
        // Get the text from the text view
        val s = binding.acStringTextView.text.toString()

        // Get text from string resources
        val text = getString(R.string.com_weldedor_string_iab_addtl_copied)

        // Copy the text to the Clipboard
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("IABTCF_AddtlConsent", s)
        clipboard.setPrimaryClip(clip)

        // Show a toast to the user
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Clears the view model, then cancels the scope, then calls super. This stops both collectors
     * before the activity is torn down.
     */
    override fun onDestroy() {
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's home button closes the screen. Other items go to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fills the CMP integration rows and the vendors-list button's visibility from a single
     * Consent value.
     */
    private fun updateCmpIntegrationSection(consent: Consent) {
        val isEnabled = consent.consentInformation.isCMPAutomationEnabled

        // The automation row always shows enabled or disabled. The adapter row below appears only
        // when automation is enabled.
        binding.cmpAutomationValue.setText(
            if (isEnabled) {
                getString(R.string.com_weldedor_string_cmp_automation_enabled)
            } else {
                getString(R.string.com_weldedor_string_cmp_automation_disabled)
            }
        )

        if (isEnabled) {
            binding.cmpAdapterRow.visibility = View.VISIBLE
            val result = consent.cmpAutomationResult
            // A null result and a NoAdapter status lead to the same red "adapter missing" text,
            // with the version hidden.
            if (result == null || result.status == CMPAutomationResult.ConsentStatus.InvalidClassname) {
                // Automation enabled but no adapter: show a warning to the developer.
                binding.cmpAdapterProvider.text = getString(R.string.com_weldedor_string_cmp_adapter_missing)
                binding.cmpAdapterProvider.setTextColor(getColor(R.color.com_weldedor_color_x3m_red))
                binding.cmpAdapterVersion.visibility = View.GONE
            } else {
                val providerName = result.cmpProviderName
                // A result without a provider name is also shown as missing. This keeps a version
                // from appearing without its provider.
                if (providerName == null) {
                    binding.cmpAdapterProvider.text = getString(R.string.com_weldedor_string_cmp_adapter_missing)
                    binding.cmpAdapterProvider.setTextColor(getColor(R.color.com_weldedor_color_x3m_red))
                    binding.cmpAdapterVersion.visibility = View.GONE
                } else {
                    binding.cmpAdapterProvider.text = providerName
                    // Resets the color, because a previous emission may have turned this text red.
                    binding.cmpAdapterProvider.setTextColor(getColor(R.color.com_weldedor_color_on_background))
                    // The version is shown as given, even if it is null.
                    binding.cmpAdapterVersion.text = result.cmpProviderVersion
                    binding.cmpAdapterVersion.visibility = View.VISIBLE
                }
            }
        } else {
            binding.cmpAdapterRow.visibility = View.GONE
        }

        // Uses isNullOrEmpty, unlike the blank check for the text views. For example, a tcString
        // of "  " shows "N/D" but keeps the vendors button visible.
        val hasVendorList = !consent.tcString.isNullOrEmpty() || !consent.acString.isNullOrEmpty()
        if (hasVendorList) {
            binding.vendorsListButton.visibility = View.VISIBLE
        } else {
            binding.vendorsListButton.visibility = View.GONE
        }
    }

    companion object {
        const val EXTRA_IS_LOOMIT = "isLoomit"

        /**
         * Puts the flag on the intent and starts the activity from the given context.
         */
        fun launch(context: Context, isLoomit: Boolean) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating PrivacySettingsActivity... isLoomit: $isLoomit" }
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            intent.putExtra(EXTRA_IS_LOOMIT, isLoomit)
            context.startActivity(intent)
        }
    }
}
