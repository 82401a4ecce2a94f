/*
 * Public entry point of the SDK, exposed to Java as static methods through @JvmStatic. Every call
 * goes through DependencyContainer. initialize may set up the container and then hands everything
 * to the consent settings holder. The consent, user property and debugging suite calls read
 * holders from that same container. Setters write on new IO coroutines while getters read
 * synchronously.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import android.content.Context
import android.util.Log
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.di.DependencyContainer
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.DebuggingSuiteActivity
import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object XMediatorSdk {

    /**
     * Initiates the xMediator initialization with the given InitSettings
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings = InitSettings(),
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit = {}
    ) {
        // Runs before the consent step, so that when the toggle allows it the container is set up
        // before its consent settings holder is read below.
        initializeSdkDependencies(activity, appKey, initSettings)

        // Both callbacks are passed on unchanged and this method never calls them itself, so
        // results arrive only through the holder's start.
        DependencyContainer.consentSettingsHolder.value
            .start(
                activity,
                appKey,
                initSettings,
                initCallback,
                mediationCallback
            )
    }

    private fun initializeSdkDependencies(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings
    ) {
        // When the consecutive-initialization toggle is on, the container is not initialized here
        // and initialize goes straight to the consent step; otherwise the container receives the
        // application, not the activity.
        if (XMediatorToggles.isFixConsecutiveInitializationEnabled.not()) {
            DependencyContainer.initialize(
                activity.application,
                appKey,
                initSettings
            )
        }
    }

    /**
     * Opens the Debugging Suite. The xMediator SDK should be initialized before calling this.
     *
     * @param context A context used to start the Debugging Suite activity.
     */
    @JvmStatic
    fun openDebuggingSuite(context: Context) {
        // Without initialization the call only logs an error and returns, so no activity starts
        // and the repository is not touched.
        if (!DependencyContainer.isSdkInitialized()) {
            Log.e(
                "[XMed:DebuggingSuite]",
                "XMediator SDK is not initialized yet. Please initialize XMediator SDK before opening the Debugging Suite"
            )
            return
        }
        // The same holder serves three calls in a fixed order: init, then marking the suite as
        // opened, then the scope check that picks which activity starts with the given context.
        DependencyContainer.debuggingSuiteRepositoryHolder.value.init()
        DependencyContainer.debuggingSuiteRepositoryHolder.value.setDebuggingSuiteOpened()
        if (DependencyContainer.debuggingSuiteRepositoryHolder.value.isLoomitScope) {
            LoomitDebuggingSuiteActivity.launch(context)
        } else {
            DebuggingSuiteActivity.launch(context)
        }
    }

    /**
     * Method to set the consent information collected by your CMP to the xMediator sdk.
     *
     * @param consentInformation An object representing the status of the consent.
     */
    @JvmStatic
    fun setConsentInformation(consentInformation: ConsentInformation) {
        // The save runs on a new IO coroutine, so this method returns before the repository has
        // stored the value.
        CoroutineScope(Dispatchers.IO).launch {
            val consentRepository: ConsentRepository = DependencyContainer.consentRepositoryHolder.value
            consentRepository.saveConsentInformation(consentInformation)
        }
    }

    /**
     * Method to get the consent collected by xMediator sdk.
     *
     * @return A ConsentInformation object representing the user's consent status.
     */
    @JvmStatic
    fun getConsentInformation(): ConsentInformation {
        val consentRepository = DependencyContainer.consentRepositoryHolder.value
        return consentRepository.getConsentInformation()
    }

    /**
     * Method to set the user properties to the SDK.
     *
     * @param userProperties An instance of the [UserProperties] class containing user's properties.
     */
    @JvmStatic
    fun setUserProperties(userProperties: UserProperties) {
        CoroutineScope(Dispatchers.IO).launch {
            // The new properties are set after this method returns, so an immediate
            // getUserProperties may still see the previous value.
            DependencyContainer.userProperties.set(userProperties)
        }
    }

    internal fun getUserProperties(): UserProperties = DependencyContainer.userProperties.value

    /**
     * Method to check if the xMediator SDK is initialized.
     *
     * This method can be called to verify the initialization status of the xMediator SDK.
     *
     * @return true if the xMediator SDK is initialized, false otherwise.
     */
    @JvmStatic
    fun isInitialized(): Boolean = DependencyContainer.logInitializationState()
}
