/*
 * Adds identifying values to every outgoing request: app and organization ids split from the app
 * key, platform, xIfa, user id, country, placement id and initialization state. The xIfa, user and
 * country values are cached in companion fields shared by all instances. Each one is looked up in
 * a blocking coroutine only while it is empty, then reused. When the developer-settings toggle is
 * on and a custom country code is set, the xcountry and xregion cookies are overwritten first.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.domain.initialization.InitContext
import com.drabenex.xmediator.core.domain.initialization.InitState
import com.drabenex.xmediator.core.domain.initialization.InitializerContract
import com.drabenex.xmediator.core.domain.tracking.SessionDataSource
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AppStatusProvider
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper

import en.runBlocking

import java.net.CookieManager

import xn.Interceptor
import xn.Response

/**
 * Interceptor that adds common headers to all requests.
 */
class HeaderInterceptor(
    private val appKey: String,
    private val xIfaProvider: SessionDataSource,
    private val userPropertiesService: UserPropertiesService,
    private val deviceProvider: AppStatusProvider,
    private val cookieManager: CookieManager,
) : Interceptor {

    private val sessionParamsRepository: InitContext = InitializationRepository
    private val initializer: InitializerContract = DependencyContainer.consentSettingsHolder()

    override fun intercept(chain: Interceptor.Chain): Response {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            val customCountryCode: String? = DeveloperSettingsHelper.getCustomCountryCode()
            if (customCountryCode != null) {
                val cookies = cookieManager.cookieStore.cookies
                val xCountryCookie = cookies.firstOrNull { it.name == "xcountry" }
                xCountryCookie?.value = customCountryCode
                val xRegionCookie = cookies.firstOrNull { it.name == "xregion" }
                xRegionCookie?.value = "1"
            }
        }
        // Every "-android" is removed, then the key is split at the first dash only. For example,
        // "o1-a1-b1-android" becomes "o1-a1-b1", giving organizationId "o1" and appId "a1-b1". A
        // key with no dash yields the same string for both ids.
        val replace = appKey.replace("-android", "").split("-", limit = 2)
        val organizationId = replace.first()
        val appId = replace.last()
        // runBlocking holds the calling thread until the lookups finish. Because of the cache,
        // this cost usually falls only on the first request. A null user id is stored as "", so it
        // is looked up again on every request.
        runBlocking {
            userId = userId.ifEmpty {
                null
            }
                ?: userPropertiesService.userProperties.getUserId() ?: ""

            xIfa = xIfa.ifEmpty {
                null
            }
                ?: xIfaProvider.readSessionCount()
            countryIso = countryIso.ifEmpty {
                null
            }
                ?: deviceProvider.getAppStatus().countryIso
        }

        val originReq = chain.request()
        val newReq = originReq.c().apply {
            d("x3m-app-id", appId)
            d("x3m-org-id", organizationId)
            d("x3m-platform", "android")
            d("x3m-origin", "xmed-1.145.1")
            d("x3m-xifa", xIfa)
            d("x3m-user-id", userId)
            d("x3m-country-iso", countryIso)
            val placementId = sessionParamsRepository.getPlacementId()
            d("x3m-session-id", placementId)
            // INIT maps to "pending" just as PENDING does, so only OK and ERROR are reported as
            // separate states.
            val initState = when (initializer.getState()) {
                InitState.PENDING,
                InitState.INIT, -> "pending"

                InitState.OK -> "ok"
                InitState.ERROR -> "error"
            }
            d("x3m-init", initState)
        }.b()

        return chain.proceed(newReq)
    }

    companion object {
        internal var xIfa = ""
        internal var countryIso: String = ""
        internal var userId = ""
    }
}
